/*
 * Carries one multicast discovery message and converts it to and from a byte stream through
 * Externalizable. writeExternal writes a length-prefixed signature, one type byte, then a
 * length-prefixed host address, peer address and group. readExternal reads the same fields in the
 * same order and throws IOException if the signature differs or a length is out of range. The
 * getters and setters are plain field access that the handler uses to build queries and turn them
 * into replies.
 */
package opentools.multicast;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class GroupMessage implements Externalizable {
    protected byte messageType;
    /**
     * Every message is written with this value, and readExternal compares the incoming text to it,
     * so both ends must hold the same string.
     */
    protected String signature = "DRPQEF101";
    protected String hostAddress;
    protected String peerAddress;
    protected String group;
    public GroupMessage() {
        super();
    }
    public String getGroup() {
        return group;
    }
    public String getPeerAddress() {
        return peerAddress;
    }
    public String getHostAddress() {
        return hostAddress;
    }
    public byte getMessageType() {
        return messageType;
    }
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Read the signature
        byte[] sigData = readData(in);
        String tempSig = new String(sigData);
        if (tempSig == null || !tempSig.equals(signature)) {
            throw (new IOException("Unsupported data"));
        }
        messageType = in.readByte();
        // Read the host address
        byte[] strData = readData(in);
        hostAddress = new String(strData);
        // Read the peer address
        strData = readData(in);
        peerAddress = new String(strData);
        // Read the group
        strData = readData(in);
        group = new String(strData);
    }
    private static byte[] readData(ObjectInput in) throws IOException {
        int length = in.readInt();
        // A negative length, or one larger than the bytes still available, is rejected as
        // unsupported data before any array of that size is allocated.
        if (length < 0 || length > in.available()) {
            throw (new IOException("Unsupported data"));
        }
        byte[] data = new byte[length];
        in.readFully(data);
        return data;
    }
    public void setGroup(String value) {
        group = value;
    }
    public void setPeerAddress(String value) {
        peerAddress = value;
    }
    public void setHostAddress(String value) {
        hostAddress = value;
    }
    public void setMessageType(byte value) {
        messageType = value;
    }
    public void writeExternal(ObjectOutput out) throws IOException {
        // Write the signature
        out.writeInt(signature.length());
        // writeBytes writes only the low eight bits of each char, and the prefix is the char
        // count, so a group of "abc" becomes int 3 then three bytes; readExternal rebuilds it with
        // the platform default charset.
        out.writeBytes(signature);
        // Write the message type
        out.write(messageType);
        // Write out the Strings
        out.writeInt(hostAddress.length());
        // Each string must be non-null here, which is why announce sets the host address to an
        // empty string.
        out.writeBytes(hostAddress);
        out.writeInt(peerAddress.length());
        out.writeBytes(peerAddress);
        out.writeInt(group.length());
        out.writeBytes(group);
    }
}
