/*
 * Carries a size from its source. The size stays null until setSize is called, so receivers must
 * handle null.
 */
package opentools.insight.help.ui;

import java.awt.Dimension;
import java.util.EventObject;

public class SizeChangeEvent extends EventObject
{
	private Dimension size = null;

	public SizeChangeEvent(Object source)
	{
		super(source);
	}

	public Dimension getSize()
	{
		return size;
	}

	public void setSize(Dimension size)
	{
		this.size = size;
	}
}
