/*
 * Supplies NODE_NAME, the key the file-node classes hand to ReadOnlyConfig before registering
 * themselves.
 */
package opentools.filenode;

public interface ProductivityNodeKeys {
	public static final String NODE_NAME = "ProductivityNode";
}
