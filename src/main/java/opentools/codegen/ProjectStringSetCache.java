package opentools.codegen;

import com.borland.jbuilder.node.JBProject;

import java.util.WeakHashMap;

/**
 * Utility to abstract the storage of string sets as project properties
 * for frequently accessed singular group/storeKey pairs.
 */
public class ProjectStringSetCache {


	/**
	 * Weak keys let an entry drop out once nothing else holds its project; this is the expiration
	 * getStore refers to.
	 */
	protected WeakHashMap cache;
	protected String group;
	protected String key;
	protected String name;
  static Class storeClassCache;
	protected Class storeClass;

	/**
	 * Constructs instance for managing delimited key sets.
	 */
	public ProjectStringSetCache() {
		// The store class is loaded once and shared through the static field; if loading fails,
		// the constructor throws NoClassDefFoundError.
		this.storeClass = (storeClassCache == null) ? (storeClassCache = loadClass("opentools.codegen.bk")) : storeClassCache;
		cache = new WeakHashMap();
	}

  static Class loadClass(String x) {
    try {
      return Class.forName(x);
    } catch (ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

	/**
	 * Indicates whether String set for project contains some value
	 */
	public boolean containsValue(JBProject project, String value) {
		return getStore(project).contains(value);
	}

	/**
	 * Accesses requested set of Strings by accessing project on first request,
	 * but finding from cache on later requests until expiration.
	 */
	public bk getStore(JBProject project) {
		bk store = (bk) cache.get(project);

		// If creating or loading the store fails, the trace is printed and null is returned.
		// Nothing is cached, so the next call tries again, and containsValue throws
		// NullPointerException.
		if (store == null) {
			try {
				store = (bk) storeClass.newInstance();
				store.loadFromString(project.getProperty(getGroup(), getKey(), getName()));

				cache.put(project, store);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return store;
	}

	/**
	 * Group lookup key in project
	 */
	public String getGroup() {
		return group;
	}

  /**
	 * Name or identifier value
	 */
	public String getName() {
		return name;
	}

	/**
	 * Class or persister -- type of string-managing cache needed.
	 */
	public Class getStoreClass() {
		return storeClass;
	}

	/**
	 * Value of key group is delimited string value
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Reloads single project from persistent store to cache
	 */
	public void reload(JBProject project) {
    // Only a store that is already cached is refreshed; an uncached project is loaded later by
    // getStore.
    bk strs = (bk) cache.get(project);

    if (strs != null) {
			strs.loadFromString(project.getProperty(getGroup(), getKey(), getName()));
		}
	}

	/**
	 * Save single project to persistent store from cache
	 */
	public void save(JBProject project) {
		bk store = (bk) cache.get(project);

		// Only projects with a cached store are written; the others keep their stored property.
		if (store != null) {
			project.setProperty(getGroup(), getKey(), store.toDelimitedString());
		}
	}

	/**
	 * Sets group lookup key in project
	 */
	public void setGroup(String value) {
		group = value;
	}

	/**
	 * Name or identifier value
	 */
	public void setName(String value) {
		name = value;
	}

	/**
	 * Class or persister -- type of string-managing cache needed.
	 */
	public void setStoreClass(Class value) {
		// Affects only stores created after the change; cached stores keep their class.
		storeClass = value;
	}

	/**
	 * Value of key group is delimited string value
	 */
	public void setKey(String value) {
		key = value;
	}
}
