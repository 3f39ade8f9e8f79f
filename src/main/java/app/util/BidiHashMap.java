package app.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements the bidirectional map, where every key can be
 * accessed by the relative value and visa-versa. Mainly
 * the speedup improvements of such approach could be easily seen
 * when after the key was used for lookup the relative value
 * for that key should be acquired. Or when accessing and value
 * which is computed and the identifier for which is needed.
 */
public class BidiHashMap extends HashMap {
	/**
	 * Maps each value back to its key. put, putAll, remove, removeByValue and clear update it
	 * alongside the main map.
	 */
	private HashMap reverseMap;

	public BidiHashMap(Map initial) {
		super(initial.size());

		// This must be created before putAll, because putAll writes to it.
		this.reverseMap = new HashMap(initial.size());

		putAll(initial);
	}

	public BidiHashMap(int initCap, float loadFactor) {
		super(initCap, loadFactor);

		this.reverseMap = new HashMap(initCap, loadFactor);
	}

	public BidiHashMap(int initCap) {
		super(initCap);

		this.reverseMap = new HashMap(initCap);
	}

	public BidiHashMap() {
		this.reverseMap = new HashMap();
	}

	/** Clear the map (keys and values) */
	public void clear() {
		super.clear();

		reverseMap.clear();
	}

	public Object clone() {
		// The copy goes through the Map constructor, so the clone builds its own reverse map
		// instead of sharing this one's.
		return new BidiHashMap((HashMap)super.clone());
	}

	/** Return the associated key by specified value */
	public Object getKeyByValue(Object value) {
		return reverseMap.get(value);
	}

	/** Return the associated value by specified key */
	public Object getValue(Object key) {
		return super.get(key);
	}

	/** Return the iterator over the set of keys */
	public Iterator keyIterator() {
		return keySet().iterator();
	}

	/** Add the new pair to map */
	public Object put(Object key, Object value) {
		// Both sides must be non-null because each is a key in one of the two maps.
		if(key != null && value != null) {
			reverseMap.put(value, key);

			return super.put(key, value);
		} else {
			throw new IllegalArgumentException("Null values are not supported.");
		}
	}

	/** Add/Replace the entries of provided map to current */
	public void putAll(Map map) {
		super.putAll(map);

		for(Iterator it = map.keySet().iterator(); it.hasNext();) {
			Object key = it.next();
			Object val = map.get(key);

			reverseMap.put(val, key);
		}
	}

	/** Remove the key/value pair from map */
	public Object remove(Object key) {
		if(key == null)
			throw new IllegalArgumentException("Key can't be null");

		// The value is fetched before removal so its reverse entry can be dropped as well.
		Object value = getValue(key);

		reverseMap.remove(value);

		return super.remove(key);
	}

	/** Remove the key/value pair from map */
	public Object removeByValue(Object value) {
		if(value == null)
			throw new IllegalArgumentException("Value can't be null");

		Object key = getKeyByValue(value);

		super.remove(key);

		// Returns the key that was mapped to the value, not the value.
		return reverseMap.remove(value);
	}

	/** Return the iterator over the set of values */
	public Iterator valueIterator() {
		return valueSet().iterator();
	}

	/** Return the set of values */
	public Set valueSet() {
		// A live view of the reverse map's keys, so it follows later changes.
		return reverseMap.keySet();
	}
}
