package opentools.clipboard.options;

/**
 * Switches of the options panels, off at rest.
 */
class BuildFlags {
    static boolean debug;
    static boolean debugMode;
}
