/*
 * Forwards an action event unchanged to the reminder dialog's onGoToTask handler, holding the
 * dialog for the listener's lifetime.
 */
package opentools.tasks.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GoToTaskActionListener
  implements ActionListener
{
  private final ReminderDialog target;

  GoToTaskActionListener(ReminderDialog dialog)
  {
    this.target = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.target.onGoToTask(e);
  }
}
