/*
 * Opens names as classpath resources by prepending the subclass's getResourcePrefix and loading
 * through this class, so a prefix without a leading slash is read relative to this package. A
 * missing resource yields null, which resolveEntity reports as an unresolvable DTD; the other
 * lookups throw NotImplementedException.
 */
package app.xml.loader;

import java.io.InputStream;

import org.xml.sax.InputSource;

import app.flags.NotImplementedException;

/**
* Base implementation for PathResolver interface.
*/
public abstract class BasePathResolver implements PathResolver {
	public InputSource resolveInput(String aName) {
		String path = getResourcePrefix() + aName;
		InputStream in = BasePathResolver.class.getResourceAsStream(path);
		if(in != null) {
			return new InputSource(in);
		}
		else {
			return null;
		}
	}
	
	protected abstract String getResourcePrefix();
	
	public String resolvePath(String aName) {
		throw new NotImplementedException("Functionality is not implemented");
	}

	public String resolveName(String aName) {
		throw new NotImplementedException("Functionality is not implemented");
	}
}
