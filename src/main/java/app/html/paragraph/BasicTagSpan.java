package app.html.paragraph;

import app.editor.HtmlUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;

/**
 * <code>BasicTagSpan</code> holds a tag, its attributes, the span offsets and the
 * text and suffix text collected for the span.
 */
public class BasicTagSpan implements TagSpan {
    
    protected AttributeSet attributes;
    protected String text = null;
    /**
     * endOffset holds where the span opens and startOffset where it closes. The constructors and
     * ParagraphCallback set them the same way round.
     */
    protected int startOffset;
    protected HTML.Tag tag;
    protected int endOffset;
    protected String suffix = null;
    protected int tagHash;
    
    public BasicTagSpan(Element el) {
        this.setTag(HtmlUtils.getTag(el));
        setAttributes(el.getAttributes());
        // endOffset takes the element's start and startOffset its last character, because Element
        // end offsets are exclusive. For example, an element over 10..15 gives endOffset 10 and
        // startOffset 14.
        setEndOffset(el.getStartOffset());
        setStartOffset(el.getEndOffset() - 1);
    }
    
    /**
     * Creates a new <code>BasicTagSpan</code> with the given attributes.
     */
    public BasicTagSpan(HTML.Tag tag, AttributeSet attributes, int offset) {
        this.setTag(tag);
        setAttributes(attributes);
        setEndOffset(offset);
        // Integer.MIN_VALUE marks a span that is not yet closed. isEmpty reports it as empty until
        // setStartOffset stores a closing position.
        setStartOffset(Integer.MIN_VALUE);
    }
    
    /**
     * An unitialized instance.
     *
     * @see #setTag(HTML.Tag)
     * @see #setAttributes(AttributeSet)
     * @see #setEndOffset(int)
     * @see #setStartOffset(int)
     */
    public BasicTagSpan() {
        this(null, null, Integer.MIN_VALUE);
    }
    
    public AttributeSet getAttributes() {
        return attributes;
    }
    
    public String getText() {
        return text;
    }
    
    public int getStartOffset() {
        return startOffset;
    }
    
    public HTML.Tag getTag() {
        return tag;
    }
    
    public int getEndOffset() {
        return endOffset;
    }
    
    /**
     * Returns the inter-tag text.
     */
    public String getSuffix() {
        return suffix;
    }
    
    
    public int hashCode() {
        // Mixes the identity hash with the tag's hash. The value changes on every setTag, so a
        // span must not be retagged while it is held in a hashed collection.
        return (super.hashCode() ^ tagHash);
    }
    
    /**
     * Returns <code>true</code> if the <code>endOffset</code> is not less than
     * the <code>startOffset</code> or if the tagged text is null or blank.
     */
    public boolean isEmpty() {
        // endOffset is the opening position, so a span counts as empty unless it closes strictly
        // after it opens.
        if (getEndOffset() >= getStartOffset()) {
            return true;
        }
        // Text made only of whitespace counts as empty as well.
        if (getText() == null || getText().trim().length() == 0) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Sets the attributes for the receiver.
     *
     * @param attributes the attributes, may be <code>null</code>.
     */
    public void setAttributes(AttributeSet attributes) {
        this.attributes = attributes;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }
    
    /**
     * Sets a new <code>HTML.Tag</code> object for the receiver.
     * This will generate a new hashcode which will replace the currently
     * stored one.
     */
    public void setTag(HTML.Tag aTag) {
        tag = aTag;
        // A null tag contributes 0, which leaves hashCode equal to the identity hash.
        tagHash = (aTag != null ? aTag.hashCode() : 0);
    }
    
    /**
     * Sets the end offset.
     */
    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }
    
    /**
     * Sets the inter-tag or suffix text for the receiver.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(isEmpty() ? "[ EMPTY ]" : getText());
        sb.append(' ').append('[');
        sb.append(getTag()).append(',');
        sb.append(getEndOffset()).append(',');
        sb.append(getStartOffset());
        sb.append(']');
        return sb.toString();
    }
}
