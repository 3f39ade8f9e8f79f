/*
 * Contract for storing objects under a Class key and retrieving them by that key.
 */
package app.xml.loader;

public interface ServiceRegistry {
	void register(Class aClass, Object anObj);
	void unregister(Class aClass);
	Object lookup(Class aClass);
}
