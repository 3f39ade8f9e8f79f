package app.editor.action.text;

import java.awt.event.ActionEvent;

import javax.swing.text.Element;

import app.editor.ElementTest;
import app.editor.HtmlUtils;
import app.editor.base.TextPaneAction;
import app.html.EditableHtmlDocument;
import app.html.ExtendedTextPane;

/**
 *	Class TableAction.
 *	Base of the actions that change the table around the caret; each
 *	change is one undo group.
*/

abstract class TableAction extends TextPaneAction
{
	TableAction(String name)
	{
		super(name);
	}

	/**
	 *	Returns the table cell at the caret of the pane, or null.
	 */
	static Element cellAt(ExtendedTextPane pane)
	{
		Element e = pane.getStructureTree().getCharacterElement(pane.getCaretPosition());
		while (e != null && !HtmlUtils.isCell(e))
		{
			e = e.getParentElement();
		}
		return e;
	}

	/**
	 *	Returns the index of the cell in its row.
	 */
	static int columnOf(Element cell)
	{
		Element row = cell.getParentElement();
		for (int i = 0; i < row.getElementCount(); i++)
		{
			if (row.getElement(i) == cell)
			{
				return i;
			}
		}
		return ElementTest.NOT_FOUND;
	}

	public boolean isAvailable()
	{
		ExtendedTextPane pane = getFocusedTextPane();
		return pane != null && pane.isEditable() && cellAt(pane) != null;
	}

	public void actionPerformed(ActionEvent e)
	{
		ExtendedTextPane pane = getTextPane(e);
		Element cell = pane == null || !pane.isEditable() ? null : cellAt(pane);
		if (cell == null)
		{
			return;
		}
		pane.getUndoRecorder().startGroup();
		try
		{
			change(pane, pane.getStructureTree(), cell);
		}
		catch (Exception ex)
		{
			pane.getToolkit().beep();
		}
		finally
		{
			pane.getUndoRecorder().finishGroup(pane);
		}
	}

	abstract void change(ExtendedTextPane pane, EditableHtmlDocument doc, Element cell) throws Exception;
}
