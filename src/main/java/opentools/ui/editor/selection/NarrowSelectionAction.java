/*
 * Implements "narrow selection", the inverse of ExpandSelectionAction. It steps back to the
 * previous range of the pane's SelectionIterator. If there is none, or skipFlag is nonzero, it
 * falls back to the word span that expansion stored on the pane.
 */
package opentools.ui.editor.selection;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import opentools.codegen.TextSpan;

public class NarrowSelectionAction extends SelectionIteratorAction {
	public static final String ACTION_NAME = "Selection.Narrow";

	public NarrowSelectionAction() {
		super(ACTION_NAME);
		putValue("com.jproductivity.opentools.ActionID", ACTION_NAME);
		putValue("ShortDescription", ACTION_NAME);
		putValue("ActionGroup", "Selection");
		putValue("LongDescription",
				"Narrow selection to accomodate inner structure element");
	}

	public void actionPerformed(ActionEvent aInEvent) {
		EditorPane lEditorPane = getEditorTarget(aInEvent);
		SelectionIterator lSelectionIterator = getSelectionIterator(lEditorPane);
		if (lSelectionIterator != null) {
			// -1 marks "no target found"; nothing changes unless a real span replaces it.
			int lNewDot = -1;
			int lNewMark = -1;
			boolean lUseWordInterval = true;
			if (lSelectionIterator.hasPrevious()) {
				TextSpan lRange = lSelectionIterator.previous();
				lNewDot = lRange.getEnd();
				lNewMark = lRange.getStart();
				// A nonzero skipFlag lets the stored word span override the previous range.
				lUseWordInterval = skipFlag != 0;
			}
			if (lUseWordInterval) {
				// The word span is the innermost level, set by
				// ExpandSelectionAction.selectWordAtCaret.
				TextSpan lWordInterval = (TextSpan) lEditorPane.getClientProperty(SmartSelectionTool.WORD_INTERVAL_KEY);
				if (lWordInterval != null) {
					lNewDot = lWordInterval.getStart();
					lNewMark = lWordInterval.getEnd();
				}
			}
			if ((lNewDot != -1) && (lNewMark != -1)) {
				lSelectionIterator.setSuspended(true);
				lEditorPane.startUndoGroup();
				try {
					// The caret is placed at the first value and then dragged to the second, so
					// the caret ends at the start of a range or at the end of the word.
					lEditorPane.setCaretPosition(lNewDot);
					lEditorPane.moveCaretPosition(lNewMark);
				} finally {
					lSelectionIterator.setSuspended(false);
					lEditorPane.endUndoGroup();
				}
			}
		}
	}

}
