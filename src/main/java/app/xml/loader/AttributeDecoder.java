/*
 * Wraps the parser's AttributeList so that values pass through the owning handler's unescapeText,
 * while count, names and types come straight from the delegate. The handler reuses one instance
 * and swaps the delegate on every start tag, so values read later come from the newest element.
 */
package app.xml.loader;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

class AttributeDecoder implements AttributeList {

	private AttributeList delegate = null;
	private final AbstractImportHandler decoder;
	AttributeDecoder(AbstractImportHandler aDecoder) {
		decoder = aDecoder;
	}
	
	public int getLength() {
		return delegate.getLength();
	}
	public String getName(int i) {
		return delegate.getName(i);
	}
	public String getType(String name) {
		return delegate.getType(name);
	}
	public String getType(int i) {
		return delegate.getType(i);
	}
	public String getValue(String name) {
		String raw = delegate.getValue(name);
		if (raw == null) {
			return null;
		}
		try {
			return decoder.unescapeText(raw.toCharArray(), 0, raw.length()).toString();
		} catch (SAXException e) {
			e.printStackTrace();
			// AttributeList methods cannot throw SAXException, so escape errors become unchecked;
			// the base startElement catches them and rewraps them through failWith.
			throw new RuntimeException(e.getMessage());
		}
	}
	public String getValue(int i) {
		String raw = delegate.getValue(i);
		try {
			return decoder.unescapeText(raw.toCharArray(), 0, raw.length()).toString();
		} catch (SAXException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	public void setDelegate(AttributeList anAttrs) {
		delegate = anAttrs;
	}

}
