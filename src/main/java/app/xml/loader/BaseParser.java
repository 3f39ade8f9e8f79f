/*
 * Facade that builds a Xerces SAXParser, wires an AbstractImportHandler into it, and serves as the
 * ParseListener for that handler's errors and events. createParser loads the parser class by name
 * and turns on validation when the feature is accepted. configure points the handler at this
 * listener, a new locator and a name-to-id context, then resets it. attachHandlers registers the
 * handler for document, DTD, entity and error callbacks, so it needs createParser to have set
 * saxParser first.
 */
package app.xml.loader;

import java.io.InputStream;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.LocatorImpl;

import app.xml.map.NameIdMap;
import app.xml.loader.event.ErrorInfo;
import app.xml.loader.event.EventInfo;
import app.xml.loader.event.ParseListener;
import app.xml.loader.event.StatusInfo;

/**
* This is the facade class to parse XML document. 
* It conceals details of the particular XML parser and provides mechanism for notification about parse process
*/
public class BaseParser implements ParseListener {
	
	public static final boolean DEBUG = false;
	
	protected SAXParser saxParser = null;
	

	public void onStart() {}
	
	protected InputSource createInputSource(InputStream aSource) {
		return new InputSource(aSource);
	}
	
	protected void createParser() {
		boolean dup = true;
		Class pc = null;
		try {
			pc = Class.forName("org.apache.xerces.parsers.SAXParser");
		}
		catch(Exception e){
			dup = false;
		}
		System.out.println("parserExists: " + dup);
		if(dup) {
			try {
				saxParser = (SAXParser)pc.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				saxParser.setFeature("http://xml.org/sax/features/validation", true);
			}
			catch(Exception e) {
				// validation is optional
			}
		}
		System.out.println("Parser created");
	}

	protected SAXParser getParser() {
		return saxParser;
	}
	
	protected void clearState() {
		saxParser = null;
	}

	protected void configure(AbstractImportHandler handler, NameIdMap context) {
		handler.setListener(this);
		handler.setDocumentLocator(new LocatorImpl());
		handler.setContext(context);
		handler.reset();
	}

	public void onError(ErrorInfo info) {
		System.out.println("Error occured during XML parsing. Message: " + info.getMessage() 
			+ " Line " + info.getLine() + ", Column " + info.getColumn());
		System.out.println("Parsing aborted");
		// Severity is cleared after logging, which matches what the handler's flushError does when
		// no listener is set.
		info.setSeverity(0);
	}

	public void onEvent(EventInfo info) {
	}

	public void onStatus(StatusInfo info) {
	}

	protected void attachHandlers(AbstractImportHandler aContentHandler) {
		saxParser.setDocumentHandler(aContentHandler);
		saxParser.setDTDHandler(aContentHandler);
		saxParser.setEntityResolver(aContentHandler);
		saxParser.setErrorHandler(aContentHandler);
	}

}
