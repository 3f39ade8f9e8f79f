package app.swing;

/**
 * A dialog panel that checks its input before the dialog closes with OK.
 */
public interface Validatable {
    public boolean validateInput();
}
