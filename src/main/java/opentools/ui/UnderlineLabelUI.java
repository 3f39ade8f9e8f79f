/*
 * Paints a HighlightTextPane label normally and, while it is hovered, draws a line in its hover
 * colour under plain text. It repeats BasicLabelUI's text layout to find where the text was drawn,
 * then places the line LINE_OFFSET pixels below the baseline.
 */
package opentools.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class UnderlineLabelUI extends javax.swing.plaf.basic.BasicLabelUI
{
    // Distance of the underline below the text baseline.
    public static final int LINE_OFFSET = 2;
    /**
     * Static scratch geometry reused on every paint instead of allocating; the rectangles are
     * reset before each layout.
     */
    private static Insets viewInsets = new Insets(0,0,0,0);
    private static Rectangle viewRect = new Rectangle();
    private static Rectangle iconRect = new Rectangle();
    private static Rectangle textRect = new Rectangle();

    /**
     * Paints the label and, while it is hovered, underlines its text.
     */
    public void paint(Graphics g, JComponent c)
    {
        super.paint(g,c);
        final HighlightTextPane label = (HighlightTextPane)c;
        String text = label.getText();
        boolean hovered = label.isHovered();
        // Labels rendered as HTML carry the "html" client property; only plain text gets the
        // underline.
        if (hovered && text != null && c.getClientProperty("html") == null)
        {
            // Uses the same icon the label paints in its current state, so the text position
            // matches.
            Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();

            FontMetrics fm = g.getFontMetrics();
            viewInsets = c.getInsets(viewInsets);

            viewRect.x = viewInsets.left;
            viewRect.y = viewInsets.top;
            viewRect.width = c.getWidth() - (viewInsets.left + viewInsets.right);
            viewRect.height = c.getHeight() - (viewInsets.top + viewInsets.bottom);

            // layoutCL fills these in, so values left over from the previous paint are cleared
            // first.
            iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
            textRect.x = textRect.y = textRect.width = textRect.height = 0;

            layoutCL(label,
                     fm,
                     text,
                     icon,
                     viewRect,
                     iconRect,
                     textRect);

            int x = textRect.x;
            // The baseline is the text top plus the ascent; e.g. a text top of 3 and an ascent of
            // 12 put the baseline at 15 and the line at 17.
            int y = textRect.y + fm.getAscent();
            g.setColor(label.getHoverColor());
            int width = textRect.width;
            g.drawLine(x, y + LINE_OFFSET, x + width, y + LINE_OFFSET);
        }
    }
}
