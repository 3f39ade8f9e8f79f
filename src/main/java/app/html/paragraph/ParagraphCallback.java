package app.html.paragraph;

import app.editor.HtmlUtils;

import java.util.Stack;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML.Tag;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Builds spans on a stack while the HTML parser walks the source. A span reaches the model only
 * when closeSpan runs.
 */
public class ParagraphCallback extends HTMLEditorKit.ParserCallback {
    
    private Stack openSpans;
    private boolean pendingText;
    private boolean inBody;
    private final ParagraphParser parser;
    
    /**
     * Creates a new instance.
     *
     * @param parser the parser for which to collect paragraph models.
     */
    protected ParagraphCallback(ParagraphParser parser) {
        this.parser = parser;
        openSpans = new Stack();
        pendingText = false;
        inBody = false;
    }

    /**
     * Add an error to the internal errors container.
     *
     * @param message the error message.
     * @param tag the currently parsed tag (if defined) or <code>null</code>.
     * @param offset the offset at which the error occured.
     */
    protected void addError(String message, Tag tag, int offset) {
        ParseError pe;
        if (tag != null) {
            StringBuffer sb = new StringBuffer(message);
            sb.append(' ').append(HtmlUtils.toOpeningTagString(tag, null));
            pe = new ParseError(sb.toString(), offset);
            // Only in mode 0 does the message include the tag. In other modes, as when there is no
            // tag, the plain message is recorded.
            if (ParagraphParser.mode == 0) {
                parser.model.addError(pe);
                return;
            }
        }
        pe = new ParseError(message, offset);
        parser.model.addError(pe);
    }

    /**
     * Closes a span by writing the offset (argument <code>offset</code>) and collecting
     * inter-tag text.
     *
     * @param offset the last text offset on the currently parsed text page.
     */
    protected void closeTopSpan(int offset) {
        BasicTagSpan ts = (BasicTagSpan)openSpans.peek();
        // The text between the span's recorded position and offset becomes its suffix, and the
        // span's text later starts at offset.
        int so = ts.getEndOffset();
        if (so < offset) {
            ts.setSuffix(parser.source.substring(so, offset));
        }
        ts.setEndOffset(offset);
        pendingText = false;
    }

    /**
     * Adds an error and pushes a new instance to the stack. This is needed when
     * the parser encounters paragraph text before it finds any open tag. It adds
     * a "virtual" <code>&lt;p&gt;</code> tag onto the stack which is based on <code>EMPTY_ATTRIBUTES</code>,
     * and causes a syntectic error to be reported.
     *
     * @param offset the offset at which the virtual <code>&lt;p&gt;</code> tag starts.
     * @see #addError(String, Tag, int)
     * @see #closeTopSpan(int)
     */
    protected void openParagraph(int offset) {
        addError(ParagraphModel.MSG_SYNTACTIC_PARAGRAPH, null, offset);
        TagSpan ts = new BasicTagSpan(Tag.P, ParagraphParser.EMPTY_ATTRIBUTES, offset);
        openSpans.push(ts);
        // Clearing pendingText makes the text at offset belong to this span rather than become a
        // suffix.
        pendingText = false;
    }

    /**
     * Find the highest position on stack <code>openSpans</code> where a <code>TagSpan</code> object
     * can be found which can be referenced by the <code>Tag</code> object argument <code>tag</code>.
     *
     * @param tag the Tag for which the search should find the topmost position.
     */
    protected int findOpenSpanIndex(Tag tag) {
        boolean foundOpen = false;
        int i = openSpans.size() - 1;
        while (i >= 0) {
            // Tags are matched by identity, not by equals.
            if (((TagSpan)openSpans.get(i)).getTag() == tag) {
                foundOpen = true;
                break;
            }
            i--;
        }
        return (foundOpen ? i : -1);
    }

    public void handleEndTag(Tag tag, int pos) {
        // End tags of non-block elements are ignored, as is any end tag that arrives when the
        // stack is empty.
        if (ParagraphParser.isBlockTag(tag)) {
            if (!openSpans.isEmpty()) {
                pendingText = false;
                BasicTagSpan ts = (BasicTagSpan)openSpans.peek();
                if (ts.getTag() == tag) {
                    closeSpan(ts, pos);
                    openSpans.pop();
                    return;
                }
                int idx = findOpenSpanIndex(tag);
                if (idx < 0) {
                    // Nothing on the stack matches, so the stack is left unchanged.
                    addError(ParagraphModel.MSG_NO_OPENING_TAG, tag, pos);
                } else {
                    addError(ParagraphModel.MSG_NO_CLOSING_TAG, tag, pos);
                    // close and scrap all outstanding spans including the last one
                    for (int i = idx; i < openSpans.size(); i++) {
                        ts = (BasicTagSpan)openSpans.get(i);
                        closeSpan(ts, pos);
                    }
                    // The spans were added bottom-up, all closing at pos. Truncating drops the
                    // matched span and everything above it.
                    openSpans.setSize(idx);
                }
            }
        }
    }

    public void handleError(String errorMsg, int pos) {
        addError(errorMsg, null, pos);
    }

    /**
     * Handle simple stand alone tags like &lt;br /&gt;.
     *
     * <p>
     * A pending span is closed at the tag position. If the body text has started
     * and no open span covers the position, a syntectic paragraph span is opened.
     * </p>
     *
     */
    public void handleSimpleTag(Tag tag, MutableAttributeSet attr, int pos) {
        if (pendingText) {
            closeTopSpan(pos);
        }
        if (inBody && !isCoveredAt(pos)) {
            openParagraph(pos);
        }
    }

    /** Handles a start tag and pushes a new span onto the stack.
     *
     */
    public void handleStartTag(Tag tag, MutableAttributeSet attr, int pos) {
        if (pendingText) {
            closeTopSpan(pos);
        }
        boolean createSpan = false;
        if (ParagraphParser.isBlockTag(tag)) {
            // BODY only sets the flag. It is still pushed and never trims the stack.
            if (tag == Tag.BODY) {
                inBody = true;
            } else if (openSpans.size() > 1) {
                // close all open paragraph spans
                for (int i = 1; i < openSpans.size(); i++) {
                    BasicTagSpan ts = (BasicTagSpan)openSpans.get(i);
                    closeSpan(ts, pos);
                }
                // Only the bottom span survives, so a new block span never nests inside another
                // block span.
                openSpans.setSize(1);
            }
            createSpan = true;
        }
        if (createSpan) {
            TagSpan ts = new BasicTagSpan(tag, attr, pos);
            openSpans.push(ts);
            // treat the start tag as a pending text tag
            pendingText = true;
        } else {
            // Inline tags create no span. Inside the body they open a syntactic paragraph only
            // when nothing covers pos.
            if (inBody && !isCoveredAt(pos)) {
                openParagraph(pos);
            }
        }
    }

    public void handleText(char[] data, int pos) {
        if (pendingText) {
            closeTopSpan(pos);
        }
        if (inBody && !isWhitespace(data)) {
            if (!isCoveredAt(pos)) {
                openParagraph(pos);
            }
        }
    }

    /**
     * Determines whether a span on the stack, other than the body span, begins
     * at or before offset <code>start</code>.
     */
    protected boolean isCoveredAt(int start) {
        if (!openSpans.isEmpty()) {
            int i = 0;
            while (i < openSpans.size()) {
                TagSpan ts = (TagSpan)openSpans.get(i);
                // By operator precedence this reads (BODY and mode 0) or opened after start. The
                // body span is skipped only in mode 0; in other modes it covers everything after
                // it, so no syntactic paragraph is opened.
                if (ts.getTag() == Tag.BODY && ParagraphParser.mode == 0 || ts.getEndOffset() > start) {
                    i++;
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    protected boolean isWhitespace(char[] data) {
        // Only the space character counts as whitespace here, so tabs and line breaks make text
        // significant. An empty array counts as whitespace.
        for (int i = 0; i < data.length; i++) {
            if (data[i] != ' ') {
                return false;
            }
        }
        return true;
    }

    protected void closeSpan(BasicTagSpan span, int pos) {
        // startOffset takes the closing position. text is set only when the span closes after it
        // opens; otherwise text stays null and isEmpty drops the span later.
        span.setStartOffset(pos);
        int so = span.getEndOffset();
        if (so < pos) {
            String text = parser.source.substring(so, pos);
            span.setText(text);
        }
        // Spans are added even when empty, and parse2 filters them out after parsing.
        parser.model.addSpan(span);
    }
}
