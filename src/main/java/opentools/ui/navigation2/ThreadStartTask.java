/*
 * Runnable whose run starts the thread it was given. A second run throws
 * IllegalThreadStateException, because a Thread can be started only once.
 */
package opentools.ui.navigation2;

class ThreadStartTask implements Runnable {
  
  private final LocalReferenceAction owner;
  
  private final Thread thread;
  
  ThreadStartTask(LocalReferenceAction a, Thread thread2) {
    owner = a;
    thread = thread2;
  }
  
  public void run() {
    thread.start();
  }
  
}
