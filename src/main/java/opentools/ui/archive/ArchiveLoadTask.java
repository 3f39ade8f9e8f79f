/*
 * Runnable that ArchiveNodeViewer.loadUrl queues on the Swing event thread; when run it shows its
 * URL through ArchiveNodeViewer.loadOn.
 */
package opentools.ui.archive;

import com.borland.primetime.vfs.Url;

class ArchiveLoadTask implements Runnable {
  private final Url url;
  private final ArchiveNodeViewer viewer;

  ArchiveLoadTask(ArchiveNodeViewer nodeViewer, Url url)
  {
    this.viewer = nodeViewer;
    this.url = url;
  }

  public void run()
      { ArchiveNodeViewer.loadOn(viewer, url); }
}
