package opentools.insight.assistant;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;

import app.collect.index.ObservableList;

/**
 * Observable list that holds the numbered keystrokes Ctrl+Alt+1 to Ctrl+Alt+9
 * and keeps an AcceleratorKeyAssigner registered as its listener.
 */
public class NumberedShortcutList extends ObservableList 
{
    /**
     * VK_1 + i gives nine consecutive keys: index 0 is Ctrl+Alt+1 and index 8 is Ctrl+Alt+9.
     */
    protected static final KeyStroke [] KEY_STROKES = new KeyStroke [9];      
    protected int selectedIndex = 0;
    
    static {
        for (int i = 0; i < KEY_STROKES.length; i++) {
            KEY_STROKES[i] = KeyStroke.getKeyStroke (KeyEvent.VK_1 + i, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK);
        }
    }    
    
    public NumberedShortcutList () {
        super (new ArrayList ());
        // The list registers its own listener, so every list gets an AcceleratorKeyAssigner.
        addListener (new AcceleratorKeyAssigner (this));
    }
}
