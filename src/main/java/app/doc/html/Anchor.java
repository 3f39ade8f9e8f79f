/*
 * Holds one HTML anchor found in a source string: its href, class name, link text, and start,
 * middle and end offsets into that string. shift moves the offsets together, length and isInvalid
 * judge the span they mark, and toLink renders the anchor back as plain doc text so a caller can
 * put that text in place of the span.
 */
package app.doc.html;

public class Anchor {

    protected String className = null;
    protected String  content = null;
    protected int   startIndex = -1;
    protected int   endIndex = -1;
    protected int   midIndex = -1;
    protected String  href = null;

    public Anchor(Object classNameObj, Object hrefObj, int anchorStart) {
        setHref(hrefObj);
        setClassName(classNameObj);
        setStartIndex(anchorStart);
    }

    public Anchor() {
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getMidIndex() {
        return midIndex;
    }

    /**
     * Clamped at 0, so an end at or before the start gives 0 rather than a negative width.
     */
    public int length() {
        int size = getEndIndex() - getStartIndex();
        if (size <= 0) {
            size = 0;
        }
        return size;
    }

    public String getHref() {
        return href;
    }

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public String toLink() {
        String hrefString = getHref();
        if (hrefString == null || hrefString.length() == 0) {
            return "";
        }
        String clsName = getClassName();
        boolean isLink = "@link".equals(clsName);
        StringBuffer buffer = new StringBuffer();
        if (isLink) {
            buffer.append("{@link").append(' ');
        }
        buffer.append(hrefString);
        String text = getContent();
        if (text != null) {
            if (!hrefString.equals(text)) {
                // The space is added only when the buffer does not already end in one, as it does
                // right after "{@link ".
                char lastChar = buffer.charAt(buffer.length() - 1);
                if (lastChar != ' ') {
                    buffer.append(' ');
                }
                buffer.append(text);
            }
        }
        if (isLink) {
            buffer.append("}");
        }
        return buffer.toString();
    }

    public boolean isInvalid() {
        return startIndex < 0 || endIndex < 0 || length() == 0;
    }

    public void setStartIndex(int value) {
        startIndex = value;
    }

    public void setEndIndex(int value) {
        endIndex = value;
    }

    public void setMidIndex(int value) {
        midIndex = value;
    }

    /**
     * All three offsets move by the same amount, so the span keeps its length after earlier text
     * in the source grows or shrinks.
     */
    public void shift(int delta) {
        setStartIndex(getStartIndex() + delta);
        setEndIndex(getEndIndex() + delta);
        setMidIndex(getMidIndex() + delta);
    }

    /**
     * String.valueOf turns a null argument into the text "null", so href is never null after this
     * call.
     */
    public void setHref(Object href) {
        this.href = String.valueOf(href);
    }

    public void setClassName(Object className) {
        this.className = String.valueOf(className);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("Anchor >> ");
        sb.append('[').append(getStartIndex()).append(',');
        sb.append(getMidIndex()).append(',');
        sb.append(getEndIndex()).append("] ");
        sb.append("href=\"").append(getHref()).append("\" ");
        sb.append("class=\"").append(getClassName()).append("\" ");
        sb.append("content=\"").append(getContent()).append("\"");
        return sb.toString();
    }
}
