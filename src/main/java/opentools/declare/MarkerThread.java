/*
 * Runs a class lookup on its own thread: configure must supply the source, mode and filter before
 * start, and run stores the found marker for getResult.
 */
package opentools.declare;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMarker;

import java.util.ArrayList;

class MarkerThread extends Thread {

	private JotClassSource source;
	private ArrayList	filter;
	private int mode;
	/**
	 * Stays null until run has finished the lookup.
	 */
	private JotMarker result = null;
	
	public	JotMarker	getResult() {
		return result;
	}

  public void run() {
		long start = System.currentTimeMillis();
		JotClass[] classes = OffsetMapper.innerClassesOf(source);
		long end = System.currentTimeMillis();
		result = OffsetMapper.findClassAt(classes, mode, filter);
	}

	void	configure(JotClassSource source, int mode, ArrayList filter) {
		this.source = source;
		this.mode = mode;
		this.filter = filter;
	}
}
