package opentools.help;

/**
 * Set while the help lookup is traced.
 */
public class HelpDebug {
    public static boolean active;
}
