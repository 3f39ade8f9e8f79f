package opentools.templates;

/**
 *  A simple holder for a piece of text.
 *
 */
public class NamedText {

    /**
     * The held text.
     */
    protected String text = null;

    /**
     * Constructs a NamedText holding the given text.
     */
    public NamedText(String text) {

        // The text is stored as given.
        this.text = text;
    }

    /**
     * Get the held text.
     */
    public String getText() {

        return text;
    }
}
