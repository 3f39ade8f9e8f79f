package opentools.multicast;

import java.net.InetAddress;
import java.util.EventObject;

/**
 * Fields are set by MulticastGroup.dispatch: data is exactly the received datagram, and address
 * and port are the sender's.
 */
public class MessageEvent extends EventObject {
	
	public byte[] data = null;
	public InetAddress address = null;
	public int port = 0;
	
    /**
     * Instantiate a MessageEvent object. It retains the source.
     *
     * @param source the thrower of the event
     */
    public MessageEvent(Object source) {
        super(source);
    }
}
