/*
 * Registry entry identified by a string key, which also orders entries by string comparison and
 * serves as its text form.
 */
package opentools.registry;

/**
 * Item registrable in an ItemRegistry.
 */

public class RegistryItem implements Comparable {
    protected String key;

    public RegistryItem(String key) {
        this.key = key;
    }

    public int compareTo(Object other) {
        return key.compareTo(((RegistryItem)other).getKey());
    }

    public String getKey() {
        return key;
    }

    public String toString() {
        return key;
    }
}
