/*
 * Runs the owner's onDelayExpired hook when the search-field delay timer fires.
 */
package opentools.insight;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedActionListener implements ActionListener {
  private final CompletionAction owner;

  DelayedActionListener(CompletionAction owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(final ActionEvent event) {
    // Skipped while text entry is active or an update is running; the flag also keeps field
    // changes made by the hook from rescheduling the timer.
    if (!owner.isTextEntryActive() && !owner.updating) {
      owner.updating = true;
      try {
        owner.onDelayExpired();
      }
      finally {
        owner.updating = false;
      }
    }
  }
}
