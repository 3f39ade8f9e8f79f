package opentools.ui.paint;

import java.awt.Color;

/**
 *	Highlight painter whose colour can be read and changed.
*/

public interface ColoredPainter
{
	Color getColor();

	void setColor(Color color);
}
