/*
 * Three-button panel that drives one current Navigator chosen from a list. setNavigators installs
 * the list, makes its first entry current and rebuilds the popup menu, which has one
 * TypeSelectAction per navigator grouped by consecutive group name. actionsByNavigator maps each
 * navigator to its menu action. The step buttons call into the current navigator only when it
 * allows the step, and the select button opens the menu next to itself.
 */
package opentools.ui.navigation2;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import app.state.ActionCollection;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import opentools.insight.icons.Images;

public class NavigatorToolBar extends JPanel {
  public static final int DEFAULT_MODE = 2;
  
  protected JButton selectButton;
  
  protected JButton previousButton;
  
  protected JButton nextButton;
  
  
  /**
   * Starts at 16 and is changed by setFixedWidth or setButtonSize; other code reads it through
   * getButtonSize.
   */
  protected int buttonSize;
  
  /**
   * Filled by rebuildMenu and cleared by setNavigators; getCurrentAction reads it.
   */
  protected HashMap actionsByNavigator;
  
  protected List navigators;
  
  protected Navigator current;
  
  /**
   * First navigator made current since the last setNavigators. The select icon is plain while the
   * current navigator is this one and shows the active icon otherwise.
   */
  protected Navigator initialNavigator;
  
  protected ActionPopupMenu popupMenu;
  
  public NavigatorToolBar() {
    // The field previousButton carries the next binding, the next icon, NextClickListener and a
    // tooltip starting with Next; nextButton is its mirror for previous.
    previousButton = new ShortcutButton(this, NavigatorActions.nextBinding);
    nextButton = new ShortcutButton(this, NavigatorActions.prevBinding);
    selectButton = new ShortcutButton(this, NavigatorActions.insightBinding);
    actionsByNavigator = new HashMap();
    
    buttonSize = 16;
    
    navigators = null;
    current = null;
    initialNavigator = null;
    
    // Starts with an empty group that rebuildMenu fills.
    popupMenu = new ActionPopupMenu(this, new ActionGroup());
    
    // A failure in layout or icon setup is printed and swallowed, so the toolbar is still created.
    try {
      buildLayout();
      previousButton.setIcon(Images.navigatorNextIcon);
      nextButton.setIcon(Images.navigatorPrevIcon);
      selectButton.setIcon(Images.navigatorChooseIcon);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Makes the buttons as wide as the given width (the scroll bar's).
   */
  public void setFixedWidth(int width) {
    // Unlike setButtonSize, this revalidates even when the width has not changed.
    buttonSize = width;
    revalidate();
  }

  /**
   * ToolBarLayout places the buttons by the North, South and Center constraints. Turning off focus
   * requests keeps a mouse click on a button from taking focus away from the editor.
   */
  private void buildLayout() throws Exception {
    setLayout(new ToolBarLayout(this));
    
    nextButton.setRequestFocusEnabled(false);
    nextButton.setMargin(new Insets(0, 0, 0, 0));
    nextButton.addActionListener(new PreviousClickListener(this));
    
    selectButton.setRequestFocusEnabled(false);
    selectButton.setToolTipText("Select Object to Navigate");
    selectButton.setMargin(new Insets(0, 0, 0, 0));
    selectButton.addActionListener(new SelectClickListener(this));
    
    previousButton.setRequestFocusEnabled(false);
    previousButton.setMargin(new Insets(0, 0, 0, 0));
    previousButton.addActionListener(new NextClickListener(this));
    
    add(previousButton, "South");
    add(nextButton, "North");
    add(selectButton, "Center");
    
    ActionGroup group = popupMenu.getGroup();
    group.setLongText("Select an object to navigate");
    group.setSmallIcon(opentools.productivity.icons.Images.navigateIcon);
    
  }
  
  public int getButtonSize() {
    return buttonSize;
  }
  
  public ActionGroup getActionGroup() {
    return popupMenu.getGroup();
  }
  
  public Navigator getCurrent() {
    return current;
  }
  
  /**
   * Null when there is no current navigator or the menu has not been built for it.
   */
  public Action getCurrentAction() {
    Navigator navigator = getCurrent();
    Action result = (Action) actionsByNavigator.get(navigator);
    return result;
  }
  
  /**
   * Walks the list in order and returns the first navigator whose runtime class is exactly aClass,
   * so a subclass does not match. Returns null once the index reaches the end. setNavigators must
   * have been called with a non-null list.
   */
  public Navigator findNavigator(Class aClass) {
    Navigator result = null;
    int j = 0;
    // while set, the index is checked against the list size before the next lookup
    boolean i = !Navigator.trackingEnabled;
    
    while (true) {
      if (i) {
        if (j < navigators.size()) {
          i = false;
          continue;
        }
      } else {
        Navigator navigator = (Navigator) navigators.get(j);
        if (navigator.getClass() != aClass) {
          j++;
          i = true;
          continue;
        }
        result = navigator;
      }
      
      return result;
    }
  }
  
  public List getNavigators() {
    return navigators;
  }
  
  void onNextClicked(ActionEvent e) {
    navigateNext();
  }
  
  void onPreviousClicked(ActionEvent e) {
    navigatePrevious();
  }
  
  /**
   * Puts the popup's bottom-right corner at the button's top-right corner. x is clamped at 0; if
   * the popup would start above the screen top, it drops below the button instead. For example,
   * with the button at screen (500, 40), 20x16, and the popup 200x300: (520, 40) becomes (320,
   * -260), then y becomes -260 + 316 = 56, just under the button.
   */
  void onSelectClicked(ActionEvent e) {
    
    boolean i = Navigator.trackingEnabled;
    Dimension size = popupMenu.getPreferredSize();
    
    Point point = new Point(selectButton.getWidth(), 0);
    
    SwingUtilities.convertPointToScreen(point, selectButton);
    
    point.x -= size.width;
    point.y -= size.height;
    if (point.x < 0) {
      point.x = 0;
    }
    
    if (point.y < 0) {
      point.y += (size.height + selectButton.getHeight());
    }
    
    // show takes coordinates relative to the invoker, so the screen point is converted back.
    SwingUtilities.convertPointFromScreen(point, selectButton);
    popupMenu.show(selectButton,
                   point.x,
                   point.y);
                   
    if (ActionCollection.depth != 0) {
      Navigator.trackingEnabled = !i;
    }
  }
  
  /**
   * Does nothing when there is no current navigator or it declines to move forward.
   */
  public void navigateNext() {
    if (current != null) {
      
      if (current.canNavigateNext()) {
        current.navigateNext();
      }
      
    }
  }
  
  public void navigatePrevious() {
    if (current != null) {
      
      if (current.canNavigatePrevious()) {
        current.navigatePrevious();
      }
      
    }
  }
  
  /**
   * Acts only on a real change. Clearing the preferred size makes it be recomputed, and invalidate
   * only marks the panel, so the new size applies at the next validation.
   */
  public void setButtonSize(int anInt) {
    if (buttonSize != anInt) {
      buttonSize = anInt;
      setPreferredSize(null);
      invalidate();
    }
  }
  
  /**
   * The first navigator set after setNavigators becomes the initial one. A non-null navigator
   * enables both step buttons, with tooltips built from its short description; null disables them
   * and clears the tooltips.
   */
  public void setCurrent(Navigator navigator) {
    current = navigator;
    
    if (initialNavigator == null) {
      initialNavigator = current;
    }
    
    Icon selectIcon;
    
    if (initialNavigator == current) {
      selectIcon = Images.navigatorChooseIcon;
    } else {
      selectIcon = Images.navigatorChooseActiveIcon;
    }
    
    selectButton.setIcon(selectIcon);
    
    if (current != null) {
      previousButton.setToolTipText("Next " + current.getShortDescription());
      nextButton.setToolTipText("Previous " + current.getShortDescription());
      previousButton.setEnabled(true);
      nextButton.setEnabled(true);
      if (!Navigator.trackingEnabled) {
        return;
      }
    }
    
    previousButton.setToolTipText(null);
    nextButton.setToolTipText(null);
    previousButton.setEnabled(false);
    nextButton.setEnabled(false);
    
  }
  
  /**
   * Clearing initialNavigator before setCurrent makes the list's first entry the new initial
   * navigator. A null or empty list leaves no current navigator, disabled buttons and an empty
   * menu.
   */
  public void setNavigators(List list) {
    navigators = list;
    initialNavigator = null;
    actionsByNavigator.clear();
    
    Navigator newCurrent = null;
    if (navigators != null && !navigators.isEmpty()) {
      newCurrent = (Navigator) navigators.get(0);
    }
    
    setCurrent(newCurrent);
    rebuildMenu();
  }
  
  /**
   * A new submenu starts whenever the group name differs from the previous navigator's. For
   * example, names A, A, B, A give three submenus, [A, A], [B] and [A], because only neighbours
   * are merged.
   */
  protected void rebuildMenu() {
    ActionGroup group = popupMenu.getGroup();
    group.removeAll();
    
    
    ActionGroup subGroup = null;
    String oldGroupName = null;
    
    for(int i = 0; navigators != null && i < navigators.size(); i++) {
      Navigator navigator = (Navigator) navigators.get(i);
      
      if (subGroup == null || !navigator.getGroupName().equals(oldGroupName)) {
        if (subGroup != null) {
          group.add(subGroup);
        }
        
        subGroup = new ActionGroup();
      }
      
      oldGroupName = navigator.getGroupName();
      
      TypeSelectAction action = new TypeSelectAction(this, navigator);
      subGroup.add(action);
      actionsByNavigator.put(navigator, action);
    }
    
    // Adds the last submenu, which the loop leaves open.
    if (subGroup != null) {
      group.add(subGroup);
    }
    
  }
  
}
