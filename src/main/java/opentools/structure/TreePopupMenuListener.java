/*
 * Mouse listener that opens an action pop-up menu over a tree item. The menu is built from the
 * structure's popup action group, with the structure's own actions added as a nested pop-up group.
 */
package opentools.structure;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listener for pop-up menus on tree items
 */
class TreePopupMenuListener extends MouseAdapter {

  private Object target;
  private ActionPopupMenu popupMenu;
  private final JavaStructureEx structure;

  public TreePopupMenuListener(JavaStructureEx structure, Object target) {
    super();

    this.structure = structure;

    this.target = null;
    this.popupMenu = null;
    popupMenu = null;
    this.target = target;
  }

  /**
   * Forwarding a press to mouseReleased checks isPopupTrigger on both events, since platforms
   * differ on which one triggers a popup.
   */
  public void mousePressed(MouseEvent e) {
    mouseReleased(e);
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      popupMenu = new ActionPopupMenu(target, createPopupGroup(e));
      popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  /**
   * Each call adds a new Toolbar subgroup to whatever group getPopupActionGroup returns.
   */
  public ActionGroup createPopupGroup(MouseEvent e) {
    ActionGroup result = structure.getPopupActionGroup();
    ActionGroup group = new ActionGroup("Toolbar");
    result.add(group);
    group.add(structure.actionGroup);
    group.setPopup(true);

    return result;
  }

}
