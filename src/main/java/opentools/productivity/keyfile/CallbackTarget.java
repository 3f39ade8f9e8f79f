package opentools.productivity.keyfile;

/**
 * Receives the outcome of reading the key file.
 */
public interface CallbackTarget {
    public void onExpired();

    public void onEnabled();

    public void onBlocked();
}
