/*
 * Runs on its own thread, receiving datagrams from the group's socket into one reused packet. It
 * hands a copy of each to MulticastGroup.dispatch under the group's lock, until stop sets the
 * flag.
 */
package opentools.multicast;

import java.io.IOException;
import java.net.DatagramPacket;

class ReceiveLoop implements Runnable {
    protected int bufferSize;
    protected MulticastGroup group;
    protected DatagramPacket packet;
    protected boolean stopped;
    private final MulticastGroup owner;
    public ReceiveLoop(MulticastGroup owner, MulticastGroup g) {
        super();
        this.owner = owner;
        stopped = false;
        group = null;
        packet = null;
        // Assign and configure objects
        group = g;
        bufferSize = group.getBufferSize();
        // The receive buffer is sized once from the group; longer datagrams are cut to this size.
        packet = new DatagramPacket(new byte[bufferSize], bufferSize);
    }
    protected void deliverPacket() {
        // Pass data to group
        int len = packet.getLength();
        // Copying out only the received length lets the packet buffer be reused for the next
        // receive.
        byte[] data = new byte[len];
        System.arraycopy(packet.getData(), 0, data, 0, len);
        synchronized (MulticastGroup.getLock(owner)) {
            group.dispatch(data, packet.getAddress(), packet.getPort());
        }
    }
    public void run() {
        boolean rxed = false;
        for (;;) {
            if (stopped) {
                break;
            }
            try {
                // Delivery is deferred to the next loop pass, after the stopped check, so a
                // datagram received just before stop is not delivered.
                if (rxed) {
                    deliverPacket();
                    // receive shrinks the packet length to the datagram size; with a 1024-byte
                    // buffer and a 50-byte datagram, skipping this reset would cap the next
                    // receive at 50 bytes.
                    packet.setLength(bufferSize);
                    rxed = false;
                }
                group.getSocket().receive(packet);
                rxed = true;
            }
            catch (IOException ex) {
                // receive timed out or failed; check the stop flag again
            }
        }
    }
    public void stop() {
        stopped = true;
    }
}
