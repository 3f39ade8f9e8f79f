/*
 * Abstract gutter mark that FoldGutter groups into a column by getKey. isActive controls the hand
 * cursor and whether handleMouse receives a release, getTooltipText supplies the tooltip, and
 * isApplicable is left to subclasses.
 */
package opentools.ui.gutter;

import com.borland.primetime.editor.GutterMark;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.text.Style;

public abstract class GutterIconMark extends GutterMark
{
  public GutterIconMark()
  {
    super(null);
  }

  public GutterIconMark(Icon paramIcon) {
    super(paramIcon);
  }

  public GutterIconMark(boolean paramBoolean, Icon paramIcon) {
    super(paramBoolean, paramIcon);
  }

  public GutterIconMark(Icon paramIcon, Style paramStyle) {
    super(paramIcon, paramStyle);
  }

  public GutterIconMark(boolean paramBoolean, Icon paramIcon, Style paramStyle) {
    super(paramBoolean, paramIcon, paramStyle);
  }

  public abstract boolean isApplicable(FoldGutter paramFoldGutter);

  /**
   * Defaults every icon mark to the first column; a subclass overrides this to move into another
   * column.
   */
  public Object getKey()
  {
    return MarkValue.VALUE_1;
  }
  public abstract boolean isActive();
  public abstract String getTooltipText();
  public abstract boolean handleMouse(MouseEvent paramMouseEvent);
}
