/*
 * Runs StyleTracker.updateNow later, once posted to the Swing event queue.
 */
package app.html;

class UpdateTask implements Runnable {
  private final StyleTracker tracker;

  UpdateTask(StyleTracker tracker) {
    this.tracker = tracker;
  }

  public void run() {
    tracker.updateNow();
  }
}
