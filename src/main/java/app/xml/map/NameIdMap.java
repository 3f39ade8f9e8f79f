package app.xml.map;

import java.util.HashMap;

/**
 * Common interface for dual-lookup maps. Provides utility methods for
 * looking up constants by name and vice versa.
 */
public interface NameIdMap {
    /**
     * This constant is returned if a constant cannot be found.
     */
    static final int NOT_FOUND = -1;
    
    /**
     * Inserts a new primary id into the map.
     * 
     * @param name The name of the entity.
     * @param id The entity code.
     */
    public void putPrimary(String name, int id);

    /**
     * Inserts a new primary id into the map.
     * 
     * @param name The name of the entity.
     * @param id The boxed entity code.
     */
    public void putPrimary(String name, Integer id);

    /**
     * Inserts a new secondary id into the map.
     * 
     * @param name The name of the entity.
     * @param id The entity code.
     */
    public void putSecondary(String name, int id);

    /**
     * Inserts a new id into the map, using the boxed code.
     * 
     * @param name The name of the entity.
     * @param id The boxed entity code.
     */
    public void putTertiary(String name, Integer id);

    /**
     * Inserts a new tertiary id into the map.
     * 
     * @param name The name of the entity.
     * @param id The entity code.
     */
    public void putTertiary(String name, int id);

    /**
     * Returns the primary id for a name.
     * 
     * @param name The name to look up.
     * @return The id, if it exists. Otherwise, the method will return NOT_FOUND.
     */
    public int primaryId(String name);
    
    /**
     * Returns the primary name for an id.
     * 
     * @param id The id to look up.
     * @return The name for the id. If it does not exist, the method returns null.
     */
    public String primaryName(int id);
    
    /**
     * Returns the secondary id for a name.
     * 
     * @param name The name to look up.
     * @return The id, if it exists. Otherwise, the method will return NOT_FOUND.
     */
    public int secondaryId(String name);
    
    /**
     * Returns the secondary table, name to Integer id. Secondary ids have no name-by-id method, so
     * this map is the way to search them by id. AbstractNameIdMap returns a fresh copy on each
     * call, so edits to it leave the table unchanged.
     */
    public HashMap getSecondaryMap();
    
    /**
     * Primary table, name to Integer id; AbstractNameIdMap also returns a fresh copy on each call.
     */
    public HashMap getPrimaryMap();
    
    /**
     * Returns the tertiary name for an id.
     * 
     * @param id The id to look up.
     * @return The name for the id. If it does not exist, the method returns null.
     */
    public String tertiaryName(int id);
    
    /**
     * Returns the tertiary id for a name.
     * 
     * @param name The name to look up.
     * @return The id, if it exists. Otherwise, the method will return NOT_FOUND.
     */
    public int tertiaryId(String name);
    
    /**
     * Returns the boxed tertiary id for a name.
     * 
     * @param name The name to look up.
     * @return The id, if it exists. Otherwise, null is returned.
     */
    public Integer findTertiaryId(String name);
    
    /**
     * Tertiary table, name to Integer id; AbstractNameIdMap also returns a fresh copy on each
     * call.
     */
    public HashMap getTertiaryMap();
    
    /**
     * Clears all entries of the name id map(s).
     */
    public void clear();
}
