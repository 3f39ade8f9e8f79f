/*
 * Looks up a name as an XML input source, path or name.
 */
package app.xml.loader;

import org.xml.sax.InputSource;

public interface PathResolver {
	InputSource resolveInput(String aName);
	String resolvePath(String aName);
	String resolveName(String aName);
}
