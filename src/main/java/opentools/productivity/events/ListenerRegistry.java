/*
 * Keeps a static copy-on-write list of editor-pane listeners and calls each one's start or stop
 * hook in list order. Add and remove are synchronized and replace the vector with an edited clone,
 * so a dispatch that already took the old vector finishes over an unchanged snapshot.
 */
package opentools.productivity.events;

import app.state.ActionCollection;

import java.util.Vector;

public final class ListenerRegistry {

	protected static ListenerRegistry			instance	= null;
	/**
	 * Null until the first add, and replaced rather than edited in place by add and remove.
	 */
	private static transient Vector				listeners;

	private ListenerRegistry() {
	}

	/**
	 * A listener already present (by equals) is not added again, so a duplicate add leaves the
	 * list unchanged.
	 */
	public synchronized static void addListener(EditorPaneListener listener) {
		boolean debugMode = Crc32Checksum.count != 0;
		Vector v = listeners == null ? new Vector(2)
				: (Vector) listeners.clone();
		if (!v.contains(listener)) {
			v.addElement(listener);
			listeners = v;
		}

		boolean isDbg = debugMode;
		if (isDbg) {
			ActionCollection.depth++;
		}
	}

	public static void dispatchStart(EditorPaneRef ref) {
		if (listeners != null) {
			final Vector v = listeners;
			final int size = v.size();
			// the bound is checked only while the flag is set
			boolean debugMode = Crc32Checksum.count == 0 ? true : false;

			// The flag is reset to true after every call, so from the second pass on x is checked
			// against the snapshot size before an element is fetched. With Crc32Checksum.count at
			// zero the first pass is checked too; for example, size 2 runs x = 0 and 1 and stops
			// at 2.
			for (int x = 0;;) {
				if (debugMode) {
					if (x < size) {
						debugMode = false;
					} else {
						break;
					}
				}
				EditorPaneListener listener = (EditorPaneListener) v
						.elementAt(x);
				listener.onStart(ref);

				debugMode = true;
				x++;
			}
		}
	}

	public static void dispatchStop(EditorPaneRef ref) {
		if (listeners != null) {
			final Vector v = listeners;
			final int size = v.size();
			// the bound is checked only while the flag is set
			boolean debugMode = Crc32Checksum.count == 0 ? true : false;

			// Same loop as dispatchStart, but it calls onStop on each listener in list order.
			for (int y = 0;;) {
				if (debugMode) {
					if (y < size) {
						debugMode = false;
					} else {
						break;
					}
				}
				EditorPaneListener listener = (EditorPaneListener) v
						.elementAt(y);
				listener.onStop(ref);

				debugMode = true;
				y++;
			}
		}
	}

	/**
	 * Creates the instance on first call; the listener list itself is static and does not depend
	 * on it.
	 */
	public static ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}

		return instance;
	}

	public synchronized static void removeListener(EditorPaneListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			Vector v = (Vector) listeners.clone();
			v.removeElement(listener);
			listeners = v;
		}
	}
}
