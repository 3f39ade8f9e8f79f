/*
 * Reads an HTML help document from a stream and returns the region chosen by a parser type. read
 * picks a callback object for the type and hands it to parseWith, which runs the Swing HTML parser
 * over the whole stream and then reads three named positions from the MarkerTable. From those
 * positions it builds new bytes: the head of the document up to the body start, or fixed opening
 * tags, then the marked field range, then fixed closing tags. A stream must be set before read;
 * whether a source string is set changes which callback types 1 and 2 use.
 */
package opentools.help;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import opentools.codegen.ExpandableByteBuffer;

public class HtmlHelpReader implements HelpReader
{
    /**
     * Set once in the static block to the length of the shortest of four marker strings, 13 from
     * "END OF NAVBAR".
     */
    private static int MIN_MARKER_LENGTH;
    private String source;
    private InputStream stream;
    private MarkerTable markers;
    protected String encoding;

    private MarkerTable getMarkers()
    {
        return markers;
    }

    public HtmlHelpReader(InputStream inputstream, String s)
    {
        this(inputstream);
        setSource(s);
    }

    public HtmlHelpReader(InputStream inputstream)
    {
        source = null;
        stream = null;
        markers = new MarkerTable(this);
        encoding = "UTF8";
        setStream(inputstream);
    }

    public HtmlHelpReader()
    {
        source = null;
        stream = null;
        markers = new MarkerTable(this);
        encoding = "UTF8";
    }

    /**
     * These static accessors let other classes in the package reach the private table, source and
     * minimum length.
     */
    static MarkerTable markersOf(HtmlHelpReader reader)
    {
        return reader.getMarkers();
    }

    static String sourceOf(HtmlHelpReader reader)
    {
        return reader.source;
    }

    static int minMarkerLength()
    {
        return MIN_MARKER_LENGTH;
    }

    private byte[] parseWith(CharsetSniffingCallback charsetsniffingcallback)
        throws IOException
    {
        boolean flag = HelpDisplay.enabled;
        MarkerTable markertable = getMarkers();
        // Clearing drops marks from an earlier read, so a mark the new parse does not set reads
        // back as -1.
        markertable.clear();
        // The whole stream is read into memory so that the parse and the later copy work on the
        // same bytes.
        Reader reader = null; byte[] raw_bytes = StreamUtils.readAll(stream);
        // ISO-8859-1 maps each byte to exactly one char, so character offsets in the reader equal
        // byte offsets in raw_bytes.
        reader = new InputStreamReader(new ByteArrayInputStream(raw_bytes), "ISO-8859-1");
        System.currentTimeMillis();
        HTMLEditorKit.Parser parser = new ParserDelegator();

        // Passing true makes the parser ignore charset declarations inside the document.
        parser.parse(reader, charsetsniffingcallback,true);
        System.currentTimeMillis();
        int start = markertable.getMark("MARK_BODY_START");
        int field_start = markertable.getMark("MARK_FIELD_START");
        int field_end = markertable.getMark("MARK_FIELD_END");

        // without a usable field range the document is returned unchanged
        if(field_start == field_end || field_start < 0 && field_end < 0)
            return raw_bytes;

        // A missing start mark means the range begins at byte 0, and a missing end mark means it
        // runs to the end: with field_start 120, field_end -1 and 500 bytes, the range becomes 120
        // to 500.
        if(field_start < 0)
            field_start = 0;
        if(field_end < 0)
            field_end = raw_bytes.length;
        // A start at or past the end, after the defaults above, leaves the document unchanged.
        if(field_start >= field_end)
            return raw_bytes;
        byte body_close[] = "</BODY></HTML>".getBytes();
        byte body_open[] = "<HTML><BODY>".getBytes();
        // The expected output length: with start 40, a field of 120 to 500 and HelpDisplay
        // disabled, it is 14 for the closing tags plus 380 plus 40, giving 434.
        int srcLength = body_close.length + (field_end - field_start);

        // With a body start mark, the bytes before it are kept and the opening tags are added only
        // when HelpDisplay is enabled; without one, the opening tags always lead.
        if(start > 0)
        {
            srcLength += start;
            if(flag)
                srcLength += body_open.length;
        } else
        {
            srcLength += body_open.length;
        }
        ExpandableByteBuffer expandablebytebuffer = new ExpandableByteBuffer(srcLength);
        if(start > 0)
        {
            expandablebytebuffer.appendUpTo(raw_bytes, start - 1);
            if(flag)
                expandablebytebuffer.append(body_open);
        } else
        {
            expandablebytebuffer.append(body_open);
        }
        expandablebytebuffer.appendRange(raw_bytes, field_start, field_end - 1);
        expandablebytebuffer.append(body_close);
        return expandablebytebuffer.toByteArray();
    }

    public String getEncoding()
    {
        return encoding;
    }

    static
    {
        // The four lengths are 19, 17, 13 and 15, so the minimum is 13.
        MIN_MARKER_LENGTH = Math.min(Math.min("START OF CLASS DATA".length(), "END OF CLASS DATA".length()), Math.min("END OF NAVBAR".length(), "START OF NAVBAR".length()));
    }

    public void setSource(String s)
    {
        source = s;
    }

    public void setStream(InputStream inputstream)
    {
        stream = inputstream;
    }

    public byte[] read(int i)
        throws IOException
    {
        boolean flag;

        flag = HelpDisplay.enabled;
        byte abyte0[] = null;
        // read cannot work without a stream; setStream or the stream constructors must run first.
        if(stream == null)
            throw new IllegalStateException("InputStream");
        // Every HelpReader type except 4 is handled here; 4 or any other value throws
        // IllegalArgumentException.
        if(i == 2 || i == 1)
        {
            // the callback depends on whether a source is set and on the type
            CharsetSniffingCallback charsetsniffingcallback = null;
            // Later assignments overwrite earlier ones. With HelpDisplay disabled and no source,
            // type 1 gets H1SectionMarker and type 2 gets AnchorMarker; with a source set, type 1
            // gets MethodDetailMarker and type 2 gets ClassBodyMarker. With HelpDisplay enabled,
            // both blocks run and ClassBodyMarker always wins.
            if(source == null)
            {
                if(i == 1)
                    charsetsniffingcallback = new H1SectionMarker(this);
                if(i != 1 || flag)
                    charsetsniffingcallback = new AnchorMarker(this);
            }
            if(source != null || flag)
            {
                if(i == 1)
                    charsetsniffingcallback = new MethodDetailMarker(this);
                if(i != 1 || flag)
                    charsetsniffingcallback = new ClassBodyMarker(this);
            }

            abyte0 = parseWith(charsetsniffingcallback);
        } else
        if(i == 5)
            abyte0 = parseWith(new BodyHrMarker(this));
        else
        if(i == 6)
            abyte0 = parseWith(new HrPairMarker(this));
        else
        if(i == 7)
            abyte0 = parseWith(new HeadingMarker(this));
        else
        if(i == 3)
            abyte0 = parseWith(new TableMarker(this));
        else
        if(i == 9 || i == 8)
            abyte0 = parseWith(new ClassDataMarker(this));
        else
        if(i == 10)
            abyte0 = parseWith(new HrFieldMarker(this));
        else throw new IllegalArgumentException("Type");

        return abyte0;
    }
}
