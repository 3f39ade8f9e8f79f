package app.util;

/**
 * Base class for any exception which is able to hold a
 * specific error code.
 */
public class CodedException extends Exception {
    public static final int DEFAULT_CODE = 0;

    /**
     * Protected so subclasses can assign a code after construction.
     */
    protected int code = DEFAULT_CODE;

    public CodedException(String message, int code) {
        super(message);

        this.code = code;
    }

    public CodedException(String message) {
        this(message, DEFAULT_CODE);
    }

    /**
     * Leaves the message null and the code at DEFAULT_CODE.
     */
    public CodedException() {}

    public int getCode() {
        return code;
    }
}
