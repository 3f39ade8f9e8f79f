package app.xml.writer;

import app.xml.map.XmlConstants;

import java.io.IOException;
import java.io.Writer;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Writes low level XML markup, including character escaping and optional indenting.
 * Does not provide thread-safe operation; all operations must be externally synchronized.
 * 
 */
public class XmlWriter implements XmlConstants {
    
	/**
	 * Null until set by the constructor or setWriter; every write goes through it.
	 */
	private Writer out;
	
    private Stack bufferPool;
    private String encoding;
    private boolean indenting;
    private boolean newlineBeforeIndent;
    /**
     * False only while a start tag has been written without its closing ">" or "/>"; prepareIndent
     * closes such a tag.
     */
    private boolean tagOpen;
    /**
     * Every StringBuffer write is copied through this array, at most BUFFER_SIZE characters at a
     * time.
     */
    private char[] charBuffer;
    
    private int depth;
    private int indentSize;

    
    /**
     * Creates a new XmlWriter instance without an output writer; one must be set
     * with <tt>setWriter</tt> before writing.
     */
    public XmlWriter() {
        
        super();

        tagOpen = false;
        
        depth = 0;
        
        indentSize = 2;
        
        this.encoding = null;
        
        indenting = false;
        
        this.newlineBeforeIndent = false;
        
        this.out = null;
        
        bufferPool = null;
        
        this.charBuffer = new char[BUFFER_SIZE];  // writeBuffer() method assumes this is declared so that initial length > 0

    	// A new writer starts with no pending start tag; this later assignment is the one that
    	// holds.
    	this.tagOpen = true;

    	this.depth = 0;
    	
    	this.bufferPool = new Stack();
    }

    /**
     * Creates a new XmlWriter instance that writes to the given endpoint.
     */
    public XmlWriter(Writer out) {
    	this();
        this.out = out;
    }
    

    /**
     * Compile-time constant, so the constructor above can already use it.
     */
    private static final int BUFFER_SIZE = 2000;
    
    /**
     * Writes an attribute-less element with escaped text content.
     * 
	 * @param data
	 * @throws IOException
	 */
	public void writeElement(String tag, String data, int indent) throws IOException {
		// Closes any pending start tag first, so the element is written after it rather than
		// inside it.
		prepareIndent(indent);

		StringBuffer buffer = acquireBuffer();

		buffer.append("<").append(tag).append(">");
		escapeString(data, buffer);
		buffer.append(END_TAG_OPEN).append(tag).append(">");

		writeBufferLine(indent(buffer, indent));

		releaseBuffer(buffer);
	}

    
    /**
     * Writes an element with the given attributes and escaped text content.
     * 
     * @param tag The tag of the element to write.
     * @param attrs The attributes of the element, may be null.
     * @param value The text content of the element.
     * @param indent The desired indentation level for the tag.
     * @throws IOException
     */
    public void writeElementWithAttrs(String tag, Attributes attrs, String value, int indent) throws IOException {
    	StringBuffer buffer = acquireBuffer();
    	
    	// The start tag is left open here, and the ">" appended below completes it.
    	writeStartTag(tag, attrs, indent);
        buffer.append(TAG_CLOSE);
        escapeString(value, buffer);
        buffer.append(END_TAG_OPEN).append(tag).append(TAG_CLOSE);
        writeBufferLine(buffer);
    	
    	// The buffer already supplied the ">", so the pending flag is cleared by hand; otherwise
    	// the next prepareIndent would close the tag a second time.
    	tagOpen = true;
    	
    	releaseBuffer(buffer);
    }
        
    /**
     * Writes an XML string directly, without escaping.
     * 
     * @param xml Custom XML to write
     * @param indent An initial indent for the xml data
     */
    public void writeRaw(String xml, int indent) throws IOException {
		// xml is written unescaped, so it must already be well-formed.
		prepareIndent(indent);
        
        StringBuffer buffer = acquireBuffer();
        
        buffer.append(xml);
        
        writeBufferLine(indent(buffer, indent));

        releaseBuffer(buffer);
    }
    
    /**
     * Closes a pending start tag and records the indentation level. Called by all methods that want
     * the tag to indent
     * 
     * @param indent The indentation level to prepare.
     * @throws IOException
     */
    protected final void prepareIndent(int indent) throws IOException {
        if (!tagOpen) {
            tagOpen = true;

            // A pending tag followed by a different level gets ">" and holds children; at the same
            // level it gets "/>". Example: start tag at level 1, next call at level 2 gives ">",
            // next call at level 1 gives "/>".
            if (indent != depth) {
                closeTag(true, indent);
            } else {
                closeTag(false, indent);
            }            
        }
        
        depth = indent;
    }
    
    /**
     * Clears the pooled buffers.
     */
    public final void resetBufferPool() {
    	bufferPool.clear();
    }
            
    /**
     * Closes the underlying writer.
     *  
     * @throws IOException
     */
    public final void close() throws IOException {
        out.close();
    }
        
    /**
     * Adds a closing tag to the XML document.
     * @param name Name of tag.
     * @param indent The indent to use.
     * @throws IOException
     */
	public final void endElement(String name, int indent) throws IOException {
		// Read before prepareIndent changes it. An end tag is written only when the writer was at
		// another level; if it was still at indent, a pending start tag has just been closed as
		// "/>" and needs no end tag.
		int currentDepth = depth;
		
		prepareIndent(indent);
		
		if (currentDepth != indent) {
	        
	        StringBuffer buffer = acquireBuffer();
	        
	        buffer.append(END_TAG_OPEN).append(name).append(TAG_CLOSE);
	
	        writeBufferLine(indent(buffer, indent));
	        
	        releaseBuffer(buffer);
	    }
    }
    
    /**
     * Flushes the underlying writer.
     * 
     * @throws IOException
     */
    public final void flush() throws IOException {
    	out.flush();
    }
    
        
    /**
     * The indent width. Defaults to 2.
     */
    public final int getIndentSize() {
        return indentSize;
    }
    
    /**
     * Gets the encoding written in the XML header.
     */
    protected final String getEncoding() {
        return encoding;
    }
    
    private final StringBuffer acquireBuffer() {
    	StringBuffer buffer = null;
    	
    	// With the pool empty a fresh buffer of capacity 100 is made; buffers never released are
    	// simply dropped.
    	if (bufferPool.empty())
    		buffer = new StringBuffer(100);
    	else
    		buffer = (StringBuffer)bufferPool.pop();
    	
    	return buffer;
    }
    
    public static void main(String[] args) {}
    
    public static final void escapeChar(char c, StringBuffer buffer) {
        // ISO control characters (0-31 and 127-159) become a backslash-x escape; this check runs
        // before the character reference branch below.
        if (Character.isISOControl(c)) {
            appendHexEscape(c, buffer);
            return;
        }
        
        // Remaining characters above 127 become decimal references, e.g. 233 becomes "&#233;".
        if (c < MIN_PRINTABLE || c > MAX_ASCII) {
        	buffer.append(CHAR_REF_OPEN).append(Integer.toString(c)).append(SEMICOLON);
        	return;
        }
        
        switch(c) {
        case '>':
            buffer.append("&gt;");
            break;
        case '<':
            buffer.append("&lt;");
            break;
        // A backslash is doubled so it cannot be read as the start of a backslash-x escape.
        case '\\':
            buffer.append("\\\\");
            break;
        case '"':
            buffer.append("&quot;");
            break;
        case '&':
            buffer.append("&amp;");        
            break;
        default:
            buffer.append(c);
            break;
        }        
    }

    private static boolean appendCodePointRef(String s, int i, StringBuffer buffer) {
        char c = s.charAt(i);
        // Only a high surrogate directly followed by a low surrogate matches; a lone surrogate
        // returns false and falls through to escapeChar.
        if (!Character.isHighSurrogate(c) || i + 1 >= s.length() || !Character.isLowSurrogate(s.charAt(i + 1)))
            return false;
        // The pair becomes one reference for the full code point, e.g. U+1F600 gives "&#128512;".
        // Callers then skip the low surrogate.
        buffer.append(CHAR_REF_OPEN).append(Integer.toString(Character.toCodePoint(c, s.charAt(i + 1)))).append(SEMICOLON);
        return true;
    }

    /** Appends the data as a CDATA section, split where the data holds the section's end. */
    private static void appendCData(String data, StringBuffer buffer) {
        // Each "]]>" becomes "]]]]><![CDATA[>", ending the section after "]]" and opening a new
        // one for ">". Example: "a]]>b" gives "<![CDATA[a]]]]><![CDATA[>b]]>".
        buffer.append(CDATA_START).append(data.replace(CDATA_END, "]]" + CDATA_END + CDATA_START + ">")).append(CDATA_END);
    }

    public static final void appendHexEscape(char c, StringBuffer buffer) {
        buffer.append('\\');
        buffer.append('x');
        
        /* Perform padding */
        String s = Integer.toHexString(c);
        
        // A char is at most 0xFFFF, so this is never negative; 0x1b is written as "\x001b".
        int appendLength = 4 - s.length();
        
        for (int i = 0; i < appendLength; ++i)
            buffer.append('0');
        
        for (int i = 0; i < s.length(); ++i)
            buffer.append(s.charAt(i));
    }

    /**
     * Escapes the characters of s into the buffer, except those contained in skipBackslash,
     * which are appended unchanged.
     */
    public static final void escapeChars(String s, StringBuffer buffer, String skipBackslash) {

        int length = s.length();
        
        char c;
        
        for (int i = 0; i < length; ++i) {
        	c = s.charAt(i);

            // Surrogate pairs become references before the skip test, so listing them in
            // skipBackslash has no effect.
            if (appendCodePointRef(s, i, buffer)) {
                ++i;
                continue;
            }

            // skipBackslash must not be null; any character it contains is appended unchanged.
            if (skipBackslash.indexOf(c) == -1)
            	escapeChar(c, buffer);
            else
            	buffer.append(c);
        }

    }
    
    
    /**
     * Escapes all characters of s into the buffer.
     */
    public static final void escapeString(String s, StringBuffer buffer) {

        int length = s.length();
        
        char c;
        
        for (int i = 0; i < length; ++i) {
        	c = s.charAt(i);

        	if (appendCodePointRef(s, i, buffer)) {
        		++i;
        		continue;
        	}

        	escapeChar(c, buffer);
        }

    }

    /**
     * Inserts a indent before the tag, with a depth based on the
     * given indent, if indenting is enabled. 
     * @param buffer The buffer to indent.
     * @param indent Amount of indentation (can be 0).
     */
    public final StringBuffer indent(StringBuffer buffer, int indent) {
        if (indenting) {
            // In this mode each level is one space and indentSize is ignored.
            if (newlineBeforeIndent) {
                for (int i = 0; i < indent; ++i) {
                    buffer.insert(0, ' ');
                }
            } else {
                // Example: indentSize 2 at level 3 gives 6 leading spaces. With indenting off the
                // buffer is returned unchanged.
                int indentSize = this.indentSize * indent;
                
                for (int i = 0; i < indentSize; ++i) {
                    buffer.insert(0, SPACE);
                }
            }
            
        }
        
        return buffer;
    }
    
    /**
     * Writes nothing.
     * @throws IOException
     */
    public final void writeEmpty(String tag) throws IOException {
    	
    }
    
    /**
     * Releases the buffer to the buffer pool, once it is no longer needed.
     */
    private final void releaseBuffer(StringBuffer buffer) {
    	if (buffer == null)
    		return;
    	
    	// Emptied before pooling so the next acquireBuffer gets a zero-length buffer; its capacity
    	// is kept.
    	buffer.delete(0, buffer.length());

    	bufferPool.push(buffer);
    }

    /**
     * Resets the indent level to 0.
     */
    public final void resetDepth() {
        depth = 0;
    }
    
    /**
     * Sets the encoding written in the XML header.
     */
    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
    
    /**
     * Changes the indent width.
     * @param indentSize The size of the indent. Can be set to 0.
     */
    public final void setIndentSize(int indentSize) {
        this.indentSize = indentSize;
    }

    /**
     * Indicates whether indentation should be performed on the output. Calling this method with a value
     * of <tt>true</tt> will enable indentation, which is by default of width 2. The indent width may be changed
     * with the <tt>setIndentSize(width)</tt> method.<br>
     * <br>
     * By default, indenting is <tt>false</tt>.
     * 
     * @param indenting
     */
    public final void setIndenting(boolean indenting) {
        this.indenting = indenting;
    }

    /**
     * Sets the new writer.
     * @param newWriter The another writer to use.
     */
    public final void setWriter(Writer newWriter) {
        this.out = newWriter;
    }

    /**
     * Writes an opening tag with the given attributes and closes it.
     * 
     * @param name The name of the element to write.
     * @param values The attributes of the element, may be null.
     * @param root If <tt>true</tt>, the tag is closed with ">", otherwise with "/>".
     * @param indent The desired indentation level for the tag.
     * @throws IOException
     */
	public final void writeAttributeElement(String name, Attributes values, boolean root, int indent) throws IOException {
		writeStartTag(name, values, indent);
		// root true closes with ">" and leaves the element open for children; false closes it as
		// "/>".
		closeTag(root, indent);
	}	
	
    public void writeTag(String element, int indent, boolean root) throws IOException {
		writeOpenStartTag(element, indent);
		closeTag(root, indent);
	}

	public void writeEmptyTag(String element, int indent) throws IOException {
		writeTag(element, indent, false);
	}
	
    /**
     * Writes the start of an element tag with its attributes. The tag is left open; it is closed by the
     * next call that prepares an indent, or explicitly with <tt>closeTag</tt>.
     * 
     * @param name The name of the element to write.
     * @param attrs The attributes and their values for the tag, may be null or empty attribute set.
     * @param indent Current depth of the tag. (For the root element, value will be 0)
     * 
     * @throws IOException
     */
    public final void writeStartTag(String name, Attributes attrs, int indent) throws IOException {
        prepareIndent(indent);
        
        StringBuffer buffer = acquireBuffer();
        
        buffer.append(TAG_OPEN).append(name);

        if (attrs != null) {
            
            /* Adds the attributes to the tag */
            for (int i = 0; i < attrs.getLength(); ++i) {
                // Values are escaped, so a '"' inside becomes "&quot;" and cannot end the quoted
                // value.
                buffer.append(SPACE_STRING).append(attrs.getLocalName(i)).append(EQUALS);
                buffer.append(QUOTE);
                escapeString(attrs.getValue(i), buffer);
                buffer.append(QUOTE);
            }
        }

        // No newline yet; closeTag adds ">" or "/>" and the line break.
        writeBuffer(indent(buffer, indent));
        
        // Marks the start tag as pending for the next prepareIndent or closeTag.
        tagOpen = false;

        releaseBuffer(buffer);
    }    

    
    /**
     * Writes the start of an attribute-less tag for a given element name, leaving the tag open.
     * 
     * @param name The name of the element to write.
     * @param indent The desired indentation level for the tag.
     * @throws IOException
     */
    public final void writeOpenStartTag(String name, int indent) throws IOException {
        prepareIndent(indent);
        
        StringBuffer buffer = acquireBuffer();
        
        buffer.append(TAG_OPEN).append(name);

        writeBuffer(indent(buffer, indent));
        
        tagOpen = false;

        releaseBuffer(buffer);
    }
    
    
    /**
     * Closes the pending start tag and ends the line.
     * @param root If <tt>true</tt>, the tag is closed with ">"; otherwise it is closed as an empty tag.
     * @param indent The indentation level to record.
     * @throws IOException
     */
    public final void closeTag(boolean root, int indent) throws IOException {
    	// Depth and flag are updated before writing, so the state is already current if the write
    	// throws.
    	this.depth = indent;

    	tagOpen = true;

        if (root) {
            writeLine(TAG_CLOSE);
            return;
        }
        
        writeLine(EMPTY_TAG_CLOSE);
    }

    
    /**
     * Writes the contents of the buffer to the writer, in segments of at most
     * BUFFER_SIZE characters.
     */
    private final void writeBuffer(StringBuffer buffer) throws IOException {
        int total = buffer.length();
        
        /*
         * Buffers longer than the char[] buffer are written in segments.
         */
        if (total > BUFFER_SIZE) {
            int begin = 0;
            
            int end = BUFFER_SIZE;
            
            int numberBytes = BUFFER_SIZE;

			do {
                buffer.getChars(begin, end, charBuffer, 0);                

                out.write(charBuffer, 0, numberBytes);
                
                begin = end;
                
                // Remaining characters, capped at the array size; reaching 0 ends the loop.
                numberBytes = total - begin;

                /*
                 * We have reached the last characters to write, so we
                 * set the bytes to write to the remaining length of the
                 * buffer.
                 */
                if (numberBytes > BUFFER_SIZE)
                	numberBytes = BUFFER_SIZE;
                
                end += numberBytes;

            } while (total > (end - numberBytes));
        }
        
        /*
         * If the length of characteres to write fits into the
         * char[] buffer, we do the writing without
         * the segmented iteration.
         */
        else {
                buffer.getChars(0, total, charBuffer, 0);
                
                out.write(charBuffer, 0, total);
        }
    }

    private final void write(String s) throws IOException {
        out.write(s);
    }
    
    /**
     * Writes the characters as CDATA.
     * @throws IOException
     */
	public final void writeCData(String data) throws IOException {
		
		int predictedLength = data.length(); 
        
        StringBuffer buffer = null;
		
        // Long data gets a buffer sized for the data plus CDATA_OVERHEAD, e.g. 500 + 13 = 513; it
        // is still released into the pool afterwards.
        if (predictedLength > 100)
            buffer = new StringBuffer(predictedLength + CDATA_OVERHEAD);
		 else
            buffer = acquireBuffer();
        
        // One level below the current depth, so a pending start tag is closed with ">" and the
        // section becomes its content. No newline follows the section.
        prepareIndent(depth + 1);
	
	     appendCData(data, buffer);

		 writeBuffer(buffer);
	     releaseBuffer(buffer);
     }

    /**
     * Writes an XML comment.
     * @throws IOException
     */
     public final void writeComment(String data) throws IOException {
    	 // Only a pending start tag changes the depth here; it is closed with ">" so the comment
    	 // becomes its content.
    	 if (!tagOpen)
    	     prepareIndent(depth + 1);
    	 StringBuffer buffer = new StringBuffer("<!--").append(data).append("-->");
    	 
    	 writeBufferLine(buffer);
     }

    /**
     * Writes an element whose content is the given data as CDATA.
     * 
	 * @param data
	 * @throws IOException
	 */
	public final void writeCDataElement(String name, Attributes attrs, String data, int indent) throws IOException {
    	StringBuffer buffer = acquireBuffer();
    	
    	writeStartTag(name, attrs, indent);
        // Writes ">" and a newline; the CDATA section then goes on its own line, one level deeper.
        closeTag(true, indent);
        appendCData(data, buffer);

        writeBufferLine(indent(buffer, indent + 1));
        
        // Makes depth differ from indent so endElement writes the end tag instead of treating the
        // element as empty.
        ++depth;
        
        endElement(name, indent);
	}

    public final void writeTextElement(String name, String data, int indent) throws IOException {
    	// Content is always written as CDATA, with no attributes.
    	writeCDataElement(name, null, data, indent);
    }            
    
    public void writeDoctype(String name, String systemId) throws IOException {
        StringBuffer buffer = acquireBuffer();
        
        buffer.append(TAG_OPEN).append("!DOCTYPE " + name + " SYSTEM ").append(QUOTE);
        buffer.append(systemId).append(QUOTE).append(TAG_CLOSE);
        
        writeBufferLine(indent(buffer, 0));
        
        releaseBuffer(buffer);
    }
    
    /**
     * Writes a processing instruction to the document.
     * @param target The target of the instruction.
     * @param data The data to include with the instruction, may be empty.
     * @throws IOException
     */
    public final void writeProcessingInstruction(String target, String data) throws IOException {
        write(TAG_OPEN);
        write(QUESTION);
        writeBuffer(new StringBuffer(target));

        // data must not be null; empty data gives "<?target?>".
        if (data.length() > 0) {
	        write(SPACE_STRING);
	        writeBuffer(new StringBuffer(data));
        }
        
        write(QUESTION);
        writeLine(TAG_CLOSE);
    }
    
    /**
     * Writes an Xml Header with the given encoding.
     * @param encoding The encoding to write into the header.
     * @throws IOException
     */
    public final void writeXmlDeclaration(String encoding) throws IOException {
        // Uses the argument, not the encoding from setEncoding.
        writeBufferLine(indent(new StringBuffer("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>"), 0));        
    }
    
    
    /**
     * Writes an Xml Header with the configured encoding, or without an encoding if none is set.
     * @throws IOException
     */
    public final void writeXmlHeader() throws IOException {
        String encoding = getEncoding();
        
        // Without an encoding the declaration carries only the version.
        if (encoding != null) {
            writeBufferLine(indent(new StringBuffer("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>"), 0));
            return;
        }
        
        writeBufferLine(indent(new StringBuffer("<?xml version=\"1.0\"?>"), 0));
    }

    
    private final void writeLine(String data) throws IOException {
       	write(data); 
       	write(NEWLINE);
    }
    
    private final void writeBufferLine(StringBuffer buffer) throws IOException {
    	writeBuffer(buffer);
    	write(NEWLINE);
    }
}
