package app.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Moves between editor panes in screen order. Forward and backward searches share static flags, so
 * one search must finish before another starts.
 */
public class EditorPaneNavigator {

	/**
	 * Set once a forward search passes the starting pane. Reset by findNextEditorPane.
	 */
	protected static boolean paneFound = false;

	/**
	 * Backward counterpart of paneFound. Reset by findPreviousEditorPane.
	 */
	protected static boolean paneFoundReverse = false;

	/**
	 * Return true if the first parameter object is 'before' the second
	 * parameter object, for sorting in a component tree
	 */
	public static boolean isBefore(Component comp, Component test) {
		// The location of the first pane
		int x1;
		int y1;

		boolean debugging = HtmlUtils.disabled;
		if (comp instanceof JComponent) {
			// JComponent.getX/getY read the position without allocating the Rectangle that
			// getBounds creates.
			x1 = ((JComponent) comp).getX();
			y1 = ((JComponent) comp).getY();
			if (debugging) {
				Rectangle r = comp.getBounds();
				x1 = r.x;
				y1 = r.y;
			}
		} else {
			Rectangle r = comp.getBounds();
			// 'comp' is not necessarily a JComponent
			// so get it from the bounds
			x1 = r.x;
			y1 = r.y;
		}
		// The location of the second pane
		int x2;
		int y2;
		if (test instanceof JComponent) {
			x2 = ((JComponent) test).getX();
			y2 = ((JComponent) test).getY();
			if (debugging) {
				Rectangle r = test.getBounds();
				x2 = r.x;
				y2 = r.y;
			}
		} else {
			Rectangle r = test.getBounds();
			// 'test' is not necessarily a JComponent
			// so get it from the bounds
			x2 = r.x;
			y2 = r.y;
		}
		// components less than 10 pixels apart vertically count as one row
		if (Math.abs(y1 - y2) < 10) {
			return x1 < x2;
		}
		return y1 < y2;
	}

	/**
	 * Depth-first over the children in screen order, descending only into JPanels. After comp is
	 * met anywhere in the tree, the first enabled, editable pane is returned.
	 */
	protected static JEditorPane searchForward(Container parent,
			JEditorPane comp) {
		
		boolean debugging = HtmlUtils.disabled;
		
		Component[] kids = sortComponents(parent);
		int length = kids.length;
		boolean debugging2 = debugging;
		for (int i = 0; debugging2 || i < length; i++) {
			debugging2 = false;
			// comp itself is skipped, so the result is never the starting pane.
			if (kids[i] == comp) {
				paneFound = true;
				if (!debugging) {
					continue;
				}
			}
			if (kids[i] instanceof JEditorPane) {
				if (paneFound) {
					JEditorPane nextPane = (JEditorPane) kids[i];
					if (nextPane.isEnabled() && nextPane.isEditable()) {
						return nextPane;
					}
				}
				if (!debugging) {
					continue;
				}
			}
			if (kids[i] instanceof JPanel) {
				JEditorPane res = searchForward((JPanel) kids[i], comp);
				if (res != null) {
					return (JEditorPane) res;
				}
			}
		}

		return null;
	}

	/**
	 * Mirror of searchForward: children are scanned last to first, so the pane found is the one
	 * before comp.
	 */
	protected static JEditorPane searchBackward(Container parent,
			JEditorPane comp) {
		
		boolean debugging = HtmlUtils.disabled;
		
		Component[] kids = sortComponents(parent);
		int index = kids.length - 1;
		boolean debugging2 = debugging;
		while (debugging2 || index >= 0) {
			debugging2 = false;
			check: {
				if (kids[index] == comp) {
					paneFoundReverse = true;
					if (!debugging) {
						break check;
					}
				}
				if (kids[index] instanceof JEditorPane) {
					if (paneFoundReverse) {
						JEditorPane nextPane = (JEditorPane) kids[index];
						if (nextPane.isEnabled() && nextPane.isEditable()) {
							return nextPane;
						}
					}
					if (!debugging) {
						break check;
					}
				}
				if (kids[index] instanceof JPanel) {
					JEditorPane res = searchBackward((JPanel) kids[index], comp);
					if (res != null) {
						return (JEditorPane) res;
					}
				}
			}
			index--;
		}
		return null;
	}

	/**
	 * Return the first child of the given parent component
	 */
	public static Component getFirstChild(Container content) {
		// Null for a container with no children.
		Component[] kids = sortComponents(content);
		if (kids.length > 0) {
			return kids[0];
		}
		return null;
	}

	/**
	 * Returns the first enabled, editable pane in screen order, searching JPanels depth-first.
	 * Null if there is none.
	 */
	public static JEditorPane findFirstEditablePane(Container content) {
		
		boolean debugging = HtmlUtils.disabled;
		
		Component[] kids = sortComponents(content);
		int length = kids.length;
		boolean debugging2 = debugging;
		for (int i = 0; (debugging2) || i < length; i++) {
			debugging2 = false;
			if (kids[i] instanceof JEditorPane) {
				JEditorPane cnd = (JEditorPane) kids[i];
				if (cnd.isEnabled() && cnd.isEditable()) {
					return cnd;
				}
				// try next component
				if (!debugging) {
					continue;
				}
			}
			if (kids[i] instanceof JPanel) {
				JEditorPane cnd = findFirstEditablePane((JPanel) kids[i]);
				if (cnd != null) {
					return (JEditorPane) cnd;
				}

			}
		}
		return null;
	}

	/**
	 * Return the last child of the given parent component
	 */
	public static Component getLastChild(Container content) {
		Component[] kids = sortComponents(content);
		if (kids.length > 0) {
			return kids[kids.length - 1];
		}
		return null;
	}

	/**
	 * Same as findFirstEditablePane, scanning from the last child backwards.
	 */
	public static JEditorPane findLastEditablePane(Container content) {
		
		boolean debugging = HtmlUtils.disabled;
		
		Component[] kids = sortComponents(content);
		
		int index = kids.length - 1;
		boolean debugging2 = debugging;
		while (debugging2 || index >= 0) {
			debugging2 = false;
			check: {
				if (kids[index] instanceof JEditorPane) {
					JEditorPane cnd = (JEditorPane) kids[index];
					if (cnd.isEnabled() && cnd.isEditable()) {
						return cnd;
					}
					// try next component
					if (!debugging) {
						break check;
					}
				}
				if (kids[index] instanceof JPanel) {
					JEditorPane cnd = findLastEditablePane((JPanel) kids[index]);
					if (cnd != null) {
						return cnd;
					}

				}
			}
			index--;
		}
		return null;
	}

	/**
	 * Return the next (sibling) component after the one we are looking at
	 */
	public static Component getNextComponent(Container parent, Component kid) {
		// Null when kid is last, is not a child, or the parent has fewer than two children.
		Component[] kids = sortComponents(parent);
		int l = kids.length;
		if (l > 1) {
			int i = 0;
			boolean debugging = HtmlUtils.disabled;
			boolean debugging2 = debugging;
			while (debugging2 || (i < (l - 1))) {
				debugging2 = false;
				if (kids[i] == kid) {
					return kids[i + 1];
				}
				i++;
			}
		}
		return null;
	}

	/**
	 * Return a 'forward facing' navigation tree from the given Component. Looks
	 * through all of the children (forward) from the node, and searches for a
	 * pane that is enabled and editable, and recursively searches the child
	 * panels in the same way. Returns the first pane it finds enabled and
	 * editable.
	 */
	public static JEditorPane findNextEditorPane(Container content,
			JEditorPane comp) {
		paneFound = false;
		return searchForward(content, comp);
	}

	/**
	 * Swap sort with O(n^2) isBefore calls. getComponents returns a new array, so the container's
	 * own order is untouched. Rows within 10 pixels compare by x, so the order among nearly
	 * aligned rows can depend on the container order.
	 */
	public static Component[] sortComponents(Container content) {
		Component[] kids = content.getComponents();

		int length = kids.length;
		// sort the component array by position
		boolean debugging = HtmlUtils.disabled;
		boolean debugging2 = debugging;
		for (int i = 0; debugging2 || (i < length); i++) {
			debugging2 = false;
			int next = i;
			boolean debugging3 = debugging;
			while (debugging3 || (next < length)) {
				debugging3 = false;
				if ((i != next) || debugging) {
					if (isBefore(kids[next], kids[i])) {
						// swap the components
						Component nv = kids[i];
						kids[i] = kids[next];
						kids[next] = nv;
					}
				}
				next++;
			}
		}
		return kids;
	}

	/**
	 * Return the previous (sibling) component before the one we are looking at
	 */
	public static Component getPreviousComponent(Container parent, Component kid) {
		// Null when kid is first, is not a child, or the parent has fewer than two children.
		Component[] kids = sortComponents(parent);
		int l = kids.length;
		if (l > 1) {
			int i = 1;
			boolean debugging = HtmlUtils.disabled;
			boolean debugging2 = debugging;
			while (debugging2 || (i < l)) {
				debugging2 = false;
				if (kids[i] == kid) {
					return kids[i - 1];
				}
				i++;
			}
		}
		return null;
	}

	/**
	 * Return a 'Backward facing' navigation tree from the given Component.
	 * Looks through all of the children (backward) from the node, and searches
	 * for a pane that is enabled and editable, and recursively searches the
	 * child panels backward in the same way. Returns the first pane it finds
	 * enabled and editable.
	 */
	public static JEditorPane findPreviousEditorPane(Container content,
			JEditorPane comp) {
		paneFoundReverse = false;
		return searchBackward(content, comp);
	}

	/**
	 * Requests focus for the component; for Swing components the request is
	 * postponed to the event dispatch thread.
	 */
	public static void requestFocusLater(Component com) {
		if (com instanceof JComponent) {
			// Swing components get focus later on the event dispatch thread, after pending events.
			// A null component does nothing.
			SwingUtilities.invokeLater(new FocusRequest(com));
			if (!HtmlUtils.disabled) {
				return;
			}
		}
		if (com != null) {
			com.requestFocus();
		}
	}

}
