package opentools.help;

/**
 * Switches the help reader to its alternate parsing flow.
 */
public class FlowControl {
    public static boolean alternate;
}
