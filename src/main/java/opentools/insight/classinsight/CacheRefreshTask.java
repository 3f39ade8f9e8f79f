/*
 * Runnable that refreshes a project's class-names cache, with a delayed wait message in the active
 * browser and status-bar hints around the work. The listener hears onRefreshStarted before the
 * work and always hears onRefreshed with a success flag afterwards. On success the status bar
 * shows the number of class names and the elapsed whole seconds.
 */
package opentools.insight.classinsight;

import com.borland.primetime.ide.Browser;

import opentools.codegen.StatusHints;

// Rebuilds the class names cache of a project while showing a wait message.
class CacheRefreshTask implements Runnable {
  private ProjectClassNamesCache cache;
  private int flags;
  private int priority;
  private String projectName;
  private final CacheRefreshListener completionListener;
  private CacheRefreshListener listener;

  CacheRefreshTask(ProjectClassNamesCache cache,
                   CacheRefreshListener completionListener, String projectName, int flags) {
    this.cache = cache;
    this.completionListener = completionListener;
    this.projectName = projectName;
    this.flags = flags;
    this.listener = completionListener;
    this.projectKey = new String(this.projectName);
    this.priority = flags;
  }

  public void run() {
    boolean success = true;
    Browser browser = Browser.getActiveBrowser();

    // Scheduled with a 4000 ms delay; the finally block clears it whatever the outcome.
    browser.delayWaitMessage(4000, "Productivity!",
                             "Please wait while Productivity! prepares classes cache...\nIt may take up to several seconds.");

    try {
      if (listener != null) {
        listener.onRefreshStarted();
      }
      // notifies that the refresh operation had been started.


      Thread.currentThread();

      Thread.sleep(1L);

      StatusHints.showHint("Productivity!: Preparing cache...");

      long milli1 = System.currentTimeMillis();

        cache.refresh(projectName, this.flags);

      // Elapsed time is cut to whole seconds by integer division, so 2999 ms is shown as 0 and
      // 4500 ms as 4.
      StatusHints.setStatusText(ProjectClassNamesCache.SUCCESS_FORMAT.format(new Object[] {
          new Integer(ProjectClassNamesCache.getClassNames(cache).
                      size()),
          new Long( (System.currentTimeMillis() - milli1) / 1000)}), true);

    }
    catch (Exception e) {
      // Every exception is caught here, so the finally block still reports the refresh to the
      // listener, now with false.
      StatusHints.setStatusText("Productivity!: Cache preparing failed", true);
      success=false;
      e.printStackTrace();

    }
    finally {

      // Runs on both success and failure, so the wait message never stays up after the task ends.
      browser.clearWaitMessages();

      if (listener != null) {
        listener.onRefreshed(success);
      }

    }
  }

  private String projectKey;
}
