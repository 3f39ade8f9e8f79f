/*
 * Holds the settings shared with MessageHandler: the group name compared against incoming queries,
 * the hop limit, and an optional listener. notifyChange forwards a count to that listener and does
 * nothing when none is set.
 */
package opentools.multicast;

public class MulticastConfig {
    protected String name;
    protected ChangeListener2 listener;
    protected int count = 0;
    protected int limit;
    public MulticastConfig() {
        super();
        listener = null;
    }
    public String getName() {
        return name;
    }
    public int getLimit() {
        return limit;
    }
    public void notifyChange(int hops) {
        if (listener != null) {
            listener.onChange(hops);
        }
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setListener(ChangeListener2 listener) {
        this.listener = listener;
    }
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
