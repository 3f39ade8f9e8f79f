/*
 * Queued after the popup flips above the caret, moving focus through the list back to the search
 * field.
 */
package opentools.insight;

class FocusRestorer implements Runnable {
  private final CompletionAction owner;
  
  FocusRestorer(CompletionAction owner) {
    this.owner = owner;
  }
  
  public void run() {
    owner.window.getList().requestFocus();
    owner.window.getSearchField().requestFocus();
  }
}
