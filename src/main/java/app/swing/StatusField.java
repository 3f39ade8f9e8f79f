package app.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 *	Cell of a status bar: a label wide enough for its widest sample
 *	text (and at least the given width).
*/

public class StatusField extends JLabel
{
	public static final int LEFT = SwingConstants.LEFT;
	public static final int CENTER = SwingConstants.CENTER;

	private final int minWidth;
	private final String[] samples;

	public StatusField(String text, int alignment, int minWidth, String[] samples)
	{
		super(text, alignment);
		this.minWidth = minWidth;
		this.samples = samples;
		setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		FontMetrics fm = getFontMetrics(getFont());
		int width = minWidth;
		for (int i = 0; i < samples.length; i++)
		{
			width = Math.max(width, fm.stringWidth(samples[i]) + 8);
		}
		d.width = Math.max(d.width, width);
		return d;
	}
}
