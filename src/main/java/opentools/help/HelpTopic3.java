/*
 * Holds one help document: its raw bytes, text decoded from them on demand with a stored encoding,
 * a URL, a parser type from 1 to 10, and named entries that each map to a non-empty Interval. add2
 * and add3 record an entry in two places: keys keeps names in order for indexing and iteration,
 * and entries maps each name to its interval for lookup. Both stay null until the first accepted
 * add, and the read methods treat null as empty without creating them. The copying constructor
 * fills a new topic from another HelpTopic2 and may take a different URL.
 */
package opentools.help;

import com.borland.primetime.vfs.Url;
import opentools.codegen.Interval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HelpTopic3 implements HelpTopic2 {

    /** Shared empty topic */
    public static final HelpTopic2 EMPTY = new HelpTopic3();

    private int index;

    private int position;

    protected String encoding;
    private int pageIndex;

    private ArrayList keys;
    private HashMap entries;
    private byte[] data;
    protected String text;
    private int type;
    private String title;
    private Url url;

    /**
     * Returns the position field set by setPosition, not pageIndex.
     */
    public int getKind() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public HelpTopic3() {
        title = null;
        data = null;
        url = null;
        type = 9;
        encoding = "UTF8";
        entries = null;
        keys = null;
        pageIndex = 0;
        position = -1;
        index = -1;
    }

    /**
     * Returns the encoding field, which setText writes and getText uses to decode data.
     */
    public String getTitle() {
        return encoding;
    }

    public int getLineCount() {
        // A name added twice is counted twice here, because keys gains each copy while entries
        // keeps one.
        return (keys == null) ? 0 : keyList().size();
    }

    /**
     * Returns pageIndex, which only setKind changes and only to a valid entry index.
     */
    public int getPriority() {
        return pageIndex;
    }

    public Interval findEntry(String s,String[] arrayS) {
        // Builds the name with HelpDocs.buildAnchor, the same way add3 does, so entries added
        // through add3 can be found with the same two arguments.
        return findEntry(HelpDocs.buildAnchor(s,arrayS));
    }

    public Interval findEntry(String s) {
        // A null name, or no entries added yet, gives null without creating the map.
        return (s != null && entries != null) ? (Interval)entryMap().get(s) : null;
    }

    public HelpTopic3(Url url) {
        title = null;
        data = null;
        this.url = null;
        type = 9;
        encoding = "UTF8";
        entries = null;
        keys = null;
        pageIndex = 0;
        position = -1;
        index = -1;
        setUrl(url);
    }

    public HelpTopic3(HelpTopic2 helptopic2,Url url) {
        boolean flag = HelpDisplay.enabled;
        title = null;
        data = null;
        this.url = null;
        type = 9;
        encoding = "UTF8";
        entries = null;
        keys = null;
        pageIndex = 0;
        position = -1;
        index = -1;
        // The source is checked before anything is copied from it.
        if(helptopic2 == null)
            throw new IllegalArgumentException("HelpTopic");
        setData(helptopic2.getContent());
        appendText(helptopic2.getDescription());
        // setType throws IllegalArgumentException if the source's getLength lies outside 1 to 10.
        setType(helptopic2.getLength());
        // A null URL argument falls back to the source topic's own URL.
        setUrl(url != null ? url : helptopic2.getUrl());
        setText(helptopic2.getTitle());
        // The counter is raised only when HelpDisplay.enabled was true at the start of
        // construction.
        if(flag)
            metrics.state.Counter.value++;
    }

    private List keyList() {
        if(keys == null)
            keys = new ArrayList();
        return keys;
    }

    private Map entryMap() {
        if(entries == null)
            entries = new HashMap();
        return entries;
    }

    public int indexOfEntry(String s,String[] arrayS) {
        return indexOfEntry(HelpDocs.buildAnchor(s,arrayS));
    }

    public int indexOfEntry(String s) {
        // For a duplicated name this is the index of its first copy; -1 when the name is null or
        // absent.
        return (s != null && keys != null) ? keyList().indexOf(s) : -1;
    }

    public Iterator entries() {
        return keys != null ? keyList().iterator() : Collections.EMPTY_LIST.iterator();
    }

    public String getText() {
        // Text is decoded once and kept; setData clears it so the next call decodes the new bytes.
        // If the encoding is unsupported the exception is printed and null returned, which makes
        // isEmpty true.
        if(data != null && text == null)
            try {
                text = new String(data,encoding);
            }
            catch(Exception exception) {
                exception.printStackTrace();
            }
        return text;
    }

    public byte[] getContent() {
        return data;
    }

    public HelpTopic3(byte abyte0[],Url url0,int i) {
        title = null;
        data = null;
        url = null;
        type = 9;
        encoding = "UTF8";
        entries = null;
        keys = null;
        pageIndex = 0;
        position = -1;
        index = -1;
        setUrl(url0);
        setData(abyte0);
        setType(i);
    }

    public String getRawText() {
        return text;
    }

    public int getLength() {
        return type;
    }

    public String getDescription() {
        return title;
    }

    public Url getUrl() {
        return url;
    }

    public boolean isEmpty() {
        // True when there is no data and no text, or when decoding failed.
        return getText() == null;
    }

    public boolean hasEntry(String s,String[] arrayS) {
        return hasEntry(HelpDocs.buildAnchor(s,arrayS));
    }

    public boolean hasEntry(String s) {
        return (s != null && entries != null) ? entryMap().containsKey(s) : false;
    }

    public HelpTopic3(Url url,int i) {
        title = null;
        data = null;
        this.url = null;
        type = 9;
        encoding = "UTF8";
        entries = null;
        keys = null;
        pageIndex = 0;
        position = -1;
        index = -1;
        setUrl(url);
        setType(i);
    }

    public void add3(String s,String[] arrayS,int i,int j) {
        add2(HelpDocs.buildAnchor(s,arrayS),i,j);
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setPosition(int i) {
        position = i;
    }

    public void setText(String encoding) {
        this.encoding = encoding;
    }

    public void setKind(int i) {
        // Out-of-range values are ignored: with 3 entries, 0 to 2 are accepted and 3 is dropped;
        // with no entries every call is ignored.
        if(i >= 0 && i < getLineCount())
            pageIndex = i;
    }

    public void setData(byte abyte0[]) {
        data = abyte0;
        // Clearing text forces getText to decode the new bytes instead of returning the old
        // string.
        text = null;
    }

    public void setType(int type) {
        // The accepted range 1 to 10 covers every constant HelpReader declares.
        if(type < 1 || type > 10)
            throw new IllegalArgumentException("Type of parser");
        this.type = type;
    }

    public void appendText(String encoding) {
        title = encoding;
    }

    public void add2(String s,int i,int j) {
        if(s != null) {
            Interval interval = new Interval(i,j);
            // Empty intervals are dropped before anything is stored, so keys and entries gain a
            // name only together.
            if(!interval.isEmpty()) {
                keyList().add(s);
                // A repeated name replaces its interval here, while keys keeps the earlier copy as
                // well.
                entryMap().put(s,interval);
            }
        }
    }

    public void setUrl(Url url) {
        this.url = url;
    }

}
