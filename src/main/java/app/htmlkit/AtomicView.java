package app.htmlkit;

import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * A view of an element shown as one unit (an image, a rule): the caret stands before or after it.
 */
abstract class AtomicView extends View
{
	AtomicView(Element elem)
	{
		super(elem);
	}

	public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
	{
		int p0 = getStartOffset();
		int p1 = getEndOffset();
		if (pos < p0 || pos > p1)
		{
			throw new BadLocationException(pos + " not in range " + p0 + "," + p1, pos);
		}
		Rectangle r = a.getBounds();
		if (pos == p1)
		{
			r.x += r.width;
		}
		r.width = 0;
		return r;
	}

	public int viewToModel(float x, float y, Shape a, Position.Bias[] bias)
	{
		Rectangle r = a.getBounds();
		if (x < r.x + r.width / 2f)
		{
			bias[0] = Position.Bias.Forward;
			return getStartOffset();
		}
		bias[0] = Position.Bias.Backward;
		return getEndOffset();
	}
}
