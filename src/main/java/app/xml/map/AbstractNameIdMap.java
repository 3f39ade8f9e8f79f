package app.xml.map;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Maps names to integer ids in three tables, with reverse lookups for the
 * primary and tertiary tables built on demand.
 */
public abstract class AbstractNameIdMap implements NameIdMap {
	/**
	 * Maps a name to its primary <tt>Integer</tt> id.
	 */
	protected HashMap primaryIds;
	
	/**
	 * Maps a name to its secondary Integer id; unlike the other two tables it has no reverse
	 * lookup.
	 */
	protected HashMap secondaryIds;
	
	/**
	 * Reverse lookup of <tt>primaryIds</tt>, built on the first reverse lookup.
	 */
	protected HashMap primaryNames;
	
	/**
	 * Maps a name to its tertiary <tt>Integer</tt> id.
	 */
	protected HashMap tertiaryIds;
	
	/**
	 * Reverse lookup of <tt>tertiaryIds</tt>, built on the first reverse lookup.
	 */
	protected HashMap tertiaryNames;

	/**
	 * Creates empty tables.
	 */
	public AbstractNameIdMap() {
		tertiaryIds = new HashMap(); 
		primaryIds = new HashMap();
		
		secondaryIds = new HashMap();
		// Reverse tables stay null until the first primaryName or tertiaryName call builds them
		// from the forward table.
		tertiaryNames = null;
		primaryNames = null;
	}
	
	/**
	 * Inserts a new primary id into the map.
	 * 
	 * @param name The name of the entity.
	 * @param id The entity code.
	 */
	public void putPrimary(String name, int id) {
		// Boxes the id and delegates, so the reverse lookup stays in step.
		putPrimary(name, new Integer(id));
	}
	
	/**
	 * Inserts a new primary id into the map, updating the reverse lookup
	 * if it was already built.
	 * 
	 * @param name The name of the entity.
	 * @param id The boxed entity code.
	 */
	public void putPrimary(String name, Integer id) {
		// Once the reverse table exists it must be updated here, or names added later would never
		// be found by id. When two names share an id, the reverse table keeps the last one put.
		if (primaryNames != null)
			primaryNames.put(id, name);
		
		primaryIds.put(name, id);
	}
	
	/**
	 * Inserts a new secondary id into the map.
	 * 
	 * @param name The name of the entity.
	 * @param id The entity code.
	 */
	public void putSecondary(String name, int id) {
		secondaryIds.put(name, new Integer(id));
	}
	
	/**
	 * Inserts a new id into the tertiary table, updating the reverse lookup
	 * if it was already built.
	 * 
	 * @param name The name of the entity.
	 * @param id The boxed entity code.
	 */
	public void putTertiary(String name, Integer id) {
		if (tertiaryNames != null)
			tertiaryNames.put(id, name);
		
		tertiaryIds.put(name, id);
	}
	
	/**
	 * Inserts a new tertiary id into the map.
	 * 
	 * @param name The name of the entity.
	 * @param id The entity code.
	 */
	public void putTertiary(String name, int id) {
		putTertiary(name, new Integer(id));
	}

	/**
	 * Inserts the keys and values of a map into another map in inverse pairs.
	 * 
	 * @param forward The forward lookup table.
	 * @param reverse The reverse lookup table to fill.
	 */
	void buildReverse(HashMap forward, HashMap reverse) {
		for (Iterator i = forward.keySet().iterator(); i.hasNext(); ) {
			Object next = i.next();
			
			// If several names share an id, whichever one HashMap iteration visits last wins, and
			// that order is not defined.
			reverse.put(forward.get(next), next);
		}
	}
		
	/**
	 * Finds the primary id for a name.
	 * 
	 * @param xml The name to look up.
	 * @return The primary id, or NOT_FOUND.
	 */
	public int primaryId(String xml) {
		return lookupId(xml, primaryIds);
	}
	
	/**
	 * Finds the primary name for an id.
	 * 
	 * @param id The id for which to retrieve the corresponding primary name.
	 * @return The primary name, or null.
	 */
	public String primaryName(int id) {
		Integer idValue = new Integer(id);
		
		if (primaryNames == null) {
			primaryNames = new HashMap();
			buildReverse(primaryIds, primaryNames);
		}

		return (String)primaryNames.get(idValue);
	}

	/**
	 * Finds the secondary id for a name.
	 * 
	 * @param xml The name to look up.
	 * @return The secondary id, or NOT_FOUND.
	 */
	public int secondaryId(String xml) {
		return lookupId(xml, secondaryIds);
	}
	
	/**
	 * Returns a copy of the secondary table.
	 */
	public HashMap getSecondaryMap() {
		// The copy is detached, so changes to the returned map do not reach the table.
		return new HashMap(Collections.unmodifiableMap(secondaryIds));
	}

	/**
	 * Returns a copy of the primary table.
	 */
	public HashMap getPrimaryMap() {
		return new HashMap(Collections.unmodifiableMap(primaryIds));
	}
	
	
	/**
	 * Finds the tertiary name for an id.
	 * 
	 * @param id The id for which to retrieve the corresponding tertiary name.
	 * @return The tertiary name, or null.
	 */	
	public String tertiaryName(int id) {
		Integer idValue = new Integer(id);

		if (tertiaryNames == null) {
			tertiaryNames = new HashMap();
			buildReverse(tertiaryIds, tertiaryNames);
		}
		
		return (String)tertiaryNames.get(idValue);
	}

	/**
	 * Returns a tertiary constant for the given name.
	 * 
	 * @param name The name for which to retrieve the corresponding tertiary 
	 * id.
	 * @return The id for the tertiary constant
	 */
	public int tertiaryId(String name) {
		return lookupId(name, tertiaryIds);
	}
	
	/**
	 * Returns a tertiary constant for the given name.
	 * 
	 * @param name The name for which to retrieve the corresponding tertiary 
	 * id.
	 * @return The id for the tertiary constant, or <tt>null</tt> if constant mapping
	 * does not exist.
	 */
	public Integer findTertiaryId(String name) {
		return findBoxed(name, tertiaryIds);
	}
	
	/**
	 * Returns a copy of the tertiary table.
	 */
	public HashMap getTertiaryMap() {
		return new HashMap(Collections.unmodifiableMap(tertiaryIds));
	}
	
	/**
	 * Finds the boxed id for a name (an Integer).
	 * 
	 * @param name The name for the id to find.
	 * @return The boxed id value, or null.
	 */
	private Integer findBoxed(String name, HashMap table) {
		return (Integer)table.get(name);
	}


	/**
	 * Finds the unboxed id for a name (an int).
	 * 
	 * @param name The name for the id to find.
	 * @return The unboxed id value, or NOT_FOUND (-1) 
	 */
	private int lookupId(String name, HashMap table) {
		Integer id = findBoxed(name, table);
	
		// -1 is NOT_FOUND, so a name mapped to -1 cannot be told apart from a missing name.
		return (id != null) ? id.intValue() : -1;
	}
}
