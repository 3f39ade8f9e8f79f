/*
 * Ties EditState to one EditorPane: begin ends the pane's current undo group, and commit starts a
 * new one. isValid reports whether the document is reformatting and isEditing whether it is
 * closing. Both return false for any document that is not an EditorDocumentEx.
 */
package opentools.insight.smarttemplates;

import com.borland.primetime.editor.EditorPane;

import javax.swing.text.Document;

import opentools.templates.EditState;
import opentools.ui.editor.EditorDocumentEx;

class UndoGroupHandler implements EditState {

	private final SmartTemplateAction owner;
	private final EditorPane editor;

	UndoGroupHandler(SmartTemplateAction smarttemplateaction,
			EditorPane editorpane) {
		owner = smarttemplateaction;
		editor = editorpane;
	}

	public void begin() {
		editor.endUndoGroup();
	}

	public boolean isValid() {
		boolean isInstance = false;
		Document document = editor.getDocument();
		if (document instanceof EditorDocumentEx)
			isInstance = ((EditorDocumentEx) document).isReformatting();
		return isInstance;
	}

	public boolean isEditing() {
		boolean isInstance = false;
		Document document = editor.getDocument();
		if (document instanceof EditorDocumentEx)
			isInstance = ((EditorDocumentEx) document).isClosing();
		return isInstance;
	}

	public void commit() {
		editor.startUndoGroup();
	}
}
