package opentools.ui;

import java.awt.Color;

/**
 *	Colour helpers of the editor decorations.
*/

public class ColorUtils
{
	/**
	 *	Returns the colour with each component multiplied by the factor.
	 */
	public static Color scale(Color c, double factor)
	{
		return new Color(Math.min(255, (int) (c.getRed() * factor)), Math.min(255, (int) (c.getGreen() * factor)),
			Math.min(255, (int) (c.getBlue() * factor)), c.getAlpha());
	}
}
