/*
 * Named object storage whose store rejects a name already in use.
 */
package app.xml.loader;

public abstract interface ObjectStore {
	void store(Object aName, Object anObj) throws DuplicateObjectException;
	void remove(Object aName);
	void clear();
}
