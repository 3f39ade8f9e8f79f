package opentools.productivity.session;

/**
 * The time stamp of the session start.
 */
public class SessionClock {
    public static long timeStamp = System.currentTimeMillis();
}
