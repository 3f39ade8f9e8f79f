package app.swing;

import javax.swing.JViewport;
import javax.swing.UIManager;

/**
 *	Viewport for tables and trees: the empty area below the rows has
 *	the background of the view, not of the panel.
*/

public class SharedEditorHelper extends JViewport
{
	public SharedEditorHelper()
	{
		setBackground(UIManager.getColor("Table.background"));
	}
}
