/*
 * Markup fragments and numeric limits shared by implementing classes such as XmlWriter, which uses
 * them by simple name.
 */
package app.xml.map;

/**
 * Defines XML constants used by XML-related classes.
 */
public interface XmlConstants {
	
	public static final String QUOTE = "\"";
	public static final char SPACE = ' ';
	public static final String CDATA_END = "]]>";
	/**
	 * The qualified name allows this forward reference, and CDATA_START is a constant, so this is
	 * 9 + 3 + 1 = 13.
	 */
	public static final int CDATA_OVERHEAD = XmlConstants.CDATA_START.length() + CDATA_END.length() + 1;
	public static final String CDATA_START = "<![CDATA[";
	public static final String END_TAG_OPEN = "</";
	public static final String EMPTY_TAG_CLOSE = "/>";
	public static final String EQUALS = "=";
	public static final String TAG_CLOSE = ">";
	public static final int INDENT_WIDTH = 4;
	/**
	 * escapeChar turns non-control characters above 127 into decimal references, such as 233 into
	 * &#233;.
	 */
	public static final int MAX_ASCII = 127;
	public static final int MIN_PRINTABLE = 32;
	public static final String TAG_OPEN = "<";
	public static final String NEWLINE = "\n";
	public static final String QUESTION = "?";
	public static final char BACKSLASH = '\\';
	public static final String SPACE_STRING = " ";
	public static final String CHAR_REF_OPEN = "&#";
	public static final String SEMICOLON = ";";
	public static final String TAB = "\t";
	public static final char HEX_PREFIX = 'x';
	public static final char ZERO_CHAR = '0';
}
