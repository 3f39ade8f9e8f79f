package app.swing;

import javax.swing.JToolTip;

/**
 *	Tool tip of the editor gutter; it takes the font of the gutter.
*/

public class GutterToolTip extends JToolTip
{
	public void setComponent(javax.swing.JComponent c)
	{
		super.setComponent(c);
		if (c != null)
		{
			setFont(c.getFont());
		}
	}
}
