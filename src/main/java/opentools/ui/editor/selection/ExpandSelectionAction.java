/*
 * Implements "expand selection" for the editor, growing the selection outward one structural level
 * per invocation. In a Java file with no selection, the word at the caret is selected first, and
 * its span is stored on the pane for NarrowSelectionAction to return to. Otherwise ranges are
 * pulled from the pane's SelectionIterator until one differs from the current selection, and that
 * range is applied. The built-in word selection runs outside Java files or when skipFlag is
 * nonzero.
 */
package opentools.ui.editor.selection;

import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.NodeViewMap;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Element;

import opentools.codegen.TextSpan;
import opentools.ui.editor.JavaFileNodeEx;

public class ExpandSelectionAction extends SelectionIteratorAction
{
	public static final String ACTION_NAME = "Selection.Expand";

	public ExpandSelectionAction()
	{
		super(ACTION_NAME);
		putValue("com.jproductivity.opentools.ActionID", ACTION_NAME);
		putValue("ShortDescription", ACTION_NAME);
		putValue("ActionGroup", "Selection");
		putValue("LongDescription", "Expand selection to accomodate outer structure element");
	}

	public void actionPerformed(ActionEvent aInEvent)
	{
		// Read once, so every branch below sees the same value of the shared static flag.
		boolean lSkip = skipFlag != 0;
		EditorPane lEditorPane = getEditorTarget(aInEvent);

		Node lTargetNode = NodeViewMap.getNode(lEditorPane);

		boolean lPerformed = false;

		if (lTargetNode instanceof JavaFileNodeEx) {
			// Word selection takes priority, so the first press on an empty selection selects a
			// word rather than a structure.
			lPerformed = this.selectWordAtCaret(lEditorPane);

			if (!lPerformed) {
				SelectionIterator lSelectionIterator = getSelectionIterator(lEditorPane);
				if (lSelectionIterator != null) {
					Caret lCaret = lEditorPane.getCaret();
					int lOldDot = lCaret.getDot();
					int lOldMark = lCaret.getMark();
					// Unless skipping, the iterator is asked for a further range before fetching it
					boolean lCheckNext = true;
					// Orders the current selection as start/end so it can be compared with the
					// iterator's start/end spans; a selection dragged backwards (dot 20, mark 10)
					// becomes 10..20.
					if (lOldDot > lOldMark) {
						int lNewDot = lOldMark;
						lOldMark = lOldDot;
						lOldDot = lNewDot;
						lCheckNext = !lSkip;
					}
					boolean lFinished = false;
					while (!lFinished) {
						// Loops until a range differs from the current selection. For example,
						// with 10..20 selected and ranges 10..20 then 5..30, the first is passed
						// over and 5..30 is applied.
						if (lCheckNext && !lSelectionIterator.hasNext()) {
							lFinished = true;
						} else {
							TextSpan lRange = lSelectionIterator.next();
							int lNewDot = lRange.getStart();
							int lNewMark = lRange.getEnd();
							lCheckNext = true;
							// A range equal to the current selection would change nothing visible,
							// so the loop moves on to the next one.
							lPerformed = (lOldDot != lNewDot) || (lOldMark != lNewMark);
							if (lPerformed) {
								lFinished = true;
								// The iterator is suspended while the caret moves, and resumed in
								// finally even if a move throws.
								lSelectionIterator.setSuspended(true);
								lEditorPane.startUndoGroup();
								try {
									// Setting the caret to the end and then moving it to the start
									// leaves dot before mark, so the next call needs no swap.
									lEditorPane.setCaretPosition(lNewMark);
									lEditorPane.moveCaretPosition(lNewDot);
								} catch (Throwable ignored) {
								} finally {
									lSelectionIterator.setSuspended(false);
									lEditorPane.endUndoGroup();
								}
							}
						}
					}
				}
			}
			// When skipping, the built-in word action still runs after the structural expansion.
			if (!lSkip) return;
		}
		EditorActions.ACTION_SelectWord.actionPerformed(aInEvent);
	}

	protected boolean selectWordAtCaret(EditorPane aInEditor) {
		// If nothing is selected and the caret is next to a word, select the word at the caret position
		boolean lPerformed = false;

		Caret lCaret = aInEditor.getCaret();

		int lDot = lCaret.getDot();
		int lMark = lCaret.getMark();
		// Only an empty selection (dot equals mark) is turned into a word selection.
		if (lCaret.getDot() == lCaret.getMark())
		{
			try {
				int lPosition = aInEditor.getCaretPosition();
				boolean lSelect = true;
				Element lLineAtCaret =
						aInEditor.getDocument().getDefaultRootElement().getElement(
						aInEditor.getDocument().getDefaultRootElement().getElementIndex(lPosition));

				int lLineOffset = lPosition - lLineAtCaret.getStartOffset();
				// At column zero there is no preceding character on the line, so no word is
				// selected.
				if (lLineOffset != 0 ) {
					char lPreviousChar = aInEditor.getText(lLineAtCaret.getStartOffset() + lLineOffset - 1, 1).toCharArray()[0];
					// The word is selected only when the character before the caret is not a skip
					// character, so a caret after a space or symbol goes straight to structural
					// expansion.
					lSelect = !SkipCharUtil.isSkip(lPreviousChar);
					if (skipFlag != 0) lSelect = false;
				} else {
					lSelect = false;
				}
				if (lSelect) {
					// The word end is searched from the word start, so the span always covers the
					// whole word around the caret.
					int lWordStart = TextUtilities.getWordStart(aInEditor,lPosition,false);
					int lWordEnd = TextUtilities.getWordEnd(aInEditor,lWordStart,false);
					aInEditor.select(lWordStart,lWordEnd);
					TextSpan lWordInterval = new TextSpan(lWordStart,lWordEnd);
					// Stored on the pane so that narrowing can come back to this word after
					// structural ranges are exhausted.
					aInEditor.putClientProperty(SmartSelectionTool.WORD_INTERVAL_KEY, lWordInterval);
					lPerformed = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lPerformed;
	}
}
