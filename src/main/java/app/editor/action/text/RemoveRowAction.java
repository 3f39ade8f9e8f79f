package app.editor.action.text;

import javax.swing.text.Element;

import app.editor.ElementTest;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

/**
 *	Removes the row of the caret (the table when it was the last one).
*/

public class RemoveRowAction extends TableAction
{
	public RemoveRowAction(String name)
	{
		super(name);
	}

	void change(ExtendedTextPane pane, EditableHtmlDocument doc, Element cell) throws Exception
	{
		ElementTest.mergeIntoFirstRow(cell.getParentElement(), pane.getEditorKit2(), doc);
	}
}
