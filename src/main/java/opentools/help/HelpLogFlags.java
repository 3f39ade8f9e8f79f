package opentools.help;

/**
 * The flags are constants. Bad-location and load-failure messages are off; blank-line and URL
 * logging are on.
 */
public class HelpLogFlags {

/**
 * Fixed flag that controls the logging of bad document locations.
 *
 **/
    public static boolean isBadLocationLogging() {
        return false;
    }

/**
 * Fixed flag that controls the logging of blank lines.
 *
 **/
    public static boolean isBlankLineLogging() {
        return true;
    }

/**
 * Fixed flag that controls the logging of load failures in the
 * help system.
 *
 **/
    public static boolean isLoadFailureLogging() {
        return false;
    }

/**
 * Fixed flag that determines whether the URL of the loaded help
 * file is logged or not.
 *
 **/
    public static boolean isUrlLogging() {
        return true;
    }
}

/*
 * EOF
 */
