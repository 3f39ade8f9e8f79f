package app.editor.base;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import app.editor.action.Checkable;
import app.html.ExtendedTextPane;

/**
 *	Class TextPaneAction.
 *	Base of the actions that work on the focused html text pane.
*/

public abstract class TextPaneAction extends TextAction implements Checkable
{
	public TextPaneAction(String name)
	{
		super(name);
	}

	/**
	 *	Returns the html pane the event comes from, or the focused one.
	 */
	public ExtendedTextPane getTextPane(ActionEvent e)
	{
		JTextComponent c = getTextComponent(e);
		return c instanceof ExtendedTextPane ? (ExtendedTextPane) c : null;
	}

	public ExtendedTextPane getFocusedTextPane()
	{
		JTextComponent c = getFocusedComponent();
		return c instanceof ExtendedTextPane ? (ExtendedTextPane) c : null;
	}

	/**
	 *	Returns true when the action can run now.
	 */
	public boolean isAvailable()
	{
		return getFocusedTextPane() != null;
	}

	/**
	 *	Enables the action as the current state allows.
	 */
	public void updateState(ActionEvent e)
	{
		setEnabled(isAvailable());
	}

	/**
	 *	Returns true when the focused html pane can be edited.
	 */
	public boolean isEditableTarget()
	{
		ExtendedTextPane pane = getFocusedTextPane();
		return pane != null && pane.isEditable();
	}

	public String getShortText()
	{
		return (String) getValue(SHORT_DESCRIPTION);
	}

	public void setShortText(String text)
	{
		putValue(SHORT_DESCRIPTION, text);
	}

	public String getLongText()
	{
		return (String) getValue(LONG_DESCRIPTION);
	}

	public void setLongText(String text)
	{
		putValue(LONG_DESCRIPTION, text);
	}

	public String getAltShortText()
	{
		return (String) getValue("AltShortDescription");
	}

	public void setAltShortText(String text)
	{
		putValue("AltShortDescription", text);
	}

	public Icon getSmallIcon()
	{
		return (Icon) getValue(SMALL_ICON);
	}

	public void setSmallIcon(Icon icon)
	{
		putValue(SMALL_ICON, icon);
	}

	public Icon getLargeIcon()
	{
		return (Icon) getValue("LargeIcon");
	}

	public void setLargeIcon(Icon icon)
	{
		putValue("LargeIcon", icon);
	}

	public char getMnemonic()
	{
		Object value = getValue("Mnemonic");
		return value instanceof Character ? ((Character) value).charValue() : 0;
	}

	public void setMnemonic(char mnemonic)
	{
		putValue("Mnemonic", new Character(mnemonic));
	}
}
