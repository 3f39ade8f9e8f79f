package opentools.ui.editor.selection;

import opentools.codegen.TextSpan;

class Span extends TextSpan implements Comparable {
    /**
     * Holds the selection level, -1 by default.
     */
    public int level;
    
    {
        // Both constructors start with level -1, the same value as SelectionIterator.NONE.
        level = -1;
    }
    
    /**
     * Allocates the Span as an interval of text.  Start and end positions
     * are relative to an EditorPane's caret position.
     * 
     * @param start The start document position.
     * @param end The end document position.
     */
    public Span(int start, int end) {
        super(start, end);
    }
    
    /**
     * Creates a Span without setting its positions.
     */
    public Span() {}
    
    /**
     * Allows Span objects to be sorted for proper document ordering.
     * 
     * @param object The object to be compared with this Span object.
     * @return an integral value indicating the relative position of the
     *   two spans.
     */
    public int compareTo(Object object) {
        if (object instanceof TextSpan) {
        	TextSpan textSpan = (TextSpan) object;
			if (textSpan.getStart() != start) {
				// Document offsets are non-negative, so this subtraction cannot overflow. Spans
				// 5–9, 2–20 and 5–12 sort as 5–9, 5–12, 2–20.
				return textSpan.getStart() - start;
			}
			return end - textSpan.getEnd();
        } else {
            // Any object that is not a TextSpan compares as greater than this span.
            return -1;
        }
    }
    
    /**
     * Indicates whether a given location is within this text range.
     * 
     * @param caretPosition The location of the text cursor within the current EditorPane.
     * @return <tt>true</tt> if this span covers the specified location.
     * 
     */
    public boolean covers(int caretPosition) {
        // Both ends are inclusive, unlike the strict test in collectCaretComments.
        return start <= caretPosition && caretPosition <= end;
    }
    
    /**
     * Returns the selection level of this span.
     * 
     * @return The syntax node level of this text span.
     */
    public int getLevel() {
        return level;
    }
}
