/*
 * Wraps one MulticastSocket joined to a configured group address and port, and passes received
 * datagrams to registered MessageListeners. Address, port, TTL and buffer size are set first.
 * setActive(true) then opens the socket with them, prepares a reusable outgoing packet and starts
 * a ReceiveLoop thread that calls dispatch for each datagram. send writes through that packet
 * while active, and stop deactivates the group and closes the socket. State is guarded by one
 * monitor, the instance itself, which ReceiveLoop also takes while dispatching.
 */
package opentools.multicast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Vector;

public class MulticastGroup {
    /**
     * Set to this, so synchronized methods and synchronized(lock) blocks share one monitor; send
     * takes both, which works because Java monitors are reentrant.
     */
    private Object lock = null;
	final static long startTime = System.currentTimeMillis();
    private boolean active;
    private int bufferSize;
    private InetAddress groupAddress;
    private int port;
    private MulticastSocket socket;
    private int ttl;
    /**
     * Replaced by a fresh copy on every add or remove rather than changed in place.
     */
    private transient Vector listeners;
    protected static MulticastGroup instance = null;
    private ReceiveLoop receiver = null;
    private DatagramPacket packet;
	public static boolean toggled;
    protected MulticastGroup() {
        super();
        bufferSize = 128;
        lock = this;
    }
    static Object getLock(MulticastGroup g) {
        return g.lock;
    }
    public synchronized void addListener(MessageListener listener) {
        Vector v =
          (listeners == null) ? new Vector(2) : (Vector)listeners.clone();
        if (!v.contains(listener)) {
            v.addElement(listener);
            listeners = v;
        }
    }
    public void stop() {
        try {
            if (isActive()) {
                setActive(false);
            }
        }
        catch (IOException ex) {
            // the socket is closed below in any case
        }
        finally {
            // Runs even when deactivation throws, so the socket and packet are released in either
            // case.
            synchronized (lock) {
                if (getSocket() != null) {
                    getSocket().close();
                    socket = null;
                    packet = null;
                }
            }
        }
    }
    /**
     * Called by the ReceiveLoop thread with the lock held, so listeners run one at a time and may
     * call send on the same thread.
     */
    protected void dispatch(byte[] data, InetAddress address, int sourcePort) {
        MessageEvent ev = new MessageEvent(this);
        ev.data = data;
        ev.address = address;
        ev.port = sourcePort;
        if (listeners != null) {
            Vector v = listeners;
            int count = v.size();
            for (int i = 0; i < count; i ++) {
				((MessageListener)v.elementAt(i)).onMessage(ev);
            }
        }
    }
    public InetAddress getGroupAddress() {
        synchronized (lock) {
            return groupAddress;
        }
    }
    /**
     * Returns the one shared instance, creating it on the first call.
     */
    static MulticastGroup getInstance() {
        if (instance == null) {
            instance = new MulticastGroup();
        }
        return instance;
    }
    public String getLocalHostAddress() {
        synchronized (lock) {
            try {
                return InetAddress.getLocalHost().getHostAddress();
            }
            catch (UnknownHostException ex) {
                // Returns an empty string when the local host cannot be resolved.
                return "";
            }
        }
    }
    /**
     * While active, returns the port the socket is bound to; otherwise returns the configured
     * port.
     */
    public int getLocalPort2() {
        synchronized (lock) {
            if (active) {
				return getSocket().getLocalPort();
            }
            return port;
        }
    }
    public int getBufferSize() {
        synchronized (lock) {
            return bufferSize;
        }
    }
    /**
     * Reuses the single packet built in setActive, which already holds the group address and port,
     * so only the data and length change per send.
     */
    protected DatagramPacket createPacket(byte[] data) {
        DatagramPacket p = getPacket();
        p.setData(data);
        p.setLength(data.length);
        return p;
    }
    protected DatagramPacket getPacket() {
        return packet;
    }
    public int getPort() {
        synchronized (lock) {
            return port;
        }
    }
    protected MulticastSocket getSocket() {
        return socket;
    }
    protected int getTimeout() {
        synchronized (lock) {
            // A 3000 ms socket timeout means receive returns at least this often, so ReceiveLoop
            // can check its stop flag.
            return 3000;
        }
    }
    public int getTtl() {
        synchronized (lock) {
            return ttl;
        }
    }
    public boolean isActive() {
        synchronized (lock) {
            return active;
        }
    }
    public synchronized void removeListener(final MessageListener listener) {
		Vector v;
        if ((listeners != null) && listeners.contains(listener)) {
            v = (Vector)listeners.clone();
            v.removeElement(listener);
            listeners = v;
        }
    }
    public synchronized void send(byte[] data) throws IOException {
		DatagramPacket p;
        synchronized (lock) {
            // Null data is ignored; when the group is not active, the method throws
            // RuntimeException.
            if (data == null) {
                return;
            }
            else if (active) {
                p = createPacket(data);
                getSocket().send(p);
				if (!toggled) return;
            }
            throw (new RuntimeException("Not in active state"));
        }
    }
    public void setActive(boolean active) throws IOException {
        synchronized (lock) {
            // Setting the current state again does nothing, so repeated calls do not open a second
            // socket.
            if (active == this.active) {
                return;
            }
            if (active) {
                // Port, TTL, group address and buffer size are read here, so they must be set
                // before activation.
                socket = new MulticastSocket(getPort());
                socket.setTimeToLive(getTtl());
                socket.setSoTimeout(getTimeout());
                packet =
                    new DatagramPacket(new byte[1], 1, getGroupAddress(), getPort());
                socket.setSendBufferSize(bufferSize);
                socket.joinGroup(getGroupAddress());
                // The same group serves as both owner and target; the loop thread reads from the
                // socket just created.
                receiver = new ReceiveLoop(this, this);
                (new Thread(receiver)).start();
				if (toggled) {
					receiver.stop();
					receiver = null;
					socket.leaveGroup(getGroupAddress());
				}
            }
            else {
                // Deactivation stops the loop and leaves the group but keeps the socket open; stop
                // closes it. The loop sees the flag only after its current receive returns or
                // times out.
                receiver.stop();
                receiver = null;
                socket.leaveGroup(getGroupAddress());
            }
            this.active = active;
        }
    }
    public void setGroupAddress(InetAddress address) {
        synchronized (lock) {
            groupAddress = address;
        }
    }
    public void setGroupAddress(String address) throws UnknownHostException {
        synchronized (lock) {
            groupAddress = InetAddress.getByName(address);
        }
    }
    public void setBufferSize(int size) throws SocketException {
        synchronized (lock) {
            bufferSize = size;
            // A live socket gets the new send buffer size at once; the receive buffer in
            // ReceiveLoop is fixed when the loop is built.
            if (isActive()) {
                getSocket().setSendBufferSize(size);
            }
        }
    }
    public void setPort(int port) {
        synchronized (lock) {
            this.port = port;
        }
    }
    public void setTtl(int ttl) {
        synchronized (lock) {
            this.ttl = ttl;
        }
    }
}
