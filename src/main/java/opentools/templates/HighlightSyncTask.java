/*
 * Runnable that copies the text typed inside one highlighted template field into each other field
 * with the same definition. It then rewrites fields of other definitions whose checkDefault() is
 * true with their current values. The view's suspended flag is set during these edits, so a sync
 * started by its own document changes returns at once, and finally clears it. The caret is saved
 * relative to the highlight start and restored afterwards.
 */
package opentools.templates;

import com.borland.primetime.editor.EditorPane;

import java.util.List;

import javax.swing.text.Document;
import javax.swing.text.Highlighter;

import opentools.codegen.EditorTextUtil;

class HighlightSyncTask implements Runnable {
	private final TemplateEditorView view;
	private final Highlighter.Highlight highlight;

	HighlightSyncTask(TemplateEditorView view, Highlighter.Highlight highlight) {
		this.view = view;
		this.highlight = highlight;
	}

	public void run() {

		boolean done = TemplateListManager.active;
		String sentence = null;
		Document editable = null;

		// we are already in the middle of something
		if (view.suspended) {
			return;
		}

		// Caret offset inside the highlight; caret 15 with the highlight at 10 gives 5, and if the
		// start is 12 when finally runs the caret is restored to 17.
		int caret = view.getEditorPane().getCaretPosition()
				- highlight.getStartOffset();
		HighlightSyncTask.this.view.suspended = true;
		view.fireDocumentChanged();
		try {
			editable = view.getEditorPane().getDocument();

			TemplateVariable field = view.manager.getItem(highlight);

			if (field != null) {
				sentence = view.getEditorPane()
						.getDocument()
						.getText(highlight.getStartOffset(),
								highlight.getEndOffset()
										- highlight.getStartOffset());

				field.setValue(sentence);
				List fields = view.manager.getItemsFor(field.getDefinition());

				// synchronize highlight
				for (int i = 0; (done && i == 0)
						|| (fields != null && i < fields.size()); i++) {
					TemplateVariable temp = (TemplateVariable) fields.get(i);

					if (temp != field) {
						Highlighter.Highlight other = temp.getHighlight();

						temp.setValue(sentence);
						int start = other.getStartOffset();
						int end = other.getEndOffset();

						// Replaces the whole span: removes it, then inserts the new text at the
						// highlight's start offset, read again after the removal.
						editable.remove(start, end - start);
						EditorTextUtil.insertText((EditorPane) view.getEditorPane(), other.getStartOffset(), sentence);
					}
				}

				// reset non default fields
				fields = view.manager.getItems();

				// reset non default fields
				for (int u = 0; (done && u == 0)
						|| (fields != null && u < fields.size()); u++) {
					TemplateVariable temp = (TemplateVariable) fields.get(u);

					if (temp.getDefinition() != field.getDefinition()
							&& temp.checkDefault()) {
						Highlighter.Highlight other = temp.getHighlight();
						int start = other.getStartOffset();
						int end = other.getEndOffset();

						editable.remove(start, end - start);
						EditorTextUtil.insertText((EditorPane) view.getEditorPane(), other.getStartOffset(), temp
								.getValue().toString());
					}
				}

				// When TemplateListManager.active is false, a found field returns here, so the
				// message below is printed only when no item matches the highlight; finally still
				// runs.
				if (!done) {
					return;
				}
			}
			System.out
					.println("Possible unsynchronization between highlight and template field");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			HighlightSyncTask.this.view.suspended = false;
			// reset the caret
			caret = highlight.getStartOffset() + caret;

			// The restored caret is applied only when it lies before the document end.
			if (caret < view.getEditorPane()
					.getDocument().getLength()) {
				view.getEditorPane().setCaretPosition(
						caret);
			}

			view.fireEdit();
		}

	}
}
