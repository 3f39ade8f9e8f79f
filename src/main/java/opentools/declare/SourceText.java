package opentools.declare;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMarker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Text plus an ordered list of segments. Segment lengths laid end to end map a text offset to its
 * segment.
 */
public class SourceText {
	
	private ArrayList segments;
	private String text = "";
	private JotClassSource classSource;	
	
	public SourceText() {
		segments = new ArrayList();
		classSource = null;
	}	
	
	void appendFrom(SourceText newText) {
		// The TextSegment objects are shared, not copied, so later changes to a segment's length
		// or position show in both texts.
		appendText(newText.getText());
		/* copy the segments */
		addSegments(newText.segments);				
	}	

	void addSegments(List newSegments) {
		Iterator segit = newSegments.iterator();
		while (segit.hasNext()) {
			TextSegment seg = (TextSegment)segit.next();
			this.addSegment(seg);										
		}
	}	
	
	void addSegment(TextSegment seg) {
		segments.add(seg);
	}

	void appendText(String text) {
		// Does not add a segment, so the text and the segment lengths can drift apart until
		// rebuildText.
		this.text = new StringBuffer().append(this.text).append(text).toString();
	}	
	
	/**
	 * Lengths 5 and 3 map offsets 0-4 to the first segment and 5-7 to the second. Offset 8 and
	 * beyond, or having no segments, gives null.
	 */
	public Object	getMarkerAt(int offset) {
		Object marker = null;
		int startoff = 0;
		int size = segments.size();
		/* get the text segment markers*/
		for (int i = 0; i < size; i++) {
			/* get the segment */
			TextSegment seg = (TextSegment)segments.get(i);
			/* check if offset within segment start and end offsets */
			startoff += seg.length;
			if (offset < startoff) {
				marker = seg.marker;
				break;
			}
		}
		return marker;
	}	
	
	public TextSegment	getSegmentAt(int offset) {
		TextSegment ret = null;
		int startoff = 0;
		int size = segments.size();
		/* get the text segment markers*/
		for (int i = 0; i < size; i++) {
			/* get the segment */
			TextSegment seg = (TextSegment)segments.get(i);
			/* check if offset within segment start and end offsets */
			startoff += seg.length;
			if (offset < startoff) {
				ret = seg;
				break;
			}
		}
		return ret;
	}	

	public String	getText() {
		/* return the complete text */
		return text;
	}	
	
	public JotClassSource getClassSource() {
		/* return the class source */
		return classSource;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setClassSource(JotClassSource classSource) {
		this.classSource = classSource;
	}
	
	/**
	 * Every segment must have its text set, because its length is recomputed from it. A position
	 * is refreshed only for segments that have a marker.
	 */
	void rebuildText() {
		/* rebuild the text using the segments list */
		StringBuffer textbuff = new StringBuffer();
		Iterator segit = segments.iterator();
		while (segit.hasNext()) {
			TextSegment seg = (TextSegment)segit.next();
			textbuff.append(seg.text);
			/* recalculate the length and position */
			seg.length = seg.text.length();
			/* get the new position */
			if (seg.marker != null)
				seg.position = ((JotMarker)seg.marker).getStartPosition();
		}
		this.setText(textbuff.toString());
	}

	void handleLineBreaks(SourceContext2 context2) {		
		final String sourceText = context2.getSourceName();
		final int scanEnd = context2.getStartOffset();
		int end = scanEnd;
	
		// An empty source string throws here. Scanning starts at index 1.
		char c0 = sourceText.charAt(0);
		int CRcount = 0;
		int LFcount = 0;
		int CRLF = 0;
		int LFCR = 0;
		// A copy, so adjustMarkers can drop entries without touching segments. Position changes
		// still reach the shared segment objects.
		List classSegs = new ArrayList(segments);
		// using the original text, evaluate the position of the markers;
		// every two-character line break shifts the markers behind it back by one
		for (int i = 1; i < scanEnd; ++i) {
			char c = sourceText.charAt(i);
			char next = ' ';
			// At the last scanned index the lookahead is a space, so a pair straddling scanEnd is
			// not joined.
			if (i != scanEnd - 1)
				next = sourceText.charAt(i + 1);
			switch (c) {
				case '\r':
					if (next == '\n') {
						++CRLF;
						--end;
						adjustMarkers(i, classSegs);
						++i;
						c = next;
					} else {
						++CRcount;
					}
					break;
				case '\n':
					if (next == '\r') {
						++LFCR;
						--end;
						adjustMarkers(i, classSegs);
						++i;
						c = next;
					} else {
						++LFcount;
					}
					break;
			}
		}
		
	}
	
	void adjustMarkers(int bpos, List classSegs) {
		for (int i = classSegs.size() - 1; i >= 0; --i) {
			TextSegment seg = (TextSegment)classSegs.get(i);
			if (seg.marker != null && seg.marker instanceof JotMarker) {
				// markers at or after the break position move back by one; the first
				// marker before it is dropped from the list and ends the walk
				int mpos = ((JotMarker)seg.marker).getStartPosition();
				if (mpos < bpos) {
					classSegs.remove(i);
					return;
				}
				--seg.position;
			}
		}
	}
	
}
