/*
 * Relays each action event to the renderer's onActionB, while sibling relays route to onActionA
 * and onActionC.
 */
package app.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionRelayB implements ActionListener
{
  private final BooleanCellRenderer target;
  
  ActionRelayB (BooleanCellRenderer target)
  {
    this.target = target;
  }
  
  public void actionPerformed (ActionEvent e)
  {
    target.onActionB (e);
  }
}
