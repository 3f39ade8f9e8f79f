/*
 * Checked exception for template errors; it carries a numeric error type, a detail text and a line
 * number, and getMessage builds its text from these.
 */
package opentools.templates;

public class TemplateException extends Exception
{
    public static final int ERROR_ITERATE = 6;
    public static final int ERROR_INVALID_PROPERTY = 5;
    public static final int ERROR_MISSING_CHARACTER = 4;
    public static final int ERROR_UNSUPPORTED_STATEMENT = 3;
    public static final int ERROR_MISPLACED_STATEMENT = 2;
    public static final int ERROR_MISSING_STATEMENT = 1;
    public static final int ERROR_NONE = 0;
    protected int errorType = 0;
    protected String detail = null;
    /**
     * Holds whatever line number the constructor was given.
     */
    protected int line = -1;

    public TemplateException(int type, String detail, int line)
    {
        this.errorType = type;
        this.detail = detail;
        this.line = line;
    }

    /**
     * The text comes from errorType, not from a stored message: each known type puts a fixed
     * prefix before detail, so type 4 with detail ";" gives "Missing character: ;". ERROR_NONE and
     * any unknown type give "Unknown error", and a null detail appears as the text null.
     */
    public String getMessage()
    {
        String msg = null;
        switch (errorType)
        {
            case TemplateException.ERROR_MISSING_STATEMENT:
                msg = "Missing statement: "+detail;
                break;

            case TemplateException.ERROR_MISPLACED_STATEMENT:
                msg = "Misplaced statement: "+detail;
                break;

            case TemplateException.ERROR_UNSUPPORTED_STATEMENT:
                msg = "Unsupported statement: "+detail;
                break;

            case TemplateException.ERROR_MISSING_CHARACTER:
                msg = "Missing character: "+detail;
                break;

            case TemplateException.ERROR_INVALID_PROPERTY:
                msg = "Invalid property: "+detail;
                break;
            case ERROR_ITERATE:
                msg = "Can\'t interate through an instance of: ".concat(String.valueOf(detail));
                break;
            default:
                msg = "Unknown error";
                break;

        }
        return msg;
    }

    public int getLine()
    {
        return line;
    }

    public int getErrorType()
    {
        return errorType;
    }

    public String getDetail()
    {
        return detail;
    }

}
