package metrics.state;

/**
 * A count kept by the help pages.
 */
public class Counter {
    public static int value;
}
