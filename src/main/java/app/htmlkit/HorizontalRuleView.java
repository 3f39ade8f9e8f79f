package app.htmlkit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 *	View of a horizontal rule (an HR element, or an element marked to
 *	become one): an etched line across the whole width.
*/

public class HorizontalRuleView extends AtomicView
{
	public HorizontalRuleView(Element element)
	{
		super(element);
	}

	public void paint(Graphics g, Shape a)
	{
		Rectangle r = a.getBounds();
		int y = r.y + r.height / 2 - 1;
		g.setColor(Color.gray);
		g.drawLine(r.x, y, r.x + r.width - 1, y);
		g.setColor(Color.white);
		g.drawLine(r.x, y + 1, r.x + r.width - 1, y + 1);
	}

	public float getPreferredSpan(int axis)
	{
		return axis == X_AXIS ? 1f : 12f;
	}

	public int getResizeWeight(int axis)
	{
		return axis == X_AXIS ? 1 : 0;
	}

	public int getBreakWeight(int axis, float pos, float len)
	{
		return axis == X_AXIS ? ForcedBreakWeight : BadBreakWeight;
	}

	public View breakView(int axis, int offset, float pos, float len)
	{
		return null;
	}
}
