package opentools.declare;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the markers for a source range and lazily derives the class and member lists from them.
 */
public class SourceContext2 {

	private JotMarker marker;
	private List	markers = new ArrayList();

	private int startOffset;
	private int endOffset;
	private boolean complete = false;
	private JotSourceFile sourceFile;
	private String sourceName;
	private List classes;
	private List methodSources;
	
	/*
	 * Flags that tell whether the cached marker lists must be recomputed
	 */	
	private boolean	methodsCached;
	private boolean classesCached;

	/**
	 * Both flags start true, so the first call to either getter computes its list.
	 */
	public SourceContext2() {
		marker = null;
		classes = null;
		methodSources = null;
		classesCached = true;
		methodsCached = true;
		sourceName = null;
		sourceFile = null;
	}
	
	/**
	 *  Returns the list of class and method markers in the current markers set.
	 */
	protected List	computeMemberMarkers() {
		// Keeps only class and method-source markers, in their original order.
		ArrayList classes = new ArrayList();
		List markers = this.markers;

		int size = markers.size();
		if (markers.isEmpty())
			return classes;

		for (int i = 0; i < size; i++) {
			JotMarker m = (JotMarker)markers.get(i);
			if (m instanceof JotClass) {
				classes.add(m);
			} else if (m instanceof JotMethodSource) {
				classes.add(m);
			}
		}
		return classes;
	}
	
	/**
	 *  Returns the list of all class markers in the current markers set.
	 */
	protected List	computeClassMarkers() {
		ArrayList classes = new ArrayList();
		List markers = this.markers;

		int size = markers.size();
		if (markers.isEmpty())
			return classes;

		for (int i = 0; i < size; i++) {
			JotMarker m = (JotMarker)markers.get(i);
			if (m instanceof JotClass)
			  classes.add(m);
		}
		return classes;
	}
	
	/**
	 *  Returns the list of class and method markers in the current markers set.
	 */
	public List	getMemberMarkers() {
		// Returns the same list instance until setMarkers is called. Changing the list from
		// getMarkers directly does not mark the cache stale.
		if (methodsCached) {
			methodSources = computeMemberMarkers();
			methodsCached = false;
			return methodSources;
		} else {
			return methodSources;
		}
	}

	/**
	 *  Returns the list of all class markers in the current markers set.
	 */
	public List	getClassMarkers() {
		if (classesCached) {
			classes = computeClassMarkers();
			classesCached = false;
			return classes;
		} else	
		  return classes;
	}
	
	/**
	 *  Returns the last class in the markers set.
	 */
	public JotClass getLastClass() { 
		JotClass jotclass = null;
		List memclass = getClassMarkers();
		if (memclass != null) {
			int index = memclass.size();
			// Null when there are no class markers.
			if (index != 0)
				jotclass = (JotClass)memclass.get(index - 1);
		}
		return jotclass;
	}

  /**
   *  Returns the last class or method marker in the markers set.
   */
	public JotMarker getLastMarker() { 
		JotMarker jotmarker = null;
		List memsigs = getMemberMarkers();
		if (memsigs != null) {
			int index = memsigs.size();
			if (index != 0)
				jotmarker = (JotMarker)memsigs.get(index - 1);
		}
		return jotmarker;
	}

	public JotMarker getMarker() { 
		return marker;
	}

	public List getMarkers() {
		return markers;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public int getEndOffset() {
		return endOffset;
	}

	public JotSourceFile getSourceFile() {
		return sourceFile;
	}

	public String getSourceName() {
		return sourceName;
	}


	public boolean isComplete() {
		return complete;
	}

	public void	setComplete(boolean flag) {
		this.complete = flag;
	}

	public void	setMarker(JotMarker m) {
		this.marker = m;
	}

	/**
	 * Replacing the list marks both derived lists stale. A null list makes the next getter throw
	 * NullPointerException.
	 */
	public void	setMarkers(List markers) {
		this.markers = markers;
		this.classesCached = true;
		this.methodsCached = true;
	}

	public void	setStartOffset(int offset) {
		this.startOffset = offset;
	}

	public void	setEndOffset(int offset) {
		this.endOffset = offset;
	}

	public void	setSourceFile(JotSourceFile source) {
		this.sourceFile = source;
	}

	public void	setSourceName(String name) {
		this.sourceName = name;
	}

}
