package app.editor.action;

import javax.swing.Icon;

/**
 *	Interface Checkable.
 *	Action whose texts, icons and mnemonic can be set by the groups
 *	and toolbars it is shown in.
*/

public interface Checkable
{
	String getShortText();
	void setShortText(String text);
	String getLongText();
	void setLongText(String text);
	String getAltShortText();
	void setAltShortText(String text);
	Icon getSmallIcon();
	void setSmallIcon(Icon icon);
	Icon getLargeIcon();
	void setLargeIcon(Icon icon);
	char getMnemonic();
	void setMnemonic(char mnemonic);
	void setEnabled(boolean enabled);
}
