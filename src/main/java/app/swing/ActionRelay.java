/*
 * Relays each action event to the renderer's onActionC, so the renderer can tell this source
 * apart.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelay implements ActionListener
{
  private final BooleanCellRenderer target;
  
  ActionRelay (BooleanCellRenderer target)
  {
    this.target = target;
  }
  
  public void actionPerformed (ActionEvent e)
  {
    target.onActionC (e);
  }
}
