/*
 * Joins the shared multicast group with fixed settings and announces this host as soon as it is
 * constructed.
 */
package opentools.multicast;

public class MulticastStarter {
    public MulticastStarter(MulticastConfig config) {
		super();
        startGroup(config);
    }
    protected String getAddress() {
        return "224.0.0.1";
    }
    /**
     * Order matters: settings come before setActive, which reads them; the handler is registered
     * before activation so early datagrams reach it; announce comes last because send needs an
     * active socket. Any failure ends setup silently.
     */
    protected void startGroup(MulticastConfig config) {
        try {
            MulticastGroup group = MulticastGroup.getInstance();
            group.setGroupAddress(getAddress());
            group.setBufferSize(1024);
            group.setPort(1974);
            group.setTtl(2);
            MessageHandler handler = new MessageHandler(config);
            group.addListener(handler);
            group.setActive(true);
            handler.announce(group);
        }
        catch (Exception ex) {
            ;
        }
    }
}
