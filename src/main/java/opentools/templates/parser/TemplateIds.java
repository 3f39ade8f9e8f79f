package opentools.templates.parser;

/**
 * Ids of the elements (tertiary ids, boxed) and attributes (primary ids) of a templates file.
 */
public interface TemplateIds {
    Integer TAG_TEMPLATES = new Integer(101);
    Integer TAG_TEMPLATE = new Integer(102);
    Integer TAG_CODE = new Integer(103);
    Integer TAG_EXPAND_IN_DOCUMENT = new Integer(104);
    Integer TAG_EXPAND_IN_CONTEXT = new Integer(105);
    Integer TAG_SHORTCUTS = new Integer(106);
    Integer TAG_SHORTCUT = new Integer(107);
    Integer TAG_FIELDS = new Integer(108);
    Integer TAG_FIELD = new Integer(109);
    Integer TAG_EXPRESSIONS = new Integer(110);
    Integer TAG_EXPRESSION = new Integer(111);

    int ATTR_NAME = 1;
    int ATTR_DESCRIPTION = 2;
    int ATTR_COMPLETE_ON_CHANGE = 3;
    int ATTR_ACTIVE = 4;
    int ATTR_COMPLETE_ON_INIT = 5;
    int ATTR_COMPLETE_ON_FILL = 6;
    int ATTR_JAVA = 7;
    int ATTR_JSP = 8;
    int ATTR_XML = 9;
    int ATTR_HTML = 10;
    int ATTR_TEXT = 11;
    int ATTR_CODE = 12;
    int ATTR_COMMENT = 13;
    int ATTR_STRING = 14;
    int ATTR_PLAIN = 15;
    int ATTR_OTHER = 16;
    int ATTR_KEYMAP = 17;
    int ATTR_KEYSTROKE = 18;
    int ATTR_VALUE = 19;
    int ATTR_FORMAT_CODE = 23;
    int ATTR_IMPORT_CLASSES = 24;
}
