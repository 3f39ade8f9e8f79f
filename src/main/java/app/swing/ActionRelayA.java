/*
 * Relays each action event to the renderer's onActionA, while sibling relays route to onActionB
 * and onActionC.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayA implements ActionListener
{
  private final BooleanCellRenderer target;
  
  ActionRelayA (BooleanCellRenderer target)
  {
    this.target = target;
  }
  
  public void actionPerformed (ActionEvent e)
  {
    target.onActionA (e);
  }
}
