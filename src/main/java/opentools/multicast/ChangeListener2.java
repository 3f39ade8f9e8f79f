package opentools.multicast;

/**
 * Called by MulticastConfig.notifyChange with the handler's current count, once for every new peer
 * counted past the limit.
 */
public interface ChangeListener2 {
    /**
     * The signature of callback  method which executes on any change fired by the source
     *
     * @param hops the current count reported by the source
     */
    public void onChange(int hops);
}
