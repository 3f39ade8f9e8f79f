/*
 * Paints an underline beneath a text segment using dashed or dotted strokes, chosen by the doubled
 * flag. paintBorderSegment saves the Graphics2D stroke, draws one or two one-pixel lines along the
 * bottom of the segment rectangle, then puts the saved stroke back so later painting is
 * unaffected.
 */
package opentools.ui.editor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.text.JTextComponent;

/**
 *	A "dashed" border paint strategy.
 */
public class DashedUnderline extends BorderLayerPainter
{
	/**
	 * Dash pattern of 2 pixels on and 2 off, starting at phase 0.
	 */
	protected static final BasicStroke DASHED_STROKE =
		new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[]{2.0f, 2.0f}, 0.0f);
	
	/**
	 * Dot pattern of 1 pixel on and 2 off.
	 */
	protected static final BasicStroke DOTTED_STROKE =
		new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[]{1.0f, 2.0f}, 0.0f);
	
	public static final int THICKNESS = 1;
	
	/**
	 * False by default, so a new painter draws the single dotted line until setDoubled(true) is
	 * called.
	 */
	protected boolean doubled = false;
	
	public DashedUnderline(Color paramColor)
	{
		super(paramColor);
	}
	
	public DashedUnderline()
	{
	}
	
	public boolean isDoubled()
	{
		return this.doubled;
	}
	
	public void paintBorderSegment(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, JTextComponent paramJTextComponent)
	{
		Graphics2D localGraphics2D = (Graphics2D)paramGraphics;
		
		Stroke localStroke = localGraphics2D.getStroke();
		
		// Bottom pixel row of the segment. With y = 10 and height 15, i = 24. Lines end at x +
		// width - 2, so x = 5 and width 20 cover 5 to 23.
		int i = paramInt2 + paramInt4 - 1;
		if (this.doubled)
		{
			localGraphics2D.setStroke(DASHED_STROKE);
			localGraphics2D.drawLine(paramInt1, i, paramInt1 + paramInt3 - 2, i);
			// A second dashed row directly above, giving a two-pixel band.
			localGraphics2D.drawLine(paramInt1, i - 1, paramInt1 + paramInt3 - 2, i - 1);
			if (HighlightGroup.flag != 0)
			{
				localGraphics2D.setStroke(DOTTED_STROKE);
				localGraphics2D.drawLine(paramInt1, i, paramInt1 + paramInt3 - 2, i);
			}
		}
		else
		{
			localGraphics2D.setStroke(DOTTED_STROKE);
			localGraphics2D.drawLine(paramInt1, i, paramInt1 + paramInt3 - 2, i);
		}
		
		localGraphics2D.setStroke(localStroke);
	}
	
	public void setDoubled(boolean paramBoolean)
	{
		this.doubled = paramBoolean;
	}
}
