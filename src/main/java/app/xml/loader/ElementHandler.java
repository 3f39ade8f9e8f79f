/*
 * Callbacks receiving an element's numeric id at its start and end tags.
 */
package app.xml.loader;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

public interface ElementHandler {
	void start(int anElementId, AttributeList anAttrs) throws SAXException;
	void end(int anElementId) throws SAXException;
}
