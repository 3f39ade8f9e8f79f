/*
 * Timer callback that blanks the active browser's status text; StatusHints fires it after its hint
 * delay.
 */
package opentools.codegen;

import com.borland.primetime.ide.StatusView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusClearListener implements ActionListener {
/**
 * If status _is_ available, clear its text
 */
  public void actionPerformed(ActionEvent event) {
    StatusView statusView = StatusHints.getStatusView();
	// Does nothing when no browser is active.
	if (statusView != null)	{
		statusView.setText(null);
	}
  }
}
