/*
 * ElementHandler whose callbacks do nothing, meant to be extended by overriding start, end and the
 * attribute hooks; it holds an optional context and registry.
 */
package app.xml.loader;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

import app.xml.map.NameIdMap;

public class DefaultElementHandler implements ElementHandler {
	private HandlerRegistry registry = null;
	private NameIdMap context = null;
	public DefaultElementHandler(NameIdMap aContext) {
		this(aContext, null);
	}
	public DefaultElementHandler(NameIdMap aContext, HandlerRegistry aRegistry) {
		context = aContext;
		registry = aRegistry;
	}
	public NameIdMap getContext() {
		return context;
	}
	public HandlerRegistry getRegistry() {
		return registry;
	}
	protected void processAttributes(AttributeList anAttrs) throws SAXException {
		int count = anAttrs.getLength();
		String name = null;
		String value = null;
		NameIdMap ctx = getContext();
		// With a context, each name is turned into its primaryId and delivered to
		// onIndexedAttribute; without one, raw names go to onAttribute. Values come from
		// getValue(i), so an AttributeDecoder delivers them already unescaped.
		if(ctx != null) {
			for(int i = 0; i < count; i++) {
				name = anAttrs.getName(i);
				value = anAttrs.getValue(i);
				onIndexedAttribute(ctx.primaryId(name), value);
			}
		}
		else {
			for(int i = 0; i < count; i++) {
				name = anAttrs.getName(i);
				value = anAttrs.getValue(i);
				onAttribute(name, value);
			}
		}
	}
	
	protected void onAttribute(String aName, String aValue) {
	}
	
	protected void onIndexedAttribute(int aNameId, String aValue) throws SAXException {
		
	}
	
	public void start(int anElementId, AttributeList anAttrs) throws SAXException {
		// Do nothing
	}
	public void end(int idx) throws SAXException {
		// Do nothing
	}
	public static boolean toggled = false;
}
