/*
 * Draws a 32 by 16 preview swatch of a HighlightStyle for BorderStyleRenderer: a black-framed
 * background with the style's line pattern across its middle in the style's colour. setStyle must
 * be called before painting, because paintIcon reads the style's colour and kind without a null
 * check.
 */
package opentools.clipboard.options;

import com.borland.primetime.editor.BasicStyleMap;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import javax.swing.Icon;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import opentools.insight.assistant.HighlightStyle;

class LineStyleIcon implements Icon{

	protected BasicStyleMap styleMap;
	protected HighlightStyle style;
	private final BorderStyleRenderer owner;

	LineStyleIcon(BorderStyleRenderer owner) {
		this.owner = owner;
		this.styleMap = new BasicStyleMap();
	}

	public int getIconHeight() {
		return 16;
	}

	public int getIconWidth() {
		return 32;
	}

	/**
	 * Fallback order is the renderer model's colour, then the background of style 4 from a new
	 * BasicStyleMap, then white. The result is never null.
	 */
	protected Color getBackgroundColor() {
		Color backgroundColor = BorderStyleRenderer.getModel(this.owner).getColor();
		if (backgroundColor == null)
		{
			Style style = this.styleMap.getStyle(4);
			if (style != null)
			{
				backgroundColor = StyleConstants.getBackground(style);
			} else
			{
				backgroundColor = Color.white;
			}
		}
		return backgroundColor;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		boolean b = RefreshSettingsPanel.verboseMode;
		// The caller's colour and each changed stroke are restored, so the Graphics is left as it
		// was found.
		Color color = g.getColor();
		int width = this.getIconWidth();
		int height = this.getIconHeight();
		g.setColor(getBackgroundColor());
		g.fillRect(x, y, width, height);
		g.setColor(Color.black);
		g.drawRect(x, y, width, height);
		g.setColor(this.style.getColor());
		// lineY is the vertical middle. With y = 0 and height 16 it is 8, so the patterns draw on
		// rows 7 to 9.
		int lineY = y + height / 2;
		Graphics2D g2 = (Graphics2D)g;
		// With verboseMode false, each kind draws only its own pattern and kind 1 draws nothing.
		// With it true, control falls from the matched case through every later case down to kind
		// 4.
		switch (this.style.getKind())
		{
		case 1: // '\001'
			if (!b)
			{
				break;
			}
			// fall through

		case 2: // '\002'
			Stroke oldS = g2.getStroke();
			g2.setStroke(IssueHighlightPanel.dotStroke);
			g2.draw(new Line2D.Double(x + 3, lineY, (x + width) - 1, lineY));
			g2.setStroke(oldS);
			if (!b)
			{
				break;
			}
			// fall through

		case 3: // '\003'
			oldS = g2.getStroke();
			g2.setStroke(IssueHighlightPanel.dashStroke);
			g2.draw(new Line2D.Double(x + 3, lineY, (x + width) - 1, lineY));
			g2.draw(new Line2D.Double(x + 3, lineY - 1, (x + width) - 1, lineY - 1));
			g2.setStroke(oldS);
			if (!b)
			{
				break;
			}
			// fall through

		case 5: // '\005'
			g.drawLine(x + 2, lineY, (x + width) - 2, lineY);
			if (!b)
			{
				break;
			}
			// fall through

		case 6: // '\006'
			g.drawLine(x + 2, lineY - 1, (x + width) - 2, lineY - 1);
			g.drawLine(x + 2, lineY + 1, (x + width) - 2, lineY + 1);
			if (!b)
			{
				break;
			}
			// fall through

		case 4: // '\004'
			oldS = g2.getStroke();
			g2.setStroke(IssueHighlightPanel.longDashStroke);
			g2.draw(new Line2D.Double(x + 2, lineY + 1, (x + width) - 2, lineY + 1));
			g2.setStroke(IssueHighlightPanel.dotDashStroke);
			g2.draw(new Line2D.Double(x + 2, lineY, (x + width) - 2, lineY));
			g2.setStroke(IssueHighlightPanel.shortDashStroke);
			g2.draw(new Line2D.Double(x + 2, lineY - 1, (x + width) - 2, lineY - 1));
			g2.setStroke(oldS);
			break;

		default:
			break;
		}
		g.setColor(color);
	}

	public void setStyle(HighlightStyle style) {
		this.style = style;
	}
}
