package opentools.multicast;

/**
 * Called on the receive thread while the group's monitor is held, so listeners should return
 * quickly.
 */
public interface MessageListener {
    /**
     * The signature of callback  method which executes on any message received by the source
     *
     * @param source the received message event
     */
    public void onMessage(MessageEvent source);
}
