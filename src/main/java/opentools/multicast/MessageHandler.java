/*
 * Runs a peer-counting exchange over a multicast group. announce sends a type 0 query carrying the
 * local address as peer and the configured group name, then resets the count to 1 and forgets seen
 * peers. onMessage decodes each incoming datagram into a GroupMessage. A query with the same group
 * name from another host is turned into a type 1 reply addressed back to the caller, and a reply
 * addressed to this host counts its sender once. Each new peer raises hops, and once hops exceeds
 * the config limit the config's listener is told the count.
 */
package opentools.multicast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;

public class MessageHandler implements MessageListener {
    public static final int VERSION = 1;
    private MulticastConfig config;
    /**
     * Peer addresses already counted since the last announce, so repeated replies from one host
     * add nothing.
     */
    protected HashSet seenIds;
    /**
     * Starts at 1, counting this host itself.
     */
    protected int hops = 1;
    public MessageHandler(MulticastConfig config) {
        super();
        seenIds = new HashSet();
        this.config = null;
        if (config == null) {
            throw (new RuntimeException("Null is not allowed"));
        }
        this.config = config;
    }
    public void onMessage(MessageEvent source) {
        // Attempt to read a group message object
        GroupMessage msg = null;
        try {
            // Read the array into a GroupMessage object
            ByteArrayInputStream in =
              new ByteArrayInputStream(source.data);
            // The sender writes through ObjectOutputStream, so the data starts with that stream
            // header and must be read with ObjectInputStream.
            ObjectInputStream oin = new ObjectInputStream(in);
            msg = new GroupMessage();
            msg.readExternal(oin);
        }
        catch (Exception ex) {
            // Data that does not parse as a GroupMessage is dropped silently.
            return;
        }
        // Types other than 0 and 1 are ignored.
        switch (msg.getMessageType()) {
        case 0:
            // Incoming query request
            handleQuery(msg, source);
            return;
        case 1:
            // Incoming query response
            handleReply(msg, source);
            return;
        }
    }
    protected void notifyHops() {
        config.notifyChange(hops);
    }
    protected String getGroupName() {
        return config.getName();
    }
    protected int getLimit() {
        return config.getLimit();
    }
    protected String hostOf(MulticastGroup source) {
        return source.getLocalHostAddress();
    }
    protected void incrementHops() {
        hops++;
        // With a limit of 2, the first new peer makes hops 2 and nothing happens; the second makes
        // it 3 and notifies, and every further peer notifies again.
        if (hops > getLimit()) {
            notifyHops();
        }
    }
    protected void handleQuery(GroupMessage msg, MessageEvent source) {
        MulticastGroup group = (MulticastGroup)source.getSource();
        if (msg.getGroup().equals(getGroupName())) {
            String host = hostOf(group);
            String caller = msg.getPeerAddress();
            // A host can receive its own multicast query; it is recognised by its own address in
            // the peer field.
            if (host.equals(caller)) {
                // Message from me - do nothing
                return;
            }
            else {
                // The reply reuses the query object: the original caller becomes the host field
                // that handleReply matches on, and this host goes into the peer field to be
                // counted.
                msg.setHostAddress(caller);
                msg.setPeerAddress(host);
                msg.setMessageType((byte) 1);
                // Send the reply
                sendMessage(msg, group);
            }
        }
    }
    protected void handleReply(GroupMessage msg, MessageEvent source) {
        String address = msg.getHostAddress();
        MulticastGroup group = (MulticastGroup)source.getSource();
        String host = hostOf(group);
        // Exit if message not for me
        if (!host.equals(address)) {
            return;
        }
        // See if peer is in the set
        String peer = msg.getPeerAddress();
        if (!seenIds.contains(peer)) {
            // Increment hops
            incrementHops();
            seenIds.add(peer);
        }
    }
    protected void sendMessage(GroupMessage msg, MulticastGroup group) {
        // Attempt to write object to a byte array
        byte[] data = null;
        // Serialisation and send failures are swallowed, so a lost reply only leaves the remote
        // count lower.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oout = new ObjectOutputStream(out);
            msg.writeExternal(oout);
            oout.flush();
            data = out.toByteArray();
        }
        catch (Exception ex) {
            // Cannot send the message
            data = null;
        }
        // Check reply and send if appropriate
        if (data != null) {
            try {
                group.send(data);
            }
            catch (IOException ex) {
                // Couldn't send the message
            }
        }
    }
    public void announce(MulticastGroup group) {
        // Construct message
        GroupMessage msg = new GroupMessage();
        msg.setMessageType((byte) 0);
        msg.setHostAddress("");
        msg.setPeerAddress(hostOf(group));
        msg.setGroup(getGroupName());
        // Send the query
        sendMessage(msg, group);
        // Resetting after the send discards the result of any earlier announce; replies handled
        // from here on build the new count.
        hops = 1;
        seenIds.clear();
    }
}
