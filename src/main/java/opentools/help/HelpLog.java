package opentools.help;

import com.borland.primetime.vfs.Url;

import java.io.IOException;
import java.util.HashMap;

import javax.swing.text.BadLocationException;

import opentools.codegen.StatusHints;

/**
 * Provides convenience methods for logging help lookup information.
 *
 */
public class HelpLog {

/**
 * The line being looked up is blank.
 *
 **/
    public final static int CONTEXT_BLANK_LINE = 8;
    /**
     * contextName accepts codes 0 to 10.
     */
    public final static int CONTEXT_CLASS = 2;
/**
 * The class being looked up is not compiled.
 *
 **/
    public final static int CONTEXT_CLASS_NOT_COMPILED = 9;
    public final static int CONTEXT_CLASS_OR_PACKAGE = 3;
    /**
     * The default is the unknown context, 0.
     */
    public final static int CONTEXT_DEFAULT = HelpLog.CONTEXT_UNKNOWN;
    public final static int CONTEXT_FIELD = 5;
    public final static int CONTEXT_INNER_VARIABLE = 10;
/**
 * The help parser is currently working with a language structure.
 *
 **/
    public final static int CONTEXT_LANGUAGE_STRUCTURE = 7;
    public final static int CONTEXT_METHOD = 4;
    public final static int CONTEXT_PACKAGE = 1;
    /**
     * Parameters share the inner-variable code, so both are logged as "parameter or inner
     * variable".
     */
    public final static int CONTEXT_PARAMETER = CONTEXT_INNER_VARIABLE;
/**
 * The problem context is a reserved word.
 *
 **/
    public final static int CONTEXT_RESERVED_WORD = 6;
/**
 * The problem context is unknown.
 *
 **/
    public final static int CONTEXT_UNKNOWN = 0;
    /**
     * Codes 8 and 9 have no name here, and contextName returns null for them. logNotFound never
     * passes them to it.
     */
    private static HashMap CONTEXT_NAMES = new HashMap(11);

    static {
        CONTEXT_NAMES.put(new Integer(CONTEXT_PACKAGE), "package");
        CONTEXT_NAMES.put(new Integer(CONTEXT_CLASS), "class");
        CONTEXT_NAMES.put(new Integer(CONTEXT_METHOD), "method");
        CONTEXT_NAMES.put(new Integer(CONTEXT_FIELD), "field");
        CONTEXT_NAMES.put(new Integer(CONTEXT_RESERVED_WORD), "reserved word");
        CONTEXT_NAMES.put(new Integer(CONTEXT_INNER_VARIABLE),
            "parameter or inner variable");
        CONTEXT_NAMES.put(new Integer(CONTEXT_UNKNOWN), "unknown context");
        CONTEXT_NAMES.put(new Integer(CONTEXT_CLASS_OR_PACKAGE),
            "class or package");
        CONTEXT_NAMES.put(new Integer(CONTEXT_LANGUAGE_STRUCTURE),
            "language structure");
    }

    private static String quoted(String prefix, String name) {
        StringBuffer name_value = new StringBuffer(prefix);
        // quoted("Bad location: ", "x") gives "Bad location: 'x'."
        name_value.append('\'').append(name).append('\'').append('.');

        return name_value.toString();
    }

    /**
     * A null name gives unknown. No parent, or an empty parent, gives class. A parent with a
     * selector gives method. A parent without one gives field, or parameter when the name starts
     * with "<function>".
     */
    static int contextOf(String name, String parent, String[] selector) {
        int context = CONTEXT_UNKNOWN;
        if (name != null) {
            context = HelpLog.CONTEXT_CLASS;
            if (parent != null && parent.length() > 0) {
                context = HelpLog.CONTEXT_METHOD;
                if (selector == null) {
                    context = HelpLog.CONTEXT_FIELD;
                    if (name.startsWith("<function>"))
                        context = HelpLog.CONTEXT_PARAMETER;
                }
            }
        }
        return context;
    }

    private static String contextName(int type) {
        // Codes outside 0 to 10 throw; codes 8 and 9 pass this check but map to null.
        if (type < CONTEXT_UNKNOWN || type > CONTEXT_INNER_VARIABLE)
            throw new IllegalArgumentException("Status type");
        return (String)CONTEXT_NAMES.get(new Integer(type));
    }

    private static void logMessage(String text) {
        // Every message goes through this one call.
        StatusHints.setStatusText(text, true);
    }

/**
 * Logs a <code>BadLocationException</code> raised for an invalid
 * position in a document.
 *
 * @param  exception  the bad location exception
 *
 **/
    public static void logBadLocation(BadLocationException exception) {
        if (HelpLogFlags.isBadLocationLogging())
            logMessage(quoted("Bad location: ", exception.getMessage()));
    }

/**
 * Logs the fact help is being loaded.
 *
 * @param  context  the constant context type
 * @param  search   the class or field help being sought
 * @param  url      the URL of the resource containing help
 *                  information
 *
 **/
    public static void logLoadingHelp(int context, String search, Url url) {
        // For example: "Loading help on method 'foo'. URL: …." The URL part appears only when url
        // is non-null and URL logging is on.
        StringBuffer buffer = new StringBuffer("Loading help ");
        buffer.append("on ").append(contextName(context));
        if (search != null && search.length() > 0)
            buffer.append(' ').append('\'').append(search).append('\'');
        buffer.append('.');
        if (url != null && HelpLogFlags.isUrlLogging()) {
            buffer.append(" URL: ").append(url);
            buffer.append('.');
        }

        logMessage(buffer.toString());
    }

/**
 * When no help information is found for the provided context type,
 * the <i>help</i> package logs that information.
 *
 * @param  context  the constant context type
 * @param  search   the class or field help being sought
 *
 **/
    public static void logNotFound(int context, String search) {
        // The early returns and the fall-through build the same text for every context.
        boolean logComplete = FlowControl.alternate;
        StringBuffer buffer = new StringBuffer();
        if (context != CONTEXT_BLANK_LINE && context != CONTEXT_CLASS_NOT_COMPILED) {
            // Classes and packages are both reported as "class or package".
            if (context == CONTEXT_CLASS || context == CONTEXT_PACKAGE)
                context = CONTEXT_CLASS_OR_PACKAGE;
            buffer.append("Unable to find help ");
            buffer.append("on ").append(contextName(context));
            if (search != null && search.length() > 0)
                buffer.append(' ').append('\'').append(search).append('\'');
            if (!logComplete) {
                buffer.append('.');
                logMessage(buffer.toString());
                return ;
            }
        }
        if (context == CONTEXT_CLASS_NOT_COMPILED) {
            buffer.append("Class is not compiled");
            if (!logComplete) {
                buffer.append('.');
                logMessage(buffer.toString());
                return ;
            }
        }
        if (context == CONTEXT_BLANK_LINE)
            buffer.append("Line is blank");
        buffer.append('.');
        logMessage(buffer.toString());
    }

/**
 * Logs that no help information was found in an unknown context.
 *
 **/
    public static void logUnknownNotFound() {
        // Produces "Unable to find help on unknown context."
        logNotFound(CONTEXT_UNKNOWN, null);
    }

/**
 * Logs failures to load help.
 *
 * @param  exception  the exception encountered when help loading
 *
 **/
    public static void logLoadFailure(IOException exception) {
        if (HelpLogFlags.isLoadFailureLogging())
            logMessage(quoted("Unabled to load help: ", exception.getMessage()));
    }

/**
 * Logs that the line being looked up is blank.
 *
 **/
    public static void logBlankLine() {
        if (HelpLogFlags.isBlankLineLogging())
            logNotFound(CONTEXT_BLANK_LINE, null);
    }
}

/*
 * EOF
 */
