package app.html;

import app.editor.ColorConstants;
import app.editor.CssToHtmlConverter;
import app.editor.DocumentCleaner;
import app.editor.HorizontalRuleConverter;
import app.editor.HtmlStyles;
import app.editor.HtmlUtils;
import app.util.BidiHashMap;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Segment;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

public class BasePanel extends HTMLWriter {

	protected static int maxEntityLength = 0;
	protected static final char[] whitespaceChars;

	// when set, every written string is enclosed in '=' characters
	private static boolean wrapWithEquals = false;

	// whether the previous space was written out as &nbsp;
	protected boolean lastWasNbsp;
	private CssToHtmlConverter attributeFormatter;
	private Stack elementStack = new Stack();
	protected Set hiddenTags;
	protected MutableAttributeSet scratchAttributes;
	private boolean contentPending;
	private boolean preformatted;
	private boolean skipNextElement;
	private boolean endsWithNewline;
	private int preEndOffset;
	public static final BidiHashMap entityMap = new BidiHashMap();
	private boolean suppressing;
	private Segment segmentBuffer;
	protected Map tagReplacements;
	private ArrayList openEmbeddedTags;
	private HashSet tagsToClose;
	private char[] charBuffer;
	private boolean wrapLines;
	private boolean ready;

	/**
	 * This block must stay below the declarations of entityMap and maxEntityLength. Static
	 * initializers run in textual order, so otherwise the map would still be null and the maximum
	 * would be reset to 0.
	 */
	static
	{
		/*
		 * Register the HTML entities written out for special characters.
		 */
		registerEntity(0x0022, "&quot;");
		registerEntity(0x0026, "&amp;");
		registerEntity(0x003C, "&lt;");
		registerEntity(0x003E, "&gt;");
		registerEntity(0x00A0, "&nbsp;");
		registerEntity(0x00A1, "&iexcl;");
		registerEntity(0x00A2, "&cent;");
		registerEntity(0x00A3, "&pound;");
		registerEntity(0x00A4, "&curren;");
		registerEntity(0x00A5, "&yen;");
		registerEntity(0x00A6, "&brvbar;");
		registerEntity(0x00A7, "&sect;");
		registerEntity(0x00A8, "&uml;");
		registerEntity(0x00A9, "&copy;");
		registerEntity(0x00AA, "&ordf;");
		registerEntity(0x00AB, "&laquo;");
		registerEntity(0x00AC, "&not;");
		registerEntity(0x00AD, "&shy;");
		registerEntity(0x00AE, "&reg;");
		registerEntity(0x00AF, "&macr;");
		registerEntity(0x00B0, "&deg;");
		registerEntity(0x00B1, "&plusmn;");
		registerEntity(0x00B2, "&sup2;");
		registerEntity(0x00B3, "&sup3;");
		registerEntity(0x00B4, "&acute;");
		registerEntity(0x00B5, "&micro;");
		registerEntity(0x00B7, "&middot;");
		registerEntity(0x00B6, "&para;");
		registerEntity(0x00B8, "&cedil;");
		registerEntity(0x00B9, "&sup1;");
		registerEntity(0x00BA, "&ordm;");
		registerEntity(0x00BB, "&raquo;");
		registerEntity(0x00BC, "&frac14;");
		registerEntity(0x00BD, "&frac12;");
		registerEntity(0x00D7, "&times;");
		registerEntity(0x00D8, "&Oslash;");
		registerEntity(0x00DF, "&szlig;");
		registerEntity(0x00F0, "&eth;");
		registerEntity(0x00F7, "&divide;");
		registerEntity(0x00F8, "&oslash;");

		whitespaceChars = new char[]{' ', '\n', '\r', '\t', '\f'};
		// Kept sorted so the array can be searched with Arrays.binarySearch.
		Arrays.sort(whitespaceChars);
	}

	/**
	 * This constructor initializes a newly created
	 * <code>HTMLWriter</code> object so that it will write the portion
	 * of <code>doc</code> from <code>pos</code> to
	 * <code>pos</code> + <code>len</code> to the writer
	 * <code>out</code>.
	 *
	 * @param out the Writer to write out
	 * @param doc the document to write out
	 * @param pos the start location to write out
	 * @param len the number of character to write out
	 */
	public BasePanel(Writer out, HTMLDocument doc, int pos, int len)
	{

		super(out, doc, pos, len);
		attributeFormatter = new CssToHtmlConverter();
		openEmbeddedTags = new ArrayList(5);
		tagsToClose = new HashSet(5);

		scratchAttributes = null;
		charBuffer = null;
		hiddenTags = null;
		tagReplacements = null;
		lastWasNbsp = false;
		initWriter();
	}

	/**
	 * This constructor initializes a newly created
	 * <code>HTMLWriter</code> object so that it will write
	 * the entire document <code>doc</code> to the writer
	 * <code>out</code>.
	 *
	 * @param out the Writer to write out
	 * @param doc the document to write out
	 */
	public BasePanel(Writer out, HTMLDocument doc)
	{

		super(out, doc);
		attributeFormatter = new CssToHtmlConverter();

		openEmbeddedTags = new ArrayList(5);
		tagsToClose = new HashSet(5);

		scratchAttributes = null;
		charBuffer = null;
		hiddenTags = null;
		tagReplacements = null;
		lastWasNbsp = false;
		initWriter();
	}

	static void writeChar(BasePanel anHTMLWriter, char aChar) throws IOException{
		anHTMLWriter.write(aChar);
	}

	static void writeCharB(BasePanel anHTMLWriter, char aChar) throws IOException{
		anHTMLWriter.write(aChar);
	}
	static void writeCharC(BasePanel anHTMLWriter, char aChar) throws IOException{
		anHTMLWriter.write(aChar);
	}

	public void addHiddenTag(HTML.Tag aTag)
	{
		getHiddenTags().add(aTag);
	}

	/**
	 * Add a set of tags that will be supressed
	 *
	 */
	public void addHiddenTags(Set someTags)
	{
		// A null set is ignored.
		if (someTags != null)
		{
			Set myHidden = getHiddenTags();
			myHidden.addAll(someTags);
		}
	}

	/**
	 * maxEntityLength tracks the longest registered entity. escapeAt uses it to bound its '&'
	 * lookahead.
	 */
	protected static void registerEntity(int aChar, String anEntity)
	{
		entityMap.put(new Character((char) aChar), anEntity);
		if (anEntity.length() > maxEntityLength)
		{
			maxEntityLength = anEntity.length();
		}
	}

	/**
	 * Add a set of tag replacements where the key is the replaced tag with
	 * the value as the replacing tag
	 *
	 */
	public void addTagReplacements(Map newTagReplacements)
	{
		Map myReplacements = getTagReplacements();
		// A null map throws NullPointerException from putAll.
		myReplacements.putAll(newTagReplacements);
	}

	public void addTagReplacement(HTML.Tag replacedTag, HTML.Tag replacementTag)
	{
		Map myReplacements = getTagReplacements();
		myReplacements.put(replacedTag, replacementTag);
	}

	protected void addTagToClose(HTML.Tag aTag)
	{
		tagsToClose.add(aTag);
	}

	protected boolean isSuppressing()
	{
		return suppressing;
	}

	/**
	 * Closes the open embedded tags that no longer match the given attributes
	 * and reopens the ones above them that are still in effect.
	 */
	protected void closeOutUnwantedEmbeddedTags(AttributeSet anAttrSet) throws IOException
	{
		tagsToClose.clear();
		MutableAttributeSet myAttrs = resetScratchAttributes();
		attributeFormatter.convertCssToHtml(anAttrSet, myAttrs);
		{
			int oldEmbeddedTagIndex = -1;
			int size = openEmbeddedTags.size();

			// Scanning from the top down leaves oldEmbeddedTagIndex at the lowest mismatching
			// token.
			for (int x = size - 1; x >= 0; x--)
			{
				TagToken token = (TagToken) openEmbeddedTags.get(x);
				if (myAttrs == null || attributeMatches(myAttrs, token))
				{
					oldEmbeddedTagIndex = x;
					addTagToClose(token.getTag());
				}
			}
			if (oldEmbeddedTagIndex == -1)
			{
				return;
			}
			// True when every token from the lowest mismatch upward must be closed. The removal
			// below then skips the per-tag lookup.
			boolean removeAll = size - oldEmbeddedTagIndex == tagsToClose.size();

			//Wrap up things from the earlier indexes.
			for (int x = size - 1; x >= oldEmbeddedTagIndex; x--)
			{
				TagToken myTToken = ((TagToken) openEmbeddedTags.get(x));
				if (removeAll || tagsToClose
				.contains(myTToken.getTag()))
					openEmbeddedTags.remove(x);
				// Every token above the lowest mismatch gets an end tag, even one that is kept, so
				// the markup stays properly nested.
				myTToken.write(false);
			}
			//Continue adding new tags.
			for (int x = oldEmbeddedTagIndex; x < openEmbeddedTags.size(); x++)
			{
				TagToken myTToken = ((TagToken) openEmbeddedTags.get(x));
				myTToken.write(true);
			}
		}
	}

	/**
	 * Writes out an element that has no children.
	 */
	protected void emptyTag(Element anElement) throws BadLocationException,
	IOException
	{

		if (!contentPending && !preformatted)
		{
			indent();
		}
		AttributeSet attributes = collectAttributes(anElement);
		closeOutUnwantedEmbeddedTags(attributes);
		writeEmbeddedTags(attributes);

		// Content is written inline and never goes through the block line-break handling below.
		if (isTagElement(anElement, HTML.Tag.CONTENT))
		{
			contentPending = true;
			text(anElement);
			return;
		}
		if (isTagElement(anElement, HTML.Tag.COMMENT))
		{
			comment(anElement);
			return;
		}

		boolean block = isBlock(anElement);
		if (contentPending && block)
		{
			writeLineSeparator();
			indent();
		}
		if (!HorizontalRuleConverter.isHrMarked(anElement)){
			write('<');
			// For an element that isHemptyTag reports, a closing tag "</name>" is written instead
			// of a start tag.
			if (getTag(anElement) != null && isEmptyTag(anElement)) {
				write('/');
			}
			write(anElement.getName());
			writeAttributes(attributes);
			write('>');
		}
		else
			write(ColorConstants.LINE_BREAK);
		if (!contentPending || block)
		{
			writeLineSeparator();
			if (block && contentPending)
				indent();
		}
	}

	/**
	 * Writes out an end tag for an element.
	 *
	 * @param anElement
	 *            the Element to output an end tag for
	 * @exception IOException
	 *                on any I/O error
	 */
	protected void endTag(Element anElement) throws IOException{
		if (synthesizedElement(anElement)){
			return;
		}
		if (isPreformatted(anElement)){
			preformatted = false;
		}
		AttributeSet attributes = anElement.getAttributes();
		// Inline tags opened inside this element are closed before its own end tag is written.
		closeOutUnwantedEmbeddedTags(attributes);
		if (contentPending){
			if (!endsWithNewline){
				writeLineSeparator();
			}
			endsWithNewline = false;
			contentPending = false;
		}
		if (isBlock(anElement)){
			indent();
		}
		write(HtmlUtils.getClosingTag(anElement));
		writeLineSeparator();
	}

	/**
	 * Looks for any special character at the given array position
	 * and, if detected, returns an HTML string that replaces the character,
	 * or <code>null</code> if no character substitution is necessary.
	 *
	 * @param charArray - character array to check for special characters.
	 * @param arrayOffset - array offset from which to start the check.
	 * @param arrayEnd - array index at which the characters to check end.
	 * @return &lt;HTML entity string&gt; if HTML entity is necessary, or
	 *	null if not.
	 */
	protected String escapeAt(char[] charArray, int arrayOffset, int arrayEnd){
		String entity = null;
		char thisChar = charArray[arrayOffset];

		switch (thisChar){
		case '\t':
		case '\n':
		case '\r':
			break;
		// Runs of spaces alternate between a plain space and &nbsp;, so three spaces come out as "
		// &nbsp; ". A non-space character does not reset lastWasNbsp; only a space, or the start
		// of output(), does.
		case ' ':
			/*
			 * If not formatted, perhaps substitute.
			 */
			if (!preformatted && !lastWasNbsp){
				/*
				 * This space follows another one, return non-breaking space.
				 */
				if ((arrayOffset > 0) && (charArray[arrayOffset-1] ==' ')) {
					entity = "&nbsp;";
					lastWasNbsp = true;
				}
			} else
				lastWasNbsp = false;
			break;
		case '&':
			/*
			 * find out if it refers to a character
			 * check if character is a known entity
			 */
			int length = Math.min(arrayEnd - arrayOffset, maxEntityLength);
			String ch = new String(charArray, arrayOffset, length);
			int idx = ch.indexOf(';');
			/*
			 * A valid entity string must be found to not convert '&'
			 */
			if (idx > 0){
				ch = ch.substring(0, idx + 1);
				if (entityMap.containsValue(ch)) {
					/*
					 * Character is an existing entity, do NOT convert it.
					 */
					entity = "&";
					break;
				}
			}
			/*
			 * Character is not an existing entity or is invalid, convert it.
			 */
			entity = "&amp;";
			break;
		default:
			// Inside preformatted text only '<' and '>' are escaped. Other registered characters
			// such as '"' are written as they are.
			if ((!preformatted || thisChar == '<' || thisChar == '>') && isEntityChar(thisChar)){
				entity = getEntity(thisChar);
			} else if (thisChar > 127){
				if (Switches.alwaysFalse()){
					StringBuffer buf = new StringBuffer("&#");
					buf.append(String.valueOf((int) thisChar));
					buf.append(';');
					entity = buf.toString();
				} else
					entity = new String(new char[]{thisChar});
			}
		}
		return entity;
	}

	/**
	 * Find the right element: the replacement of the element's tag, the
	 * element itself, or null if its tag is hidden.
	 */
	protected Element resolveElement(Element anElement) {
		HTML.Tag tag = HtmlUtils.getTag(anElement);
		Element node;
		// A replacement is checked before hiding, so a tag that is both replaced and hidden is
		// still written under its replacement.
		if (hasReplacement(tag)) {
			node = HtmlUtils.createElement(anElement, (HTML.Tag) getTagReplacements().get(tag));
		} else if (isHidden(tag)) {
			node = null;
		} else {
			node = anElement;
		}
		return node;
	}

	protected HTML.Tag getTag(Element anElement) {
    	return HtmlUtils.getTag(anElement);
	}

	/**
	 * One shared set is cleared and returned on every call. A caller must not hold it across
	 * another call.
	 */
	protected MutableAttributeSet resetScratchAttributes(){
		if(scratchAttributes == null){
			scratchAttributes = new SimpleAttributeSet();
		}
		else
			scratchAttributes.removeAttributes(scratchAttributes);
		return scratchAttributes;
	}

	protected Set getHiddenTags()
	{
		if (hiddenTags == null)
		{
			hiddenTags = new HashSet();
		}

		return hiddenTags;
	}

	/**
	 * Gets all the attributes for an element, adjusted for the hidden tags.
	 * Call this for an element instead of using the AttributeSet coming from
	 * the document model.
	 *
	 * @param anElement
	 * @return adjusted attributes
	 */
	protected AttributeSet collectAttributes(Element anElement)
	{

		AttributeSet attrs = anElement.getAttributes();

		// A copy is adjusted, so the document's own attributes are never modified.
		SimpleAttributeSet out = new SimpleAttributeSet(attrs);

		if (isHidden(HTML.Tag.B) && HtmlStyles.isBold(attrs))
		{
			HtmlStyles.setBold(out);
		}
		if (isHidden(HTML.Tag.U) && HtmlStyles.isUnderline(attrs))
		{
			HtmlStyles.setUnderline(out);
		}
		if (isHidden(HTML.Tag.I) && HtmlStyles.isItalic(attrs))
		{
			HtmlStyles.setItalic(out);
		}
		if (isHidden(HTML.Tag.SUB) && HtmlStyles.isSubscript(attrs))
		{
			HtmlStyles.setSubscript(out);
		}
		if (isHidden(HTML.Tag.SUP) && HtmlStyles.isSuperscript(attrs))
		{
			HtmlStyles.setSuperscript(out);
		}
		// With A hidden, the link attribute is dropped from the copy.
		if (isHidden(HTML.Tag.A) && attrs.getAttribute(HTML.Tag.A) != null)
		{
			out.removeAttribute(HTML.Tag.A);
		}

		if (Switches.alwaysTrue())
		{
			Element parentElement = DocumentCleaner.findParentBlock(anElement);

			if (parentElement != null)
				DocumentCleaner.stripRedundantStyle(out, HtmlUtils
						.getTag(parentElement));
		}
		return out;
	}

	/**
	 * Gets the last character of a segment.
	 *
	 * @param aSegment
	 *            the segment to get a character from
	 *
	 * @return last character of a segment
	 */
	protected char lastChar(Segment aSegment){
		// Requires count > 0, which every caller checks first.
		return aSegment.array[aSegment.offset + aSegment.count - 1];
	}

	protected static String getEntity(char aCh)
	{
		String ent = null;
		ent = (String) entityMap.get(new Character(aCh));
		return ent;
	}

	protected Segment getSegment()
	{
		if (segmentBuffer == null)
		{
			segmentBuffer = new Segment();
		}
		return segmentBuffer;
	}

	protected Map getTagReplacements()
	{
		if (tagReplacements == null)
			tagReplacements = new HashMap();

		return tagReplacements;
	}

	/**
	 * Checks whether the element's attributes mark it as preformatted.
	 */
	protected boolean hasSpecialStyle(Element anElement)
	{
		return HtmlStyles.isPreformatted(anElement.getAttributes());
	}

	/**
	 * The indent level grows only for a child of the previous element outside preformatted text. A
	 * synthesized child hands the increase on to the element after it through skipNextElement.
	 */
	protected boolean shouldOpenTag(Element previousElem, Element commonElem)
	{
		/*
		 * Only a child of the previous element opens a new indent level,
		 * and not while inside a preformatted element.
		 */
		if (commonElem.getParentElement() == previousElem && !preformatted)
		{
			/*
			 * The element after a synthesized one gets the indent.
			 */
			if (skipNextElement)
			{
				skipNextElement = false;
				return true;
			}

			/*
			 * A synthesized element passes the indent on to the next element.
			 */
			if (synthesizedElement(commonElem))
			{
				skipNextElement = true;
				return false;
			}

			if (!synthesizedElement(previousElem))
			{
				return true;
			}
		}
		return false;
	}

	protected void resetState()
	{
		contentPending = false;
		skipNextElement = false;
		endsWithNewline = false;
		preformatted = false;
		// superclass state
		setCurrentLineLength(0);
		segmentBuffer = getSegment();
		// The indent is 2 when ready is set, which initWriter always does, and 0 otherwise.
		setIndentSpace(getReady() ? 2 : 0);
		this.setSuppressing(false);
		this.setCanWrapLines(false);
	}
	/**
	 * Set up the HTMLWriter default values.
	 */
	protected void initWriter()
	{
		// With an unlimited line length the superclass never breaks lines by length. Wrapping is
		// switched on only while text() writes non-preformatted text.
		setLineLength(Integer.MAX_VALUE);
		this.setCanWrapLines(false);
		this.setWrapLines(false);
		ready = true;
	}

	protected boolean isBlock(Element anElement)
	{
		return HtmlUtils.isBlockElement(anElement);
	}

	/**
	 * Checks whether the element is to be written out as a closing tag.
	 */
	protected boolean isEmptyTag(Element anElement)
	{
		return HtmlUtils.isEndTag(anElement);
	}

	protected boolean isHidden(HTML.Tag aTag){
		boolean isHidden;
		// Only reads the set and never creates it, so checking does not allocate.
		if (hiddenTags == null){
			isHidden = false;
		} else
			isHidden = hiddenTags.contains(aTag);
		return isHidden;
	}

	protected boolean hasReplacement(HTML.Tag aTag) {
		boolean hasReplacement;
		if (tagReplacements == null){
			hasReplacement = false;
		} else
			hasReplacement = tagReplacements.containsKey(aTag);
		return hasReplacement;
	}

	protected boolean isPreformatted(Element anElement){
		return HtmlUtils.isFormatted(anElement);
	}

	/**
	 * Checks whether the character has a registered entity.
	 */
	protected static boolean isEntityChar(char aChar)
	{
		return entityMap.containsKey(new Character(aChar));
	}

	public boolean getWrapLines(){
		return wrapLines;
	}

	public boolean getReady(){
		return ready;
	}

	protected boolean isTagElement(Element anElement, HTML.Tag aTag){
		return HtmlUtils.hasTag(anElement, aTag);
	}

	/**
	 * Returns true when the token no longer applies, meaning the tag is absent or its value
	 * differs. Returns false only for an equal value, where two nulls count as equal.
	 */
	protected boolean attributeMatches(AttributeSet anAttrSet, TagToken aToken )
	{
		if (anAttrSet != null && anAttrSet.isDefined(aToken.getTag()))
		{

			Object theatAttVal = aToken.getValue();
			Object inTheElementAttVal = anAttrSet.getAttribute(aToken.getTag());

			if( ( theatAttVal == null && inTheElementAttVal == null)
					|| (theatAttVal != null && theatAttVal.equals(inTheElementAttVal)))
			{
				return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Outputs all characters to the Writer from the indicated array. While
	 * suppressing is set, special characters are replaced with entities.
	 *
	 * @param charArray - character array to check is in array offset/length range
	 * @param arrayOffset - array offset at which to start reading characters
	 * @param arrayLength - count of characters to read from character array
	 * @exception IOException if any I/O error occurs
	 * @see HTMLWriter#output(char[], int, int)
	 */
	protected void output(char[] charArray, int arrayOffset, int arrayLength) throws IOException
	{
		if (!isSuppressing())
		{
			/*
			 * All is good, call the HTMLWriter super implementation.
			 */
			super.output(charArray, arrayOffset, arrayLength);
			return;
		}

		// Each call starts with no pending &nbsp;, so the space alternation restarts per written
		// chunk.
		lastWasNbsp = false;

		int startOfText = arrayOffset;
		int limit = arrayLength  + arrayOffset;

		for (int i = arrayOffset; i < limit; i++){
			String entity = escapeAt(charArray, i, limit);
			if (entity != null && entity.length() > 0){
				/*
				 * A character was replaced, so write out contents so far
				 */
				if (i > startOfText){
					super.output(charArray, startOfText, i - startOfText);
				}
				// The replaced character is skipped. The text before it was already flushed, so
				// output order is preserved.
				startOfText = i + 1;
				writeString(entity);
			}
		}
		if (startOfText < limit) {
			super.output(charArray, startOfText, limit - startOfText);
		}
	}

	/**
	 * Writes the string to the writer. This converts the string to
	 * character array and then uses HTMLWriter.output().
	 *
	 * @param aString string to write
	 * @exception IOException on any I/O exceptions
	 */
	protected void writeString(String aString) throws IOException
	{
		int length = aString.length();

		// The buffer only ever grows and is reused across calls.
		if (charBuffer == null || charBuffer.length < length)
		{
			charBuffer = new char[length];
		}
		aString.getChars(0, length, charBuffer, 0);

		// Goes straight to the superclass so entity strings are not passed through escapeAt again.
		super.output(charBuffer, 0, length);
	}

	protected void setSuppressing(boolean shouldSuppress)
	{
		suppressing = shouldSuppress;
	}

	public void setWrapLines(boolean flag){
		wrapLines = flag;
	}

	public void setReady(boolean flag){
		ready = flag;
	}

	protected void startTag(Element anElement) throws IOException, BadLocationException
	{
		if (synthesizedElement(anElement))
		{
			return;
		}
		if (isPreformatted(anElement))
		{
			preformatted = true;
			// Lets text() recognize the final chunk of this preformatted element.
			preEndOffset = anElement.getEndOffset();
		}

		AttributeSet attributes = anElement.getAttributes();
		closeOutUnwantedEmbeddedTags(attributes);
		if (contentPending)
		{
			writeLineSeparator();
			contentPending = false;
			endsWithNewline = false;
		}
		indent();
		write('<');
		write(anElement.getName());

		Element contentElement = null;
		if (contentElement != null){
			MutableAttributeSet mas = new SimpleAttributeSet();
			mas.addAttributes(attributes);
			mas.addAttributes(contentElement.getAttributes());
			writeAttributes(mas);
		} else {
			writeAttributes(attributes);
		}
		write('>');
		if (!isPreformatted(anElement) || isPreformatted(anElement)) {
			writeLineSeparator();
		}

	}

	protected void text(Element elem) throws BadLocationException,
	IOException
	{
		// Clipped to the range given to the constructor, so partial writes emit only the covered
		// text.
		int start = Math.max(getStartOffset(), elem.getStartOffset());
		int end = Math.min(getEndOffset(), elem.getEndOffset());
		if (start < end)
		{
			int len;

			endsWithNewline = false;
			getDocument().getText(start, end - start, segmentBuffer);
			len = segmentBuffer.count;
			if (len > 0)
			{
				endsWithNewline = (lastChar(segmentBuffer) == '\n');
				// the text ending a preformatted element loses its last character
				if (preformatted && (end == preEndOffset))
				{
					if (segmentBuffer.count <= 1)
					{
						return;
					} else
					{
						segmentBuffer.count--;
					}
				}
				if (preformatted || hasSpecialStyle(elem))
				{
					this.setCanWrapLines(false);
				} else
					this.setCanWrapLines(true);
				// Escaping applies only while text content is written. Tags and attributes written
				// through write(String) are never escaped.
				this.setSuppressing(true);
				/*
				 * The segment has an array, so write it out.
				 */
				write(segmentBuffer.array, segmentBuffer.offset,
						segmentBuffer.count);
				this.setSuppressing(false);
				this.setCanWrapLines(false);
			}
		}
	}

	protected void write(String content) throws IOException
	{
		if (wrapWithEquals)
		{
			super.write('=');
		}
		super.write(content);
		if (wrapWithEquals)
		{
			super.write('=');
		}
	}

	/**
	 * Writes out the document of the HTMLWriter. This can be called to generate a string
	 * containing html based on the input document to the writer.
	 *
	 * @exception IOException on any I/O errors
	 * @exception BadLocationException if pos represents an invalid location within the document.
	 */
	public void write() throws IOException, BadLocationException
	{
		Element node;
		Element lastNode = null;
		Element nextNode = null;

		// Must run first: text() reads segmentBuffer directly, and resetState assigns it.
		resetState();
		ElementIterator it = getElementIterator();

		while ((nextNode = it.next()) != null)
		{
			/*
			 * Skip the elements outside the range to write.
			 */
			if (inRange(nextNode))
			{
				if (lastNode != null)
				{
					if (shouldOpenTag(lastNode, nextNode))
					{
						incrIndent();
					}
					else
					{
						// Moving to an element with a different parent ends every open element up
						// to that parent. Synthesized elements are popped without an end tag.
						if (lastNode.getParentElement() !=
							nextNode.getParentElement())
						{

							// pop off everything up to the next nodes parent
							Element topElement = (Element) elementStack.peek();
							while (topElement != nextNode.getParentElement())
							{
								elementStack.pop();
								if (!synthesizedElement(topElement))
								{
									if (!isPreformatted(topElement))
										decrIndent();
									Element node2 = resolveElement(topElement);
									if(node2!=null)
										endTag(node2);
								}
								topElement = (Element) elementStack.peek();
							}
						}
						// Moving to a sibling: if the previous element was pushed as a container,
						// it ends here.
						if (lastNode.getParentElement() == nextNode.getParentElement())
						{
							Element topElement = (Element) elementStack.peek();
							if (topElement == lastNode)
							{
								elementStack.pop();
								Element node2 = resolveElement(topElement);
								if(node2!=null)
									endTag(node2);
							}
						}
					}
				}
				// now write the start or empty tag
				Element middleNode = resolveElement(nextNode);
				// Only non-leaf elements go on the stack. Their end tags are written when a later
				// element leaves them or at the end of the document. Hidden ones are still pushed
				// to keep the nesting.
				if (!nextNode.isLeaf())
				{
					elementStack.push(nextNode);
					if (middleNode != null)
					{
						startTag(middleNode);
					}
				}
				else if (middleNode != null)
				{
					emptyTag(middleNode);
				}
				lastNode = nextNode;
			}
		}

		/*
		 *  Close out the embedded tags that are still open after the last content.
		 */
		closeOutUnwantedEmbeddedTags(null);

		/*
		 * write out end tags for open elements
		 */
		while (!elementStack.empty())
		{
			node = resolveElement((Element) elementStack.pop());
			if (node != null && !synthesizedElement(node))
			{
				if (!isPreformatted(node))
				{
					decrIndent();
				}
				endTag(node);
			}
		}
		// release the text buffer of the segment
		segmentBuffer.array = null;
	}

	protected void writeAttributes(AttributeSet attr) throws IOException
	{
		write(attributeFormatter.toAttributeString(attr));
	}

	protected void writeEmbeddedTags(AttributeSet anAttrSet) throws IOException
	{

		if (anAttrSet == null || anAttrSet.getAttributeCount() == 0)
		{
			return;
		}
		MutableAttributeSet attrswritten = new SimpleAttributeSet();

		attributeFormatter.convertCssToHtml(anAttrSet, attrswritten);

		Object tagO;
		Enumeration enumerator = attrswritten.getAttributeNames();
		TagToken startTag;
		while (enumerator.hasMoreElements())
		{
			tagO = enumerator.nextElement();
			if (tagO instanceof HTML.Tag)
			{
				HTML.Tag tag = (HTML.Tag) tagO;
				// FORM is never written as an embedded tag.
				if(tag == HTML.Tag.FORM)
					continue;
				startTag = new TagToken(this,
						tag, attrswritten.getAttribute(tag));
				// A token already open, as judged by TagToken equality, is not opened again.
				if (openEmbeddedTags.contains(startTag))
					/*
					 * do not duplicate the tag
					 */
					continue;
				startTag.write(true);
				openEmbeddedTags.add(startTag);
			}
		}
	}



}
