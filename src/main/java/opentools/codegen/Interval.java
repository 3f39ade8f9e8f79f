/*
 * Mutable integer range with inclusive ends, where a start past the end means empty; length,
 * equality and text form all follow from the two bounds.
 */
package opentools.codegen;

/**
 * Closed interval of positions; empty when start is past end
 */
public class Interval  {
    private int end;
    private int start;

    public Interval() {
    	super();
        // These extreme bounds make the default interval empty, with length 0.
        start = Integer.MAX_VALUE;
        end = Integer.MIN_VALUE;
    }

    public Interval(int offset) {
        this(offset, offset);
    }


    /**
     * There is no ordering check, so new Interval(5, 3) is simply empty.
     */
    public Interval(int startOffset, int endOffset) {
        // allow equal values which become a single point
            setStart(startOffset);
            setEnd(endOffset);

    }

    public boolean equals(Object object) {
    boolean equalp = false;
    if (object  == this) {
    	equalp = true;
    } else if (object instanceof Interval) {
    	Interval range = (Interval) object;
        // Compares bounds only, so two empty intervals with different bounds are unequal.
        equalp = getStart() == range.getStart()
          && getEnd() == range.getEnd();
    }
    return equalp;
  }


    public int getEnd() {
        return end;
    }

    public int getLength() {
        // Counts both ends: [3,5] gives 5 - 3 + 1 = 3.
        return isEmpty() ? 0 : (end - start + 1);
    }

    public int getStart() {
        return start;
    }

    public boolean isEmpty() {
        return start > end;
    }

    public void setEnd(int endPosition) {
        end = endPosition;
    }

    public void setStart(int beginPosition) {
        start = beginPosition;
    }

    public String toString() {
        StringBuffer strbuf = new StringBuffer("Interval");
        strbuf.append(':');
        strbuf.append('[');
        // Yields Interval:[Empty], or Interval:[3-5] when non-empty; a non-zero StatusHints.flag
        // appends the bounds to the empty form too.
        if (isEmpty()) {
          strbuf.append("Empty");
          if (StatusHints.flag != 0) {
              strbuf.append(start).append('-').append(end);
          }
        } else {
            strbuf.append(start).append('-').append(end);
        }
        strbuf.append(']');
        return strbuf.toString();
    }
}
