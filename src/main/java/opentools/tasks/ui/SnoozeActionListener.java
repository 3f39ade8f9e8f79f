/*
 * Forwards an action event unchanged to the reminder dialog's onSnooze handler, where the snoozing
 * itself is done.
 */
package opentools.tasks.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SnoozeActionListener
  implements ActionListener
{
  private final ReminderDialog target;

  SnoozeActionListener(ReminderDialog dialog)
  {
    this.target = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.target.onSnooze(e);
  }
}
