/*
 * A gutter mark whose icon is picked from an int mode and wrapped in a MarkIcon, which adds an
 * overlay while actions exist. Clicking runs the only action directly or opens a popup listing all
 * actions near the gutter. The tooltip falls back to the first action's short description.
 */
package opentools.ui.gutter;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import opentools.productivity.icons.Images;

public class GutterMark2 extends GutterIconMark
{
  /**
   * createIcon accepts modes 1 to 19 only, so MODE_0 and any other value make the constructor
   * throw IllegalArgumentException.
   */
  public static final int MODE_17 = 17;
  public static final int MODE_12 = 12;
  public static final int MODE_18 = 18;
  public static final int MODE_0 = 0;
  public static final int MODE_8 = 8;
  public static final int MODE_3 = 3;
  public static final int MODE_10 = 10;
  public static final int MODE_11 = 11;
  public static final int MODE_5 = 5;
  public static final int MODE_4 = 4;
  public static final int MODE_14 = 14;
  public static final int MODE_13 = 13;
  public static final int MODE_15 = 15;
  public static final int MODE_9 = 9;
  public static final int MODE_7 = 7;
  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_6 = 6;
  public static final int MODE_16 = 16;
  public static final int MODE_19 = 19;
  /**
   * A list of javax.swing.Action; a null or empty list makes the mark inactive.
   */
  protected List actions = null;
  protected ActionPopupMenu popupMenu = new ActionPopupMenu(this, new ActionGroup());
  protected String description;
  protected EditorPane editorPane = null;

  public GutterMark2(String description, int mode, List actions, EditorPane editorPane)
  {
    this.description = description;
    // The icon is set before actions is assigned, and MarkIcon reads the owner's actions each time
    // it paints, so the later assignment is still seen.
    setIcon(new MarkIcon(this, createIcon(mode)));
    this.actions = actions;
    this.editorPane = editorPane;
  }

  public boolean isActive() {
    return (this.actions != null) && (this.actions.size() > 0);
  }

  public boolean isApplicable(FoldGutter gutter) {
    return true;
  }

  /**
   * Returns the description, else the first action's Action.SHORT_DESCRIPTION value, else null.
   */
  public String getTooltipText() {
    String text = this.description;
    if ((text == null) && (this.actions != null) && (!this.actions.isEmpty())) {
      text = ((String)((Action)this.actions.get(0)).getValue("ShortDescription"));
    }
    return text;
  }

  /**
   * Every GutterMark2 shares the key MarkValue.VALUE_5.
   */
  public Object getKey() {
    return MarkValue.VALUE_5;
  }

  /**
   * Several modes share an icon: 12 to 15 use mode12Icon, 10 and 11 use mode10Icon, 7 to 9 use
   * mode7Icon, and 3 and 5 use mode3Icon.
   */
  protected Icon createIcon(int mode)
  {
    ImageIcon result = null;

    switch (mode) {
    case 19:
      result = Images.mode19Icon;
      break;
    case 18:
      result = Images.mode18Icon;
      break;
    case 17:
      result = Images.mode17Icon;

      break;
    case 16:
      result = Images.mode16Icon;

      break;
    case 15:
    case 14:
    case 13:
    case 12:
      result = Images.mode12Icon;
      break;
    case 11:
    case 10:
      result = Images.mode10Icon;

      break;
    case 9:
    case 8:
    case 7:
      result = Images.mode7Icon;

      break;
    case 6:
      result = Images.mode6Icon;

      break;
    case 4:
      result = Images.mode4Icon;

      break;
    case 5:
    case 3:
      result = Images.mode3Icon;

      break;
    case 2:
      result = Images.mode2Icon;

      break;
    case 1:
      result = Images.mode1Icon;

      break;
    default:
      throw new IllegalArgumentException(
        "Illegal mark mode: " + mode);
    }

    return result;
  }

  /**
   * With one action, it is run with the editor pane as source and id 1001 (ACTION_PERFORMED). With
   * several, the popup opens. The method returns true only when the mark is active.
   */
  public boolean handleMouse(MouseEvent e) {
    if (isActive()) {
      if (this.actions.size() == 1) {
        ((Action)this.actions.get(0)).actionPerformed(
          new ActionEvent(this.editorPane, 1001, ""));
        if (FoldGutter.flowCounter != 0) {
          showPopup(e);
        }
      }
      else {
        showPopup(e);
      }
      return true;
    }

    return false;
  }

  /**
   * The popup group is rebuilt on each call, in list order, and the event source must be a Gutter.
   * The menu starts below the gutter's bounds in screen space, is shifted left so it ends at the
   * screen width, and is moved up by gutter height plus menu height if it would pass the bottom.
   * Example: screen width 1280, menu width 200, x 1200 becomes 1080.
   */
  protected void showPopup(MouseEvent evt) {
    ActionGroup g = this.popupMenu.getGroup();
    g.removeAll();

    int i = 0;
    // with the control flag set, the first action is added before the bound check
    boolean skipCheck = FoldGutter.flowCounter != 0;
    while (skipCheck || (i < this.actions.size())) {
      skipCheck = false;
      g.add(
        (Action)this.actions.get(i));
      i++;
    }

    Gutter gutter = (Gutter)evt.getSource();
    Rectangle r = gutter.getBounds();
    if (r != null) {
      Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension prf = this.popupMenu.getPreferredSize();

      Point pt = new Point(r.x, r.y + r.height);
      SwingUtilities.convertPointToScreen(pt, gutter);
      if (pt.x + prf.width > scr.width)
        pt.x = (scr.width - prf.width);
      if (pt.y + prf.height > scr.height) {
        pt.y -= r.height + prf.height;
      }

      SwingUtilities.convertPointFromScreen(pt, gutter);
      this.popupMenu.show(gutter, pt.x, pt.y);
    }
  }
}
