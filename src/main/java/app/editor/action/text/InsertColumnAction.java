package app.editor.action.text;

import javax.swing.text.Element;

import app.editor.ElementTest;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

/**
 *	Inserts an empty column after the column of the caret.
*/

public class InsertColumnAction extends TableAction
{
	public InsertColumnAction(String name)
	{
		super(name);
	}

	/**
	 *	Enabled while the caret is in a table of an editable pane.
	 */
	public boolean isEnabled()
	{
		return isAvailable();
	}

	void change(ExtendedTextPane pane, EditableHtmlDocument doc, Element cell) throws Exception
	{
		ElementTest.rewriteSiblingRows(cell, columnOf(cell), pane.getEditorKit2(), doc);
	}
}
