/*
 * Forwards a button's action event unchanged to the reminder dialog's onDismiss handler, which
 * does the actual work.
 */
package opentools.tasks.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissActionListener
  implements ActionListener
{
  private final ReminderDialog target;

  DismissActionListener(ReminderDialog dialog)
  {
    this.target = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.target.onDismiss(e);
  }
}
