package opentools.codegen.text;

/**
 * The text of a doc tag, one string a line.
 */
public class TextValue {
    public String[] text;
}
