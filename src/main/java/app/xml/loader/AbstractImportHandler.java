package app.xml.loader;

import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import app.xml.map.NameIdMap;
import app.xml.loader.event.ErrorInfo;
import app.xml.loader.event.EventInfo;
import app.xml.loader.event.ParseListener;

/**
 * This is the superclass of XML import handlers. 
 * It provides fundamental implementation of the set of import operations. The descendants are responsible
 * for processing their subtrees of the document tree.
 */
public abstract class AbstractImportHandler extends HandlerBase implements Stoppable, NameIdMap {
	/**
	 * Message of the exception thrown when the XML file has an invalid format
	 */
	public static final String FAILURE_MESSAGE = "Import operation failed due to invalid format of the XML file.";
	
	protected StringBuffer textBuffer = null;
	/**
	 * Raw characters received since the last collectText. A parser may split one text run into
	 * several characters calls, so they are appended here.
	 */
	protected char[] pendingChars;
	/**
	 * True once collectText has converted pendingChars into textBuffer. Any new characters call
	 * clears it, so the next collectText rebuilds the buffer.
	 */
	protected boolean textCollected;
	protected String currentElement;
	protected PathResolver entityResolver;
	protected Stack elementStack = new Stack();
	protected ObjectStore cache = null;
	protected Locator locator = null;
	protected ErrorInfo errorInfo = new ErrorInfo();
	protected EventInfo eventInfo = new EventInfo();
	protected ParseListener listener = null;
	/**
	 * Set by fail and read by hasErrors. Only reset() clears it.
	 */
	private boolean hasWarnings = false;
	protected boolean strict = true;
	
	private AttributeDecoder attributeDecoder = null;
	
	/**
	 * Specifies whether escape sequences in the text are resolved
	 */
	private boolean enabled = true;
	
	private boolean stopped = false;
	private ServiceRegistry registry = null;
	private NameIdMap context = null;
	
	abstract protected void handleEndElement(String name) throws SAXException;
	abstract protected void handleStartElement(String name, AttributeList amap) throws SAXException;
	
	/**
	 * Creates new import handler without name-to-id maps.
	 */
	public AbstractImportHandler() {
	}
	
	/**
	 * Creates new import handler. The handler maintains reference to name-to-id maps.
	 * The maps are to be passed from parent handler.
	 * 
	 * @param anIds
	 */
	public AbstractImportHandler(NameIdMap anIds) {
		// getContext() is used by clear(), so the context must be assigned first. The maps passed
		// in are emptied.
		context = anIds;
		clear();
	}
	
	public void putPrimary(String key, int id) {
		getContext().putPrimary(key, id);
	}
	public void putPrimary(String key, Integer id) {
		getContext().putPrimary(key, id);
	}
	public void putSecondary(String key, int id) {
		getContext().putSecondary(key, id);
	}
	
	public void putTertiary(String key, Integer id) {
		getContext().putTertiary(key, id);
	}
	public void putTertiary(String key, int id) {
		getContext().putTertiary(key, id);
	}
	
	/**
	 * Appends to pendingChars instead of replacing it. Each call copies the whole buffer, e.g.
	 * chunks of 3 and 5 chars give an 8-char array.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		textCollected = false;
		if(pendingChars != null) {
			char[] buf = pendingChars;
			int len = buf.length;
			char[] buf1 = new char[len + length];
			System.arraycopy(buf, 0, buf1, 0, len);
			System.arraycopy(ch, start, buf1, len, length);
			pendingChars = buf1;
		}
		else {
			char[] buf = new char[length];
			System.arraycopy(ch, start, buf, 0, length);
			pendingChars = buf;
		}
	}
	
	/**
	 * The descendants may override this method in order to specify set of supported DTDs.
	 * @param aPublicId
	 * @param aSystemId
	 * @return false by default
	 */
	protected boolean resolveSystemId(String aPublicId, String aSystemId) {
		return false;
	}
	
	/**
	 * This method resets the internal text buffer.
	 */
	protected void clearText() {
		if(textBuffer == null) return;
		int len = textBuffer.length();
		if(len == 0) return;
		textBuffer.delete(0, len);
	}
	
	protected void finishDocument() throws SAXException {
		// Do nothing
	}
	
	protected void onDocumentStart() throws SAXException {
		/* this method is intendent to be overridden by descendants*/
	}
	protected void throwStopped() throws SAXException {
		throw new SAXException("Parsing was stopped");
	} 
	public void endDocument() throws SAXException {
		try {
			finishDocument();
		}
		catch(SAXException e) {
			throw e;
		}
		catch(Exception e) {
			failWith(e);
		}
	}
	
	/**
	 * The line is recorded and the listener notified before the subclass sees the element. A
	 * SAXException passes through unchanged; any other exception is wrapped by failWith so the
	 * parser always gets a SAXException.
	 */
	public void endElement(String name) throws SAXException {
		eventInfo.setLine(currentLine());
		flushEvent();
		try {
			handleEndElement(name);
		}		
		catch(SAXException e) {
			throw e;
		}
		catch(Exception e) {
			failWith(e);
		}
	}

	/**
	 * This method uses reportParseError
	 */
	public void error(SAXParseException err) throws SAXException {
		reportParseError(err);
	}

	/**
	 * This method uses reportParseError
	 */
	public void fatalError(SAXParseException err) throws SAXException {
		reportParseError(err);
	}
	
	/**
	 * Without a listener the severity is set to 0 here directly.
	 */
	protected void flushError() {
		if(listener != null) {
			listener.onError(errorInfo);
		}
		else {
			errorInfo.setSeverity(0);
		}
	}
	
	/**
	 * Logs error with specified message and finishes XML parsing
	 * @param aMessage message with the error description
	 * @param anErrorCode error code
	 * @throws SAXException in any case
	 */
	public void fail(String aMessage, int anErrorCode) throws SAXException {
		// Always throws, so callers never continue after it. hasErrors() reports true afterwards.
		errorInfo.setCode(anErrorCode);
		errorInfo.setMessage(aMessage);
		errorInfo.setKind(40);
		errorInfo.setSeverity(0);
		hasWarnings = true;
		flushError();
		throw new SAXException(aMessage);
	}
	
	protected void flushEvent() {
		if(listener != null) {
			listener.onEvent(eventInfo);
		}
	}

	/**
	 * Returns the code of the element's primary name
	 * @param key
	 * @return
	 */
	public int primaryId(String key) {
		return getContext().primaryId(key);
	}
	
	/**
	 * Returns primary name by code
	 * @param mapId
	 * @return
	 */
	public String primaryName(int mapId) {
		return getContext().primaryName(mapId);
	}


	public int secondaryId(String key) {
		return getContext().secondaryId(key);
	}
	
	public int tertiaryId(String key) {
		return getContext().tertiaryId(key);
	}

	public Integer findTertiaryId(String key) {
		return getContext().findTertiaryId(key);
	}

	public HashMap getPrimaryMap() {
		return getContext().getPrimaryMap();
	}
	public HashMap getSecondaryMap() {
		return getContext().getSecondaryMap();
	}
	public HashMap getTertiaryMap() {
		return getContext().getTertiaryMap();
	}

	
	/**
	 * Converts the characters collected for the current element into the text buffer
	 * on first access, resolving escape sequences (see unescapeText).
	 * 
	 * @return text buffer of the current element
	 * @throws SAXException if the text contains a wrong escape sequence
	 */
	protected StringBuffer collectText() throws SAXException {
		// Conversion happens once per text run. pendingChars is dropped so later characters calls
		// start a fresh run.
		if(!textCollected) {
			textCollected = true;
			// No characters gives an empty buffer, never null.
			textBuffer = pendingChars == null ? new StringBuffer() : unescapeText(pendingChars, 0, pendingChars.length);
			pendingChars = null;
		}
		return textBuffer;
	}
	
	/**
	 * Returns the text content of the current element
	 * @return text data or null if nothing collected
	 * @throws SAXException
	 */
	public String takeText() throws SAXException {
		StringBuffer buf = collectText();
		// Empty text is reported as null, the same as no text.
		if(buf == null || buf.length() == 0) return null;
		return buf.toString();
	}

	
	/**
	 * -1 when no locator has been set.
	 */
	protected int currentColumn() {
		if(locator != null) {
			return locator.getColumnNumber();
		}
		return -1;
	}
	
	protected int currentLine() {
		if(locator != null) {
			return locator.getLineNumber();
		}
		return -1;
	}
	


	/**
	 * Returns the path to appropriate document type XML schema file (DTD)
	 * 
	 * The descendants should resolve the DTD using parse parameter values
	 * 
	 * If it's unable to resolve the DTD it should return <code>null</code>
	 * 
	 * @param aPublicId public DTD id
	 * @param aSystemId system DTD id
	 * @return path to the file or <code>null</code> if it's unresolvable
	 */
	protected String resolvePath(String aPublicId, String aSystemId) {
		return null;
	}
	
	public PathResolver getEntityResolver() {
		return entityResolver;
	}
	
	public String tertiaryName(int typeId) {
		return getContext().tertiaryName(typeId);
	}


	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * One decoder instance is reused for every element. The returned object is only valid until
	 * the next startElement points it at new attributes.
	 */
	protected AttributeDecoder wrapAttributes(AttributeList attrs) {
		if(attributeDecoder == null) {
			attributeDecoder = new AttributeDecoder(this);
		}
		attributeDecoder.setDelegate(attrs);
		return attributeDecoder;
	}
	
	public NameIdMap getContext() {
		return context;
	}

	public ServiceRegistry getServiceRegistry() {
		return registry;
	}
	
	
	/**
	 * source must not be null, as its toString is called. The returned kind is read back from
	 * errorInfo after the listener has received it.
	 */
	public int logEvent(Object source, String message, int type, int kind, int severity) {
		errorInfo.setCode(type);
		errorInfo.setKind(kind);
		errorInfo.setMessage(message);
		errorInfo.setSource(source.toString());
		errorInfo.setColumn(currentColumn());
		errorInfo.setLine(currentLine());
		errorInfo.setSeverity(severity);
		flushError();
		return errorInfo.getKind();
	}

	/**
	 * Clears the name-to-id maps of the context.<br>
	 * This method is called prior XML parsing has started
	 */
	public void reset() {
		hasWarnings = false;
		clear();
	}
	
	public void clear() {
		getContext().clear();
	}
	
	
	/**
	 * Tells whether the last parsing reported errors
	 */
	public boolean hasErrors() {
		return hasWarnings;
	}
	
	public boolean isStopped() {
		return stopped;
	}
	
	public boolean isStopRequested() {
		return strict;
	}

	/**
	 * Resolves the escape sequences \\ and \xHHHH (four hex digits of the character code)
	 */
	protected StringBuffer unescapeText(char[] chars, int start, int length) throws SAXException {
		boolean dup = false;
		
		if(!isEnabled()) {
			return new StringBuffer(new String(chars, 0, chars.length));
		}
		// dup is set when escape chars are present in the text
		for(int i = start; i < (start + length); i++) {
			if(chars[i] == '\\') {
				dup = true;
		  		break;
		  	}
		}
		
		if(!dup) {
			StringBuffer buf = new StringBuffer(length);
			buf.append(chars, start, length);
			return buf;
		}
		// ok there were escape characters - transformation is necessary
		StringBuffer textBuffer = new StringBuffer();
		for(int i = start; i < (start + length); i++) {
			if(chars[i] == '\\') {
				// Skips the backslash; the next char selects the escape.
				i++;
				if (chars[i] == '\\') {
				    textBuffer.append('\\');
				}
				else if (chars[i] == 'x') {
				    char[] sequence = new char[4];
				    try {
				        sequence[0] = chars[++i];
				        sequence[1] = chars[++i];
				        sequence[2] = chars[++i];
				        sequence[3] = chars[++i];
				    }
				    catch (Exception e) {
				        e.printStackTrace();
				    }
				    // The four chars are read as a hex code unit, e.g. 00e9 gives the char with
				    // code 0xE9.
				    textBuffer.append((char)Integer.parseInt(new String(sequence), 16));
				}
				else {
					throw new SAXException("Wrong escape sequence - the char after \\ =" + chars[i]);
				}
			}
			else {
				textBuffer.append(chars[i]);
			}
		}
		return textBuffer;
	} 


	
	protected void failWith(Exception err) throws SAXException {
		err.printStackTrace();
		throw new SAXException(err);
	}
	
	/**
	 * Warnings, recoverable errors and fatal errors all end parsing. fail always throws, with
	 * error code 4 and the parser's line and column appended to the message.
	 */
	protected void reportParseError(SAXParseException err) throws SAXException {
		StringBuffer buf = new StringBuffer();
		buf.append(err.getMessage()).append(" Line ").append(err.getLineNumber())
			.append(", column ").append(err.getColumnNumber());
		fail(buf.toString(), 4);
		throw new SAXException(FAILURE_MESSAGE);
	}
	
	/**
	 * Without an entity resolver the system id goes to the parser as is. With one, the subclass
	 * must accept the DTD in resolveSystemId and map it to a name in resolvePath. A rejected or
	 * unresolvable DTD ends parsing through fail.
	 */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
		InputSource src = null;
		if(getEntityResolver() == null) {
			src = new InputSource(systemId);
		}
		else {
			if(!resolveSystemId(publicId, systemId)) {
				fail("DTD " + systemId + " is not supported by document handler", 4);
				return src;
			}
			String filename = resolvePath(publicId, systemId);
			src = getEntityResolver().resolveInput(filename);
			if(src == null) {
				fail("Invalid XML format: Unable to resolve DTD " + systemId, 4);
			}
		}
		return src;
	}
	
	public void setEntityResolver(PathResolver resolver) {
		entityResolver = resolver;
	}
	
	
	/**
	 * Sets the document locator which is used to trace line number of events
	 * @param aLoc
	 */
	public void setDocumentLocator(Locator aLoc) {
		locator = aLoc;
	}

	/**
	 * Sets the ParseListener instance to notify
	 * @param aListener
	 */
	public void setListener(ParseListener aListener) {
		listener = aListener;
	}
	

	/**
	 * Turns resolving of escape sequences in the text on or off
	 */
	public void setEnabled(boolean toggle) {
		enabled = toggle;
	}
	
	/**
	 * Sets the runtime cache to use
	 * @param settings
	 */
	public void setCache(ObjectStore settings) {
		cache = settings;
	}
	
	public void setContext(NameIdMap ids) {
		this.context = ids;
	}
	
	public void setServiceRegistry(ServiceRegistry reg) {
		registry = reg;
	}
	
	
	/**
	 * Delegates the parsing start event to onDocumentStart
	 * @see AbstractImportHandler#onDocumentStart()
	 * @throws SAXException
	 */
	public void startDocument() throws SAXException {
		try {
			onDocumentStart();
		}
		catch(SAXException e) {
			throw e;
		}
		catch(Exception e) {
			failWith(e);
		}
	}
	
	/**
	 * Encapsulates startElement handling. Provides preprocessing actions and also handles exceptions.<br>
	 * If some custom exceptions are thrown by its descendants they should be wrapped by SAXException
	 * @param elementName
	 * @param attrs
	 * @throws SAXException
	 */
	public void startElement(String elementName, AttributeList _attrs) throws SAXException {
		// currentElement is set even when parsing was stopped.
		currentElement = elementName;
		if(isStopped()) {
			throwStopped();
		}
		eventInfo.setLine(currentLine());
		flushEvent();
		try {
			handleStartElement(elementName, wrapAttributes(_attrs));
		}
		catch(SAXException e) {
			throw e;
		}
		catch(Exception e) {
			failWith(e);
		}
	}
	
	
	/**
	 * Only sets a flag. Parsing ends at the next start tag, which throws.
	 */
	public void stop() {
		stopped = true;
	}

	/**
	 * This method uses reportParseError
	 */
	public void warning(SAXParseException err) throws SAXException {
		reportParseError(err);
	}

}
