package opentools.filenode;

/**
 * Switch of the file nodes' icon lookups; it stays false (the nodes
 * flip it only in their alternate branches).
 */
public class ConfigFlags
{
    public static boolean active;
}
