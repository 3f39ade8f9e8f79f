/*
 * Forwards each caret change event to the owning CompletionAction, which hides its popup when the
 * word at the caret has changed.
 */
package opentools.insight;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CaretChangeListener implements ChangeListener {
  private final CompletionAction owner;
  
  CaretChangeListener(final CompletionAction owner) {
    this.owner = owner;
  }

  public void stateChanged(final ChangeEvent e) {
    owner.onCaretChanged(e);
  }
}
