package app.editor.format;

/**
 * Switches for optional editor features; all of them are currently on.
 */

public class Features {
    /**
     * These are constants, so no feature can be switched off at runtime.
     */
    public static final boolean isAvailable() { return true; }

    public static final boolean isEnabledByDefault() { return true; }

    public static final boolean isVisibleByDefault() { return true; }
}
