package opentools.insight.assistant;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.text.JTextComponent;

import opentools.ui.editor.BorderLayerPainter;

/**
 * Forwards color and border painting to a delegate that can be swapped at any time. With no
 * delegate set, painting draws nothing and getColor returns null.
 */
final class DelegatingPainter extends BorderLayerPainter
{
	protected BorderLayerPainter delegate = null;

	DelegatingPainter()
	{
		super();
	}

	/**
	 * Get the current Color of this Painter's delegate.
	 */
	public final Color getColor()
	{
		return ((delegate != null) ? delegate.getColor() : null);
	}

	/**
	 * Get the current delegate of this Painter.
	 */
	public final BorderLayerPainter getDelegate()
	{
		return delegate;
	}

	/**
	 * Paint a border segment through the delegate, if one is set.
	 */
	public final void paintBorderSegment(Graphics g, int x, int y, int w, int h,
										 int thickness, JTextComponent c)
	{
		if (delegate != null)
			delegate.paintBorderSegment(g, x, y, w, h, thickness, c);
	}

	/**
	 * Apply the given Color to the delegate, if one is set.
	 *
	 * @param c the new Color to apply to the delegate
	 */
	public final void setColor(Color c)
	{
		// A color set while no delegate is present is dropped. It is not kept for a delegate set
		// later.
		if (delegate != null)
			delegate.setColor(c);
	}

	/**
	 * Set the current delegate of this Painter.
	 */
	public final void setDelegate(BorderLayerPainter delegate)
	{
		this.delegate = delegate;
	}

}
