/*
 * Turns an HTML string into a paragraph model by running the Swing ParserDelegator three times,
 * each time with a different callback. parse2 deletes stray end tags, replaces each hr tag with
 * the split token, stores the rewritten text in source, and then parses it with ParagraphCallback,
 * which writes spans and errors into model. The callbacks fill the stray-tag and split-offset
 * lists through strayTags() and splitOffsets().
 */
package app.html.paragraph;

import app.editor.ActionConstants;
import app.editor.HtmlUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.parser.ParserDelegator;

public class ParagraphParser {
    
    /**
     * Shared by all parsers; when it is 0, ParagraphCallback adds the tag text to tagged errors
     * and skips the body span in its coverage check.
     */
    public static int mode;
    
    protected DefaultParagraphModel model = null;
    
    protected static final AttributeSet EMPTY_ATTRIBUTES = new SimpleAttributeSet();
    
    /**
     * Overwritten by the rewritten text in parse2, so span offsets refer to that string, not the
     * one given to the constructor.
     */
    protected String source;
    
    protected ArrayList strayTags = null;
    
    protected ArrayList splitOffsets = null;
    
    public ParagraphParser(String source) {
        this.source = source;
    }
    
    protected void clearStrayTags() {
        if (strayTags != null) {
            strayTags.clear();
        }
    }
    
    protected void clearSplitOffsets() {
        if (splitOffsets != null) {
            splitOffsets.clear();
        }
    }
    
    protected List strayTags() {
        if (strayTags == null) {
            strayTags = new ArrayList(1);
        }
        return strayTags;
    }
    
    protected List splitOffsets() {
        if (splitOffsets == null) {
            splitOffsets = new ArrayList();
        }
        return splitOffsets;
    }
    
    /**
     * Null until parse2 first runs; later runs clear and reuse the same instance.
     */
    public ParagraphModel getModel() {
        return model;
    }
    
    protected void resetModel() {
        if (model == null) {
            model = new DefaultParagraphModel();
        } else {
            model.clear();
        }
    }
    
    public static boolean isBlockTag(HTML.Tag tag) {
        return HtmlUtils.PARAGRAPH_TAGS.contains(tag);
    }
    
    public void parse2() {
        resetModel();
        // Must be set before the final parse, because ParagraphCallback cuts span text from source
        // using offsets into this rewritten string.
        source = insertSplitMarkers(removeStrayTags(source));
        final StringReader sr = new StringReader(source);
        final ParagraphCallback cb = new ParagraphCallback(this);
        try {
            new ParserDelegator().parse(sr, cb, true);
        } catch (IOException ioe) {
        
        } finally {
            sr.close();
        }
        // Runs only after every span is added, dropping those with unordered offsets or blank
        // text.
        for (final Iterator it = getModel().spanIterator(); it.hasNext();) {
            if(((TagSpan)it.next()).isEmpty()) {
                it.remove();
            }
        }
    }
    
    /**
     * Returns a string stripped of stray tags. Stray tags are identified as end tags
     * for which no matching start tag can be found.
     */
    protected String removeStrayTags(String source) {
        StrayEndTagCallback cb = new StrayEndTagCallback(this);
        StringBuffer sb = new StringBuffer(source);
        // At most five passes, each re-parsing the edited text; a pass that reports no stray end
        // tag ends the loop.
        for (int i = 0; i < 5; i++) {
            // The callback is reused, so the previous pass's results must be dropped first.
            clearStrayTags();
            final StringReader sr =  new StringReader(sb.toString()); 
            try {
                new ParserDelegator().parse(sr, cb, true);
            } catch (IOException ioe) {
            } finally {
                sr.close();
            }
            if (strayTags != null && strayTags.size() != 0) {
                // delta counts characters already deleted in this pass and shifts later offsets
                // left, so errors must be listed in ascending offset order.
                int delta = 0;
                for (Iterator it = strayTags.iterator(); it.hasNext();) {
                    ParseError pe = (ParseError)it.next();
                    int offs = pe.getOffset() - delta;
                    int len = pe.getMessage().length();
                    if (offs > len + 2) {
                        if (sb.charAt(offs - 1) == '<') {
                            // walk back to the '<' that opens the stray end tag
                            int start = offs - len - 1;
                            while (start > 0 && sb.charAt(start) != '<') {
                                start--;
                            }
                            // E.g., offs 20 with '<' found at 15 deletes characters 15 to 18, and
                            // delta grows by 4.
                            delta += (offs - 1 - start);
                            sb.replace(start, offs - 1, "");
                        }
                    }
                }
            } else {
                break;
            }
        }
        return sb.toString();
    }
    
    
    /**
     * Returns a string in which each &lt;hr&gt; tag is replaced by the split token.
     */
    protected String insertSplitMarkers(String source) {
        clearSplitOffsets();
        HrTagCallback cb = new HrTagCallback(this);
        StringReader sr = new StringReader(source);
        try {
            new ParserDelegator().parse(sr, cb, true);
        } catch (IOException ioe) {
        
        } finally {
            sr.close();
        }
        if (splitOffsets != null && splitOffsets.size() > 0) {
            StringBuffer sb = new StringBuffer(source);
            int delta = 0;
            int offs;
            int end;
            for (Iterator it = splitOffsets.iterator(); it.hasNext();) {
                // delta holds the net length change from earlier replacements, which moves each
                // recorded position to where its tag now sits.
                offs = ((Integer)it.next()).intValue() + delta;
                end = offs + ActionConstants.MIN_TAG_LENGTH - 1;
                // If no '>' follows, end reaches the buffer length and the replacement runs to the
                // end of the text.
                while (end < sb.length()) {
                    if (sb.charAt(end) == '>') {
                        break;
                    }
                    end++;
                }
                sb.replace(offs, end + 1, ActionConstants.SPLIT_TOKEN);
                // E.g., replacing a six-character "<hr />" with a token of length T changes delta
                // by T - 6.
                delta += (ActionConstants.SPLIT_TOKEN_LENGTH - (end + 1 - offs));
            }
            return sb.toString();
        }
        return source;
    }

}
