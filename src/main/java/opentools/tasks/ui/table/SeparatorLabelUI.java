/*
 * Label UI that paints a label as usual and then, for completed rows of a CompletedCellRenderer,
 * draws a horizontal line through the laid-out text.
 */
package opentools.tasks.ui.table;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class SeparatorLabelUI extends BasicLabelUI
{
  /**
   * These static scratch objects are shared by every paint call. They are refilled or reset on
   * each paint before layoutCL reads them.
   */
  private static Insets insets = new Insets(0,0,0,0);
  private static Rectangle iconRect = new Rectangle();
  private static Rectangle textRect = new Rectangle();
  private static Rectangle viewRect = new Rectangle();

  public void paint(Graphics graphics, JComponent coponent) {
    super.paint(graphics, coponent);
    // The cast requires the painted component to be a CompletedCellRenderer. Any other component
    // throws ClassCastException.
    CompletedCellRenderer jlabel = (CompletedCellRenderer)coponent;
    if (!jlabel.isCompleted())
        return;
    String s = jlabel.getText();
    // Only non-null text without an "html" client property gets the line drawn.
    if(s != null && coponent.getClientProperty("html") == null)
    {
      Icon icon = jlabel.isEnabled() ? jlabel.getIcon() : jlabel.getDisabledIcon();
      FontMetrics fm = graphics.getFontMetrics();
      insets = coponent.getInsets(insets);
      viewRect.x = insets.left;
      viewRect.y = insets.top;
      viewRect.width = coponent.getWidth() - (insets.left + insets.right);
      viewRect.height = coponent.getHeight() - (insets.top + insets.bottom);
      iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
      textRect.x = textRect.y = textRect.width = textRect.height = 0;

      layoutCL(jlabel, fm, s, icon, viewRect, iconRect, textRect);
      // strike the text through at 60% of its height
      int lineX = textRect.x;
      // For example, textRect y 2 and height 15 gives 2 + 9 = 11.
      int lineY = (int)(textRect.y + 0.6 * (double)textRect.height);
      int lineEndX = lineX + textRect.width;
      graphics.drawLine(lineX, lineY, lineEndX, lineY);
    }
  }
}
