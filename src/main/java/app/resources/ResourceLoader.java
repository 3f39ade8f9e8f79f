/*
 * Opens a resource found next to this class inside AccessController.doPrivileged. It returns the
 * stream, or null after printing an error. It also steps a shared static flag and the
 * ActionCollection.depth counter: run increments depth when toggle was set on entry, and
 * openResource inverts toggle afterwards whenever depth is nonzero.
 */
package app.resources;

import app.state.ActionCollection;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class ResourceLoader implements PrivilegedAction {
	static Class stringClass;
	private String	resourceName;
	public static boolean toggle;

	ResourceLoader(String resourceName) {
		this.resourceName = resourceName;
	}
	
	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static InputStream openResource(String resourceName) {
		boolean toggle = ResourceLoader.toggle;
		InputStream is = (InputStream) AccessController.doPrivileged(new ResourceLoader(resourceName));
		if (ActionCollection.depth != 0) {
			ResourceLoader.toggle = !(toggle);
		}
		return is;
	}

	public Object run() {
		boolean toggle = ResourceLoader.toggle;
		// The Class object is looked up once and cached in stringClass for later calls.
		InputStream is = ((stringClass == null) ? (stringClass = classForName("app.resources.ResourceLoader")) : stringClass).getResourceAsStream(resourceName);
		if (is == null) {
			StringBuffer localStringBuffer = new StringBuffer();
			System.err.println(localStringBuffer.append("Can't load resource").
					append(resourceName).
					toString());
		}
		if (toggle) {
			ActionCollection.depth ++;
		}
		return is;
	}
}
