/*
 * Maps XML names to the numeric ids the handlers switch on. Element names are stored as tertiary
 * ids, attribute names as primary ids, and attribute values as secondary ids. The secondary ids
 * here are the numbers tested in isYes (4), ExpressionHandler (1 to 3) and FieldHandler (6 to 11).
 * The ids 20 to 22 are given as literals, and they match the cases in FieldHandler. Changing a
 * number here means changing those switch cases as well.
 */
package opentools.templates.parser;

import app.xml.map.AbstractNameIdMap;

import opentools.templates.storage.TemplateTags;

public class TemplateTagRegistry  extends AbstractNameIdMap implements TemplateIds, TemplateTags
{
    /**
    * Empties the tables and registers the names again, so that a reset of the
    * parser keeps the registry usable.
    */
    public void clear()
    {
        // All three tables are emptied before registering again, so no name is left with an old
        // id.
        primaryIds.clear();
        secondaryIds.clear();
        tertiaryIds.clear();
        primaryNames = null;
        tertiaryNames = null;
        // Registering again right away means a cleared registry can still resolve every name.
        registerNames();
    }

    /**
    * Registers the element, attribute and value names with their ids.
    */
    public void registerNames()
    {
        //    ELEMENTS
        putTertiary( "Templates", TAG_TEMPLATES );
        putTertiary( "Template", TAG_TEMPLATE );
        putTertiary( "Code", TAG_CODE );
        putTertiary( "ExpandInDocument", TAG_EXPAND_IN_DOCUMENT );
        putTertiary( "ExpandInContext", TAG_EXPAND_IN_CONTEXT );
        putTertiary( "Shortcuts", TAG_SHORTCUTS );
        putTertiary( "Shortcut", TAG_SHORTCUT );
        putTertiary( "Fields", TAG_FIELDS );
        putTertiary( "Field", TAG_FIELD );
        putTertiary( "Expressions", TAG_EXPRESSIONS );
        putTertiary( "Expression", TAG_EXPRESSION );

        //    ATTRIBUTES

        putPrimary( "name", ATTR_NAME );
        // "Code" appears both here and among the elements. Element ids and attribute ids are kept
        // in separate tables, so the two entries do not conflict.
        putPrimary( "description", ATTR_DESCRIPTION );
        putPrimary( "completeOnChange", ATTR_COMPLETE_ON_CHANGE );
        putPrimary( "completeOnInit", ATTR_COMPLETE_ON_INIT );
        putPrimary( "completeOnFill", ATTR_COMPLETE_ON_FILL );
        putPrimary( "formatCode", ATTR_FORMAT_CODE );
        putPrimary( "importClasses", ATTR_IMPORT_CLASSES );
        putPrimary( "Java", ATTR_JAVA );
        putPrimary( "JSP", ATTR_JSP );
        putPrimary( "XML", ATTR_XML );
        putPrimary( "HTML", ATTR_HTML );
        putPrimary( "Text", ATTR_TEXT );
        putPrimary( "Code", ATTR_CODE );
        putPrimary( "Comment", ATTR_COMMENT );
        putPrimary( "String", ATTR_STRING );
        putPrimary( "Plain", ATTR_PLAIN );
        putPrimary( "Other", ATTR_OTHER );
        putPrimary( "keymap", ATTR_KEYMAP );
        putPrimary( "keystroke", ATTR_KEYSTROKE );
        putPrimary( "value", ATTR_VALUE );
        putPrimary( "active", ATTR_ACTIVE );
        // The ids for defaultValue, defaultPolicy and selectionPolicy are given as numbers rather
        // than constants.
        putPrimary( "defaultValue", 20 );
        putPrimary( "defaultPolicy", 21 );
        putPrimary( "selectionPolicy", 22 );

        //    VALUES
        putSecondary( "init", 1 );
        // Ids 1 to 3 are expression types, 4 and 5 are yes and no, 6 to 9 are default policies,
        // and 10 and 11 are selection policies.
        putSecondary( "calculate", 2 );
        putSecondary( "change", 3 );
        putSecondary( "yes", 4 );
        putSecondary( "no", 5 );
        putSecondary( "none", 6 );
        putSecondary( "whenHasValue", 7 );
        putSecondary( "whenHasNoValue", 8 );
        putSecondary( "always", 9 );
        putSecondary( "nextFieldType", 10 );
        putSecondary( "defaultField", 11 );
    }

}
