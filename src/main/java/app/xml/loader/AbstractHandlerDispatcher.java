/*
 * Routes SAX start and end tags to ElementHandler objects kept in a table keyed by the tertiary id
 * of the element name. Tags whose name has no tertiary id are ignored. When an id has no
 * registered handler, the event goes to whichever handler was last looked up. reset runs the base
 * reset before the subclass hook onReset.
 */
package app.xml.loader;

import java.util.Hashtable;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
 * Holds a registry of element handlers for various element identifiers 
 *
 */
public abstract class AbstractHandlerDispatcher extends AbstractImportHandler implements HandlerRegistry {
	/**
	 * Starts null and changes only when an element's id has a registered handler, so unregistered
	 * elements reuse the latest match.
	 */
	protected ElementHandler currentHandler = null;
	protected Hashtable handlers = new Hashtable();
	
	protected void handleEndElement(String elemName) throws SAXException {
		Integer idx = findTertiaryId(elemName);
		if(idx != null) {
			ElementHandler h = getHandler(idx);
			if(h != null) {
				currentHandler = h;
			}
			currentHandler.end(idx.intValue());
		}
	}

	protected void handleStartElement(String elemName, AttributeList attrs) throws SAXException {
		Integer idx = findTertiaryId(elemName);
		if(idx != null) {
			ElementHandler h = getHandler(idx);
			if(h != null) {
				currentHandler = h;
			}
			currentHandler.start(idx.intValue(), attrs);
		}
	}
	
	public ElementHandler getHandler(Integer idx) {
		return (ElementHandler)handlers.get(idx);
	}
	
	public void reset() {
		super.reset();
		onReset();
	}
	
	protected abstract void onReset();
	
	public void setHandler(Integer idx, ElementHandler handler) {
		handlers.put(idx, handler);
	}
}
