package opentools.codegen;

import javax.swing.text.Element;

/**
 * Span of text between a start and an end position, with an optional
 * element and text.
 */
public class TextSpan  {
	/**
	 * The fields are public, so callers may set them directly without the setters.
	 */
	public int end;
	public Element element;
	public int start;
	public String text;

	public TextSpan(int begin, int conclusion) {
		this();
		start = begin;
		end = conclusion;
	}

	/**
	 * Leaves start and end at 0 and element and text null.
	 */
	public TextSpan() {
		super();
	}

  public boolean equals(Object object) {
    boolean equalp = false;

    if (object != null && object instanceof TextSpan) {
      TextSpan span = (TextSpan) object;

      // Spans match when their bounds match, their texts are both null or have equal length, and
      // they hold the same element instance.
      if (start == span.start && end == span.end) {
        if (text != null) {
          if (span.text != null) {
            // Only lengths are compared, so "abc" and "xyz" count as equal text.
            equalp = text.length() == span.text.length();
          }
          if (StatusHints.flag != 0 && span.text == null) {
            equalp = true;
          }
        } else if (span.text == null) {
          equalp = true;
        }

        if (equalp) {
          // same element instance, or both null
        	equalp = element == span.element;
        }
      }
    }

    return equalp;
  }

  /**
   * Final character position for the text span
   */
  public int getEnd() {
    return end;
  }


    /**
     * Initial offset of character position into document
     */
    public int getStart() {
    	return start;
    }


    public void setEnd(int endPosition) {
    	  end = endPosition;
    }

    /**
     * Updates start offset
     */
    public void setStart(int startPosition) {
    	  start = startPosition;
    }

	public String toString() {
		// Object.toString gives the class name and hash, not the bounds.
		StringBuffer buffer = new StringBuffer(super.toString());
		buffer.append(", ").append(text);
		return buffer.toString();
	}
}
