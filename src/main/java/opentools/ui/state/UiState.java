package opentools.ui.state;

import javax.swing.KeyStroke;

/**
 * Which key strokes of the user's key map run a given command.
 */
public interface UiState
{
    /** Forgets the key strokes read (the key map may have changed). */
    void reset();

    /** Returns true when the key stroke runs the command. */
    boolean matches(KeyStroke stroke);
}
