/*
 * Holds the plugin's editor, structure-view, task-list and reminder preferences as static
 * Global*Property objects, each keyed by a category string and a name and given a default value.
 * Callers use the static getters and setters, which mostly pass straight through to
 * getBoolean/getInteger/getValue or their set counterparts. Highlight styles are the exception:
 * they are kept as a flat string array of kind/colour pairs, one pair per priority 0..4. Reads
 * fall back to the built-in defaults when a pair is missing or unparsable, and writes seed the
 * array from those defaults before the first save.
 */
package opentools.productivity;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;

import java.awt.Color;

import opentools.insight.assistant.HighlightStyle;
import opentools.ui.editor.EditorViewEx;

/**
 * Never instantiated by the code shown; every member is static, so its settings are shared by the
 * whole process.
 */
public class ProductivitySettings {

    /**
     * Category prefixes: each property below is filed under ROOT_KEY or one of these dotted
     * subcategories, so renaming any of them changes where saved values are looked up.
     */
    public static final String ROOT_KEY = "productivityPro";
    public static final String ASSISTANTS_KEY = ROOT_KEY + ".Assistants";
    public static final String BOOKMARKS_KEY = ROOT_KEY + ".Bookmarks";
    public static final String SMART_TEMPLATES_KEY = ROOT_KEY + ".Smart.Templates";
    public static final String STRUCTURE_KEY = ROOT_KEY + ".Structure";
    public static final String TASK_LIST_KEY = ROOT_KEY + ".TaskList";

    /**
     * Fallback style for each priority 0..4, indexed by priority; the stored-style methods assume
     * exactly five entries, which is why they use 5 and 10 as sizes.
     */
    protected static final HighlightStyle[] DEFAULT_HIGHLIGHT_STYLES =
           new HighlightStyle[5];

    static {
      // Filled once at class load, before any getter can read the array; the first argument is
      // passed to HighlightStyle as its kind and the second as its colour.
      DEFAULT_HIGHLIGHT_STYLES[0] =
            new HighlightStyle(1, Color.black);
      DEFAULT_HIGHLIGHT_STYLES[1] =
            new HighlightStyle(2, Color.lightGray);
      DEFAULT_HIGHLIGHT_STYLES[2] =
            new HighlightStyle(4, Color.green);
      DEFAULT_HIGHLIGHT_STYLES[3] =
            new HighlightStyle(4, Color.red);

      // Priorities 3 and 4 get the same kind and colour by default.
      DEFAULT_HIGHLIGHT_STYLES[4] =
            new HighlightStyle(4, Color.red);

    }

     /**
      * The auto-complete flags are read and written only through the
      * isAutoComplete.../setAutoComplete... pairs further down.
      */
     public static final GlobalBooleanProperty AUTO_COMPLETE_ISSUES =
            new GlobalBooleanProperty(ROOT_KEY, "autoCompleteIssues", true);
     public static final GlobalBooleanProperty AUTO_COMPLETE_TYPE_CAST_ISSUES =
            new GlobalBooleanProperty(ROOT_KEY, "autoCompleteTypeCastIssues", true);
     public static final GlobalBooleanProperty AUTO_COMPLETE_UNKNOWN_SYMBOL_ISSUES =
            new GlobalBooleanProperty(ROOT_KEY, "autoCompleteUnknownSymbolIssues", true);
     /**
      * Not final and defaulting to null, unlike most properties here, so the reference itself can
      * be reassigned.
      */
     public static GlobalProperty BOOKMARKS_LIST =
            new GlobalProperty(BOOKMARKS_KEY, "bookmarksList", null);
     public static final GlobalBooleanProperty COLLAPSE_JAVADOC_COMMENTS =
            new GlobalBooleanProperty(ROOT_KEY, "collapseJavaDocComments", true);
     public static final GlobalIntegerProperty ASSISTANT_DISPLAYING_DELAY =
            new GlobalIntegerProperty(ROOT_KEY, "assistantDisplayingDelay",
           1500);
     public static final GlobalIntegerProperty SMART_BRACES_DISPLAYING_DELAY =
            new GlobalIntegerProperty(ROOT_KEY, "smartBracesDisplayingDelay",
            750);
     public static final GlobalIntegerProperty SMART_BRACES_EXPIRATION_DELAY =
            new GlobalIntegerProperty(ROOT_KEY, "smartBracesExpirationDelay",
            2500);
     public static final GlobalIntegerProperty SMART_BRACES_MATCHING_CODE_DELAY =
            new GlobalIntegerProperty(ROOT_KEY, "smartBracesMatchingCodeDelay",
            1500);
     /**
      * A plain key name rather than a global property; isHighlightClassesEnabled and
      * setHighlightClassesEnabled pass it to InsightSettings together with a JBProject.
      */
     public static final String ENABLE_HIGHLIGHT_CLASSES = "enableHighlightClasses";
     public static final GlobalBooleanProperty FORMAT_BLOCK_ON_PASTE =
            new GlobalBooleanProperty(ROOT_KEY, "formatBlockOnPaste", false);
     /**
      * The default of 3 lies inside the 1..3 range that setImportClassesOnPastePolicy enforces;
      * the getter returns whatever is stored, unchecked.
      */
     public static final GlobalIntegerProperty IMPORT_CLASSES_ON_PASTE_POLICY =
            new GlobalIntegerProperty(ROOT_KEY, "importClassesOnPastePolicy",
            3);
     public static final GlobalBooleanProperty INDENT_BLOCK_ON_PASTE =
            new GlobalBooleanProperty(ROOT_KEY, "indentBlockOnPaste", true);
     /**
      * Stores issue highlight styles as strings laid out as kind0, rgb0, kind1, rgb1 and so on,
      * read and written by getStoredHighlightStyle and setStoredHighlightStyle(s).
      */
     public static final GlobalArrayProperty ISSUE_HIGHLIGHT_STYLES =
            new GlobalArrayProperty(ROOT_KEY, "issueHighlightStyles");
     /**
      * Uses the same pair layout as ISSUE_HIGHLIGHT_STYLES, so it can be passed to the generic
      * getStoredHighlightStyle and setStoredHighlightStyle(s) methods.
      */
     public static final GlobalArrayProperty
            JAVADOC_ISSUE_HIGHLIGHT_STYLES = new GlobalArrayProperty
            (ROOT_KEY, "javadocIssueHighlightStyles");
     public static final GlobalBooleanProperty JAVADOC_INDENT_DESCRIPTION =
            new GlobalBooleanProperty(ROOT_KEY, "javaDocIndentDescription",true);
     public static final GlobalBooleanProperty JAVADOC_INDENT_TEXT =
            new GlobalBooleanProperty(ROOT_KEY, "javaDocIndentText",true);
     public static final GlobalBooleanProperty JAVADOC_INSERT_EMPTY_LINE =
            new GlobalBooleanProperty(ROOT_KEY, "javaDocInsertEmptyLine", true);
     public static final GlobalBooleanProperty JAVADOC_SEPARATE_TAGS =
            new GlobalBooleanProperty(ROOT_KEY, "javaDocSeparateTags", false);
     public static final GlobalBooleanProperty PASS_THROUGH_DIRECTORY_VIEW =
            new GlobalBooleanProperty(ROOT_KEY, "passThroughDirectoryView", false);
     /**
      * An integer default that the getter and setter pass through unchanged, with no range check.
      */
     public static final GlobalIntegerProperty RENAME_ASSISTANT_OPTIONS =
            new GlobalIntegerProperty(ROOT_KEY, "renameAssistantOptions",
            63);

    public static final GlobalBooleanProperty CODE_ASSIST_IN_DEBUG =
        new GlobalBooleanProperty(ROOT_KEY, "codeAssistInDebug", false);
     /**
      * Filed under STRUCTURE_KEY rather than ROOT_KEY, like the showXxx structure-view toggles
      * below.
      */
     public static final GlobalBooleanProperty SHOW_CODE_ASSISTANT =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showCodeAssistant", true);
     public static final GlobalBooleanProperty SHOW_CURRENT_LINE_HIGHLIGHT =
            new GlobalBooleanProperty(ROOT_KEY, "showCurrentLineHighlight", true);
     public static final GlobalBooleanProperty SHOW_GUTTER_MARKS =
            new GlobalBooleanProperty(ROOT_KEY, "showGutterMarks", true);
     public static final GlobalBooleanProperty SHOW_INFO_ASSISTANT =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showInfoAssistant", true);
     public static final GlobalBooleanProperty SHOW_LINE_NUMBERS =
            new GlobalBooleanProperty(ROOT_KEY, "showLineNumbers", false);
     public static final GlobalBooleanProperty SHOW_SCOPE_LINES =
            new GlobalBooleanProperty(ROOT_KEY, "showScopeLines", true);
     public static final GlobalIntegerProperty SMART_CLIPBOARD_HISTORY_SIZE =
            new GlobalIntegerProperty(ROOT_KEY, "smartClipboardHistorySize",
            20);
     public static final GlobalIntegerProperty STATIC_ANALYSIS_LEVEL =
            new GlobalIntegerProperty(ROOT_KEY, "staticAnalysisLevel",
            100);
     /**
      * The stored key names are used exactly as spelled, including "Anonimous" in the two
      * anonymous-class keys; changing the spelling would stop previously saved values from being
      * found.
      */
     public static final GlobalBooleanProperty EXPAND_CLASSES_ONLY =
        new GlobalBooleanProperty(STRUCTURE_KEY, "expandClassesOnly",
        true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_ANONYMOUS_CLASSES =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocAnonimousClasses",
        true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_CLASSES =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocClasses", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_FIELDS =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocFields", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_INNER_CLASSES =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocInnerClasses", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_METHODS =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocMethods", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_PACKAGE =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocPackage", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_PRIVATE =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocPrivate", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_PROTECTED =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocProtected", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_PUBLIC =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocPublic", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC_STATIC =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDocStatic", true);
     public static final GlobalBooleanProperty SHOW_ANONYMOUS_CLASSES =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showAnonimousClasses", true);
     public static final GlobalBooleanProperty SHOW_CLASSES =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showClasses", true);
     public static final GlobalBooleanProperty SHOW_FIELDS =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showFields", true);
     public static final GlobalBooleanProperty SHOW_IMPORTS =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showImports", true);
     public static final GlobalBooleanProperty SHOW_INNER_CLASSES =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showInnerClasses", true);
     public static final GlobalBooleanProperty SHOW_JAVADOC =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showJavaDoc", true);
     public static final GlobalBooleanProperty SHOW_MERGES =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showMerges", true);
     public static final GlobalBooleanProperty SHOW_METHODS =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showMethods", true);
     public static final GlobalBooleanProperty SHOW_PACKAGE =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showPackage", true);
     public static final GlobalBooleanProperty SHOW_PRIVATE =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showPrivate", true);
     public static final GlobalBooleanProperty SHOW_PROTECTED =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showProtected", true);
     public static final GlobalBooleanProperty SHOW_PUBLIC =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showPublic", true);
     public static final GlobalBooleanProperty SHOW_STATIC =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showStatic", true);
     public static final GlobalBooleanProperty SHOW_TODOS =
            new GlobalBooleanProperty(STRUCTURE_KEY, "showToDos", true);
     public static final GlobalBooleanProperty SYNCHRONIZE_NODE_WITH_PROJECT_AND_COLLAPSE =
            new GlobalBooleanProperty(ROOT_KEY, "synchronizeNodeWithProjectAndCollapse", true);
     public static final GlobalBooleanProperty SYNCHRONIZE_NODE_WITH_PROJECT =
            new GlobalBooleanProperty(ROOT_KEY, "synchronizeNodeWithProject", true);
     public static final GlobalBooleanProperty SYNCHRONIZE_SOURCE_WITH_STRUCTURE =
            new GlobalBooleanProperty(ROOT_KEY, "synchronizeSourceWithStructure", true);
     /**
      * Each task-list view descriptor is a single string of name=value pairs joined by '#', ending
      * with columnDescriptors, in which each {...} group describes one column through its model
      * index, display index and preferred width.
      */
     public static final GlobalProperty CODE_ISSUES_VIEW_DESCR =
            new GlobalProperty
            (TASK_LIST_KEY, "codeIssuesViewDescr",
            "taskKindToShow=1#taskPriorityToShow=15#sortPropertyName=priority#sortAscending=false#showCompletedTasks=false#columnDescriptors={modelIndex=0#index=0#preferredWidth=24}{modelIndex=1#index=1#preferredWidth=24}{modelIndex=2#index=2#preferredWidth=24}{modelIndex=3#index=3#preferredWidth=500}{modelIndex=4#index=4#preferredWidth=100}{modelIndex=5#index=5#preferredWidth=80}{modelIndex=6#index=6#preferredWidth=80}{modelIndex=7#index=7#preferredWidth=80}{modelIndex=8#index=8#preferredWidth=24}");
     /**
      * Holds the name of the selected task-list view as a string, with "defaultView" as its
      * default.
      */
     public static final GlobalProperty CURRENT_VIEW =
            new GlobalProperty(TASK_LIST_KEY, "currentView", "defaultView");
     public static final GlobalProperty DEFAULT_VIEW_DESCR =
            new GlobalProperty
            (TASK_LIST_KEY, "defaultViewDescr",
            "taskKindToShow=7#taskPriorityToShow=15#sortPropertyName=priority#sortAscending=false#showCompletedTasks=false#columnDescriptors={modelIndex=0#index=0#preferredWidth=24}{modelIndex=1#index=1#preferredWidth=24}{modelIndex=2#index=2#preferredWidth=24}{modelIndex=3#index=3#preferredWidth=500}{modelIndex=4#index=4#preferredWidth=100}{modelIndex=5#index=5#preferredWidth=80}{modelIndex=6#index=6#preferredWidth=80}{modelIndex=7#index=7#preferredWidth=80}{modelIndex=8#index=8#preferredWidth=24}");
     public static final GlobalProperty GENERAL_TASKS_VIEW_DESCR =
            new GlobalProperty
            (TASK_LIST_KEY, "generalTasksViewDescr",
            "taskKindToShow=4#taskPriorityToShow=15#sortPropertyName=priority#sortAscending=false#showCompletedTasks=false#columnDescriptors={modelIndex=0#index=0#preferredWidth=24}{modelIndex=1#index=1#preferredWidth=24}{modelIndex=2#index=2#preferredWidth=24}{modelIndex=3#index=3#preferredWidth=500}{modelIndex=4#index=4#preferredWidth=100}{modelIndex=5#index=5#preferredWidth=80}{modelIndex=6#index=6#preferredWidth=80}{modelIndex=7#index=7#preferredWidth=80}{modelIndex=8#index=8#preferredWidth=24}");
     public static final GlobalProperty OVERDUE_TASKS_VIEW_DESCR =
            new GlobalProperty
            (TASK_LIST_KEY, "overdueTasksViewDescr",
            "taskKindToShow=7#taskPriorityToShow=15#sortPropertyName=dueDate#sortAscending=false#showCompletedTasks=false#columnDescriptors={modelIndex=0#index=0#preferredWidth=24}{modelIndex=1#index=1#preferredWidth=24}{modelIndex=2#index=2#preferredWidth=24}{modelIndex=3#index=3#preferredWidth=500}{modelIndex=4#index=4#preferredWidth=100}{modelIndex=5#index=5#preferredWidth=80}{modelIndex=6#index=6#preferredWidth=80}{modelIndex=7#index=7#preferredWidth=80}{modelIndex=8#index=8#preferredWidth=24}");
     /**
      * Also non-final with a null default, like BOOKMARKS_LIST.
      */
     public static GlobalProperty PLAY_SOUND_FILE =
            new GlobalProperty(TASK_LIST_KEY, "playSoundFile", null);
     public static final GlobalProperty PROJECT_VIEW_DESCR =
            new GlobalProperty
            (TASK_LIST_KEY, "projectViewDescr",
            "taskKindToShow=7#taskPriorityToShow=15#sortPropertyName=priority#sortAscending=false#showCompletedTasks=false#columnDescriptors={modelIndex=0#index=0#preferredWidth=24}{modelIndex=1#index=1#preferredWidth=24}{modelIndex=2#index=2#preferredWidth=24}{modelIndex=3#index=3#preferredWidth=500}{modelIndex=4#index=4#preferredWidth=100}{modelIndex=5#index=5#preferredWidth=80}{modelIndex=6#index=6#preferredWidth=80}{modelIndex=7#index=7#preferredWidth=80}{modelIndex=8#index=8#preferredWidth=24}");
     /**
      * Kept as a string rather than a numeric property; getRemindersGap parses it as a long and
      * setRemindersGap writes it back with Long.toString.
      */
     public static final GlobalProperty REMINDERS_GAP =
            new GlobalProperty(TASK_LIST_KEY, "remindersGap",
            "14400000");
     public static final GlobalIntegerProperty REMINDERS_MAX_COUNT =
            new GlobalIntegerProperty(TASK_LIST_KEY, "remindersMaxCount",
            5);
     public static final GlobalBooleanProperty REMINDERS_ON =
            new GlobalBooleanProperty(TASK_LIST_KEY, "remindersOn", false);
     public static final GlobalBooleanProperty REMIND_OWNER =
            new GlobalBooleanProperty(TASK_LIST_KEY, "remindOwner", false);
     public static final GlobalBooleanProperty SHOW_ALL_DESCENDANTS =
            new GlobalBooleanProperty(TASK_LIST_KEY, "showAllDescendants", true);
     public static final GlobalProperty TODO_VIEW_DESCR =
            new GlobalProperty
            (TASK_LIST_KEY, "toDoViewDescr",
            "taskKindToShow=2#taskPriorityToShow=15#sortPropertyName=priority#sortAscending=false#showCompletedTasks=false#columnDescriptors={modelIndex=0#index=0#preferredWidth=24}{modelIndex=1#index=1#preferredWidth=24}{modelIndex=2#index=2#preferredWidth=24}{modelIndex=3#index=3#preferredWidth=500}{modelIndex=4#index=4#preferredWidth=100}{modelIndex=5#index=5#preferredWidth=80}{modelIndex=6#index=6#preferredWidth=80}{modelIndex=7#index=7#preferredWidth=80}{modelIndex=8#index=8#preferredWidth=24}");
     /**
      * Both getQuickExpandKey and setQuickExpandKey turn any value outside 0..3 into 1, so the
      * default of 1 is also the fallback.
      */
     public static final GlobalIntegerProperty QUICK_EXPAND_KEY =
            new GlobalIntegerProperty(SMART_TEMPLATES_KEY, "quickExpandKey",
            1);
     public static final GlobalBooleanProperty TEXT_VIEW_STATUS_SHOW_CLASS_NAME =
            new GlobalBooleanProperty(ROOT_KEY, "textViewStatusShowClassName", true);
     public static final GlobalBooleanProperty TEXT_VIEW_STATUS_SHOW_LINE =
            new GlobalBooleanProperty(ROOT_KEY, "textViewStatusShowLine", true);
     public static final GlobalBooleanProperty TEXT_VIEW_STATUS_SHOW_LOCATION =
            new GlobalBooleanProperty(ROOT_KEY, "textViewStatusShowLocation", true);
     public static final GlobalBooleanProperty TEXT_VIEW_STATUS_SHOW_METHOD_NAME =
            new GlobalBooleanProperty(ROOT_KEY, "textViewStatusShowMethodName", true);
     public static final GlobalBooleanProperty TEXT_VIEW_STATUS_SHOW_POSITION =
            new GlobalBooleanProperty(ROOT_KEY, "textViewStatusShowPosition", true);
     public static final GlobalBooleanProperty TREAT_AS_WARNING_CASE_WITHOUT_BREAK =
            new GlobalBooleanProperty(ROOT_KEY, "treatAsWarningCaseWithoutBreak", true);
     /**
      * The stored key is "treatAsWarningHideByFiled", spelled as written, and does not match the
      * constant name; saved settings are found by that exact string.
      */
     public static final GlobalBooleanProperty TREAT_AS_WARNING_HIDE_BY_FIELDS =
            new GlobalBooleanProperty(ROOT_KEY, "treatAsWarningHideByFiled", true);
     public static final GlobalBooleanProperty TREAT_AS_WARNING_HIDE_BY_LOCALS =
            new GlobalBooleanProperty(ROOT_KEY, "treatAsWarningHideByLocals", true);
     public static final GlobalBooleanProperty TREAT_AS_WARNING_LOOPS =
            new GlobalBooleanProperty(ROOT_KEY, "treatAsWarningLoops", true);

     public static final GlobalBooleanProperty USE_SMART_BRACES =
            new GlobalBooleanProperty(ROOT_KEY, "useSmartBraces", true);
    public static final GlobalBooleanProperty SMART_BRACES_USE_DISPLAYING_DELAY =
           new GlobalBooleanProperty(ROOT_KEY, "smartBracesUseDisplayingDelay", true);
    public static final GlobalBooleanProperty SMART_BRACES_USE_EXPIRATION_DELAY =
           new GlobalBooleanProperty(ROOT_KEY, "smartBracesUseExpirationDelay", false);
    public static final GlobalBooleanProperty SMART_BRACES_USE_MATCHING_CODE =
           new GlobalBooleanProperty(ROOT_KEY, "smartBracesUseMatchingCode", true);
    public static final GlobalBooleanProperty USE_SMART_CLIPBOARD =
            new GlobalBooleanProperty(ROOT_KEY, "useSmartClipboard", true);
    /**
     * Plain int constants that no method in this class uses; several share a value (1 three times,
     * 2 twice), so code comparing against them cannot tell those names apart.
     */
    public static final int OPTION_VALUE_2 = 2;

    public static final int OPTION_VALUE_1 = 1;
    public static final int OPTION_VALUE_32 = 32;
    public static final int OPTION_VALUE_8 = 8;
    public static final int OPTION_VALUE_4 = 4;
    public static final int OPTION_VALUE_16 = 16;
    public static final int OPTION_VALUE_1_ALT = 1;
    public static final int OPTION_VALUE_3 = 3;
    public static final int OPTION_VALUE_0 = 0;
    public static final int OPTION_VALUE_2_ALT = 2;
    public static final int OPTION_VALUE_1_ALT2 = 1;

     /**
      * Each simple getter here returns the property's current value, which is the constructor
      * default until something is set.
      */
     public static final int getAssistantDisplayingDelay() {
        return ASSISTANT_DISPLAYING_DELAY.getInteger();
    }

    /**
     * Looks up a built-in default; any priority at or beyond the array length, e.g. 7, gets the
     * priority-0 style instead of failing.
     */
    public static HighlightStyle getHighlightStyle(int priority) {

        if (priority < DEFAULT_HIGHLIGHT_STYLES.length)
            return (DEFAULT_HIGHLIGHT_STYLES[priority]);
        return DEFAULT_HIGHLIGHT_STYLES[0];
    }

    /**
     * Returns the stored value without the 1..3 check that the setter applies.
     */
    public static int getImportClassesOnPastePolicy() {
        return IMPORT_CLASSES_ON_PASTE_POLICY.getInteger();
    }

    /**
     * Reads one priority's style from a pair array and falls back to getHighlightStyle when that
     * pair is missing or malformed, so callers always get a style from the shown paths.
     */
    public static HighlightStyle getStoredHighlightStyle(GlobalArrayProperty prop, int priority) {
        HighlightStyle
            result = null;
        String[]
            values = prop.getValues();

        // A pair exists only when priority is at most length/2 - 1; with 10 strings that is 4, so
        // priority 5 falls back, and with an empty array the bound is -1, so every priority falls
        // back.
        if (priority > values.length / 2 - 1)
            result = getHighlightStyle(priority);
        else
            try {
                // The kind comes from index 2*priority and the RGB int from index 2*priority+1;
                // for priority 2 those are values[4] and values[5].
                result = new HighlightStyle(Integer.parseInt(values[priority * 2]), new Color(Integer.
                    parseInt(values[priority * 2 + 1])));
            } catch (Exception ex) {
                // Any parse or construction failure, such as a non-numeric string, yields the
                // default style instead of propagating.
                result = getHighlightStyle(priority);
            }
        return result;
    }

    /**
     * Works on ISSUE_HIGHLIGHT_STYLES; the same generic method serves
     * JAVADOC_ISSUE_HIGHLIGHT_STYLES when that property is passed in.
     */
    public static HighlightStyle getIssueHighlightStyle(int priority) {
        return getStoredHighlightStyle(ISSUE_HIGHLIGHT_STYLES, priority);
    }

    public static int getRemindersMaxCount() {
        return REMINDERS_MAX_COUNT.getInteger();
    }

    /**
     * Parses the stored string; any exception, including a non-numeric value or the
     * NumberFormatException that Long.parseLong throws for null, makes the gap 0.
     */
    public static long getRemindersGap() {
        try {
            return Long.parseLong(REMINDERS_GAP.getValue());
        } catch (Exception ex) {
            return 0L;
        }
    }

    public static int getRenameAssistantOptions() {
        return RENAME_ASSISTANT_OPTIONS.getInteger();
    }

    /**
     * The smart-brace delay getters return the integers exactly as stored; whether they are used
     * depends on the matching isSmartBracesUse... flags, which are separate properties.
     */
    public static final int getSmartBracesDisplayingDelay() {
        return SMART_BRACES_DISPLAYING_DELAY.getInteger();
    }
    public static final int getSmartBracesExpirationDelay() {
        return SMART_BRACES_EXPIRATION_DELAY.getInteger();
    }
    public static final int getSmartBracesMatchingCodeDelay() {
        return SMART_BRACES_MATCHING_CODE_DELAY.getInteger();
    }
    public static final int getSmartClipboardHistorySize() {
        return SMART_CLIPBOARD_HISTORY_SIZE.getInteger();
    }

    public static int getStaticAnalysisLevel() {
        return STATIC_ANALYSIS_LEVEL.getInteger();
    }
    /**
     * Clamps on read as well as on write, so a value outside 0..3 that reached the store by some
     * other route still comes back as 1.
     */
    public static int getQuickExpandKey() {
        int
            result = QUICK_EXPAND_KEY.getInteger();

        // Both ends of 0..3 are valid: -1 and 4 become 1, while 0 and 3 are returned as they are.
        if ((result < 0) ||
            (result > 3)) {
            result = 1;
        }
        return (result);
    }

    public static boolean isAutoCompleteIssues() {
        return AUTO_COMPLETE_ISSUES.getBoolean();
    }
    public static boolean isAutoCompleteTypeCastIssues() {
        return AUTO_COMPLETE_TYPE_CAST_ISSUES.getBoolean();
    }
    public static boolean isAutoCompleteUnknownSymbolIssues() {
        return AUTO_COMPLETE_UNKNOWN_SYMBOL_ISSUES.getBoolean();
    }
    public static boolean isCollapseJavaDocComments() {
        return COLLAPSE_JAVADOC_COMMENTS.getBoolean();
    }
    /**
     * Stored per project through InsightSettings rather than as a global property; true is passed
     * as the third argument.
     */
    public static final boolean isHighlightClassesEnabled(JBProject project) {
      return (InsightSettings.getBoolProperty(project, ENABLE_HIGHLIGHT_CLASSES, true));
    }
    public static boolean isFormatBlockOnPaste() {
        return FORMAT_BLOCK_ON_PASTE.getBoolean();
    }
    public static boolean isIndentBlockOnPaste() {
        return INDENT_BLOCK_ON_PASTE.getBoolean();
    }
    public static boolean isPassThroughDirectoryView() {
        return PASS_THROUGH_DIRECTORY_VIEW.getBoolean();
    }
    public static boolean isRemindOwner() {
        return REMIND_OWNER.getBoolean();
    }
    public static boolean isRemindersOn() {
        return REMINDERS_ON.getBoolean();
    }
    public static boolean isShowAllDescendants() {
        return SHOW_ALL_DESCENDANTS.getBoolean();
    }
    public static boolean isShowCodeAssistant() {
        return SHOW_CODE_ASSISTANT.getBoolean();
    }
    public static boolean isShowCurrentLineHighlight() {
        return SHOW_CURRENT_LINE_HIGHLIGHT.getBoolean();
    }
    public static boolean isShowInfoAssistant() {
        return SHOW_INFO_ASSISTANT.getBoolean();
    }
    public static boolean isShowScopeLines() {
        return SHOW_SCOPE_LINES.getBoolean();
    }
    public static boolean isSynchronizeSourceWithStructure() {
        return SYNCHRONIZE_SOURCE_WITH_STRUCTURE.getBoolean();
    }
    /**
     * Each smart-brace flag is independent of its delay value; changing a delay does not switch
     * its flag on.
     */
    public static final boolean isSmartBracesUseDisplayingDelay() {
        return SMART_BRACES_USE_DISPLAYING_DELAY.getBoolean();
    }
    public static final boolean isSmartBracesUseExpirationDelay() {
        return SMART_BRACES_USE_EXPIRATION_DELAY.getBoolean();
    }
    public static final boolean isSmartBracesUseMatchingCode() {
        return SMART_BRACES_USE_MATCHING_CODE.getBoolean();
    }
    public static final boolean isUseSmartClipboard() {
        return USE_SMART_CLIPBOARD.getBoolean();
    }
    /**
     * The boolean setters write straight to their property with no validation or side effects,
     * except setShowInfoAssistant.
     */
    public static void setAutoCompleteIssues(boolean autoCompleteIssues) {
        AUTO_COMPLETE_ISSUES.setBoolean(autoCompleteIssues);
    }
    public static void setAutoCompleteTypeCastIssues(boolean
        autoCompleteTypeCastIssues) {
        AUTO_COMPLETE_TYPE_CAST_ISSUES.setBoolean(autoCompleteTypeCastIssues);
    }
    public static void setAutoCompleteUnknownSymbolIssues(boolean
        autoCompleteUnknownSymbolIssues) {
        AUTO_COMPLETE_UNKNOWN_SYMBOL_ISSUES.setBoolean(
            autoCompleteUnknownSymbolIssues);
    }
    public static void setCollapseJavaDocComments(boolean
        collapseJavaDocComments) {
        COLLAPSE_JAVADOC_COMMENTS.setBoolean(collapseJavaDocComments);
    }
    /**
     * Writes through InsightSettings for the given project, keyed by ENABLE_HIGHLIGHT_CLASSES, to
     * mirror isHighlightClassesEnabled.
     */
    public static final void setHighlightClassesEnabled(JBProject project, boolean
      enabled) {
      InsightSettings.setBoolProperty(project, ENABLE_HIGHLIGHT_CLASSES, enabled);
    }
    public static void setFormatBlockOnPaste(boolean formatBlockOnPaste) {
        FORMAT_BLOCK_ON_PASTE.setBoolean(formatBlockOnPaste);
    }
    /**
     * Unlike setQuickExpandKey, an out-of-range value is rejected with an exception rather than
     * replaced, and nothing is stored in that case.
     */
    public static void setImportClassesOnPastePolicy(int policy) {
        if (policy < 1 ||
            policy > 3)
            throw new IllegalArgumentException("Illegal policy value: " +
                policy);
        IMPORT_CLASSES_ON_PASTE_POLICY.setInteger(policy);
    }
    public static void setIndentBlockOnPaste(boolean indentBlockOnPaste) {
        INDENT_BLOCK_ON_PASTE.setBoolean(indentBlockOnPaste);
    }

    /**
     * Replaces one priority's pair in a style array and saves the whole array back through
     * setValues.
     */
    public static void setStoredHighlightStyle(GlobalArrayProperty prop, int
        priority,
            HighlightStyle hls) {
        String[]
            values = prop.getValues();

        // On first save the array is seeded with all five defaults, so writing one priority, e.g.
        // 3, still leaves valid pairs for 0, 1, 2 and 4, and later reads of those return the
        // defaults.
        if (values.length == 0) {
            values = new String[10];
            for (int i = 0; i < 5; i++) {
                HighlightStyle
                    hs = null;

                hs = getHighlightStyle(i);
                // The kind and the RGB int are each stored as decimal strings; getRGB includes the
                // alpha bits, so opaque colours come out as negative numbers, which
                // Integer.parseInt and new Color(int) read back to the same RGB.
                values[i * 2] = new Integer(hs.getKind()).toString();
                values[i * 2 + 1] = new Integer(hs.getColor().getRGB()).toString();
            }
        }
        // Checked after seeding, so with a fresh array the valid priorities are 0..4 and 5 throws;
        // with a shorter stored array the bound shrinks to match.
        if (priority > values.length / 2 - 1)
            throw new IllegalArgumentException("Illegal priority value: " + priority);
        // Writes into the array returned by getValues or the seeded one, then stores it with
        // setValues below.
        values[priority * 2] = new Integer(hls.getKind()).toString();
        values[priority * 2 + 1] = new Integer(hls.getColor().getRGB()).
            toString();
        prop.setValues(values);
    }

    /**
     * Despite the general name, this writes only to ISSUE_HIGHLIGHT_STYLES.
     */
    public static void setHighlightStyle(int priority, HighlightStyle hls) {
        setStoredHighlightStyle(ISSUE_HIGHLIGHT_STYLES, priority, hls);
    }

    /**
     * Writes all five priorities at once and saves the array with setValues.
     */
    public static void setStoredHighlightStyles(GlobalArrayProperty prop,
        HighlightStyle[] styles) {
        // Exactly five styles are required, one per priority 0..4; any other count throws before
        // anything is written.
        if (styles.length != 5)
            throw new IllegalArgumentException(
                "Styles should be provided for whole priorities range");
        String[]
            values = prop.getValues();

        // An empty stored array is replaced with ten slots; a non-empty one is written into at
        // indices 0..9.
        if (values.length == 0)
            values = new String[10];
        // Style i goes to indices 2i and 2i+1, so the last style, at i = 4, fills indices 8 and 9.
        for (int i = 0; i < styles.length; i++) {
            HighlightStyle
                hls = null;

            hls = styles[i];
            values[i * 2] = new Integer(hls.getKind()).toString();
            values[i * 2 + 1] = new Integer(hls.getColor().getRGB()).toString();
        }
        prop.setValues(values);
    }
    /**
     * Applies to ISSUE_HIGHLIGHT_STYLES only; the Javadoc styles go through
     * setStoredHighlightStyles directly.
     */
    public static void setIssueHighlightStyles(HighlightStyle[] styles) {
        setStoredHighlightStyles(ISSUE_HIGHLIGHT_STYLES, styles);
    }

    /**
     * Stores the count as given, with no range check.
     */
    public static void setRemindersMaxCount(int rmc) {
        REMINDERS_MAX_COUNT.setInteger(rmc);
    }

    public static void setPassThroughDirectoryView(boolean
        passThroughDirectoryView) {
        PASS_THROUGH_DIRECTORY_VIEW.setBoolean(passThroughDirectoryView);
    }
    public static void setRemindOwner(boolean remindOwner) {
        REMIND_OWNER.setBoolean(remindOwner);
    }
    /**
     * Converted to a string to match the string-typed REMINDERS_GAP; getRemindersGap parses it
     * back.
     */
    public static void setRemindersGap(long gap) {
        REMINDERS_GAP.setValue(Long.toString(gap));
    }
    public static void setRemindersOn(boolean remindersOn) {
        REMINDERS_ON.setBoolean(remindersOn);
    }
    public static void setRenameAssistantOptions(int options) {
        RENAME_ASSISTANT_OPTIONS.setInteger(options);
    }
    public static void setShowAllDescendants(boolean showAllDescendants) {
        SHOW_ALL_DESCENDANTS.setBoolean(showAllDescendants);
    }
    public static void setShowCodeAssistant(boolean showCodeAssistant) {
        SHOW_CODE_ASSISTANT.setBoolean(showCodeAssistant);
    }
    public static void setShowCurrentLineHighlight(boolean
        showCurrentLineHighlight) {
        SHOW_CURRENT_LINE_HIGHLIGHT.setBoolean(showCurrentLineHighlight);
    }
    /**
     * The only boolean setter with a side effect: after storing the flag it also passes it to
     * EditorViewEx.setHighlightEnabled.
     */
    public static void setShowInfoAssistant(boolean showInfoAssistant) {
        SHOW_INFO_ASSISTANT.setBoolean(showInfoAssistant);
        // Runs after the property is stored, so the stored flag and the value passed here are the
        // same.
        EditorViewEx.setHighlightEnabled(showInfoAssistant);
    }
    public static void setShowScopeLines(boolean showScopeLines) {
        SHOW_SCOPE_LINES.setBoolean(showScopeLines);
    }
    public static void setStaticAnalysisLevel(int staticAnalysisLevel) {
        STATIC_ANALYSIS_LEVEL.setInteger(staticAnalysisLevel);
    }
    public static void setSynchronizeSourceWithStructure(boolean
        synchronizeSourceWithStructure) {
        SYNCHRONIZE_SOURCE_WITH_STRUCTURE.setBoolean(
            synchronizeSourceWithStructure);
    }
    /**
     * Silently maps any value outside 0..3 to 1 instead of throwing, matching the clamp in
     * getQuickExpandKey; e.g. setQuickExpandKey(9) stores 1.
     */
    public static void setQuickExpandKey(int value) {

        if ((value < 0) ||
            (value > 3))
            value = 1;
        QUICK_EXPAND_KEY.setInteger(value);
    }


}
