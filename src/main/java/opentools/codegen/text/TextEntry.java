package opentools.codegen.text;

/**
 * A doc element with its text value.
 */
public class TextEntry {
    public Object element;
    public TextValue value;
}
