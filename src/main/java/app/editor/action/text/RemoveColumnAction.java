package app.editor.action.text;

import javax.swing.text.Element;

import app.editor.ElementTest;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

/**
 *	Removes the column of the caret (the table when it was the last one).
*/

public class RemoveColumnAction extends TableAction
{
	public RemoveColumnAction(String name)
	{
		super(name);
	}

	void change(ExtendedTextPane pane, EditableHtmlDocument doc, Element cell) throws Exception
	{
		ElementTest.removeColumnCells(cell, columnOf(cell), pane.getEditorKit2(), doc);
	}
}
