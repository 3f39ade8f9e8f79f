package app.editor.action.text;

import javax.swing.text.Element;

import app.editor.ColorConstants;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

/**
 *	Inserts an empty row after the row of the caret.
*/

public class InsertRowAction extends TableAction
{
	public InsertRowAction(String name)
	{
		super(name);
	}

	void change(ExtendedTextPane pane, EditableHtmlDocument doc, Element cell) throws Exception
	{
		Element row = cell.getParentElement();
		StringBuffer html = new StringBuffer("<tr>");
		for (int i = 0; i < row.getElementCount(); i++)
		{
			html.append(ColorConstants.EMPTY_CELL);
		}
		doc.insertAfterEnd(row, html.append("</tr>").toString());
	}
}
