/*
 * Keeps registry items in a map from each item's key to the item, and keeps one registry per owner
 * object in a shared static map. Registering an item whose key is already present replaces the
 * earlier item, and looking up an absent key returns null.
 */
package opentools.registry;

import java.util.Collection;
import java.util.HashMap;

/**
 * Registry for storing and looking up items.
 */

public class ItemRegistry {
    protected HashMap items; //RegistryItem
    protected static HashMap instances = new HashMap();

    public ItemRegistry() {
       items = new HashMap();
    }

    public void register(RegistryItem item) {
    	items.put(item.getKey(), item);
    }

    public void unregister(RegistryItem item) {
        items.remove(item == null ? null : item.getKey());
    }

    public RegistryItem findItem(String key) {
        return (RegistryItem) items.get(key);
    }

    public java.util.Collection getItems() {
        return items.values();
    }

    /**
     * Creates the registry for an owner key on first request and caches it, so later calls with an
     * equal key return the same instance.
     */
    public static ItemRegistry getInstance(Object ownerKey) {
        ItemRegistry result = (ItemRegistry) instances.get(ownerKey);

        if (result == null) {
            result = new ItemRegistry();
            instances.put(ownerKey, result);
        }

        return result;
    }
}
