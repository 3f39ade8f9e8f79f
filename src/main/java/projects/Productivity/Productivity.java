package projects.Productivity;

/**
 * Times of the running session: the plug-in is loaded at startTime, and
 * currentTime, read by the licence checks, is the current time.
 */
public class Productivity {
    public static long startTime = System.currentTimeMillis();
    public static long currentTime = startTime;
    public static long releaseTime = startTime;
    public static long holdStartTime;
    public static long loadTime;
}
