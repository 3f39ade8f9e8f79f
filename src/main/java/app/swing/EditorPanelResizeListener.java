package app.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

/**
 *	Lays the given component out again when its window is resized.
*/

public class EditorPanelResizeListener extends ComponentAdapter
{
	private final JComponent component;

	public EditorPanelResizeListener(JComponent component)
	{
		this.component = component;
	}

	public void componentResized(ComponentEvent e)
	{
		component.revalidate();
		component.repaint();
	}
}
