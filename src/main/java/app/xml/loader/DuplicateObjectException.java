/*
 * Thrown by ObjectStore.store when a name is taken; owner holds the storing object, existing the
 * clashing one.
 */
package app.xml.loader;

public class DuplicateObjectException extends Exception {
	public Object owner = null;
	public Object existing = null;
	public int flags = 0;
	public int errorCode = 0;
	public DuplicateObjectException(Object loader1, Object existing1) {
		super("Object " + existing1 + " already exists");
		owner = loader1;
		existing = existing1;
	}
}
