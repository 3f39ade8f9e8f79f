/*
 * Runs on the event thread after openNode queues it, and activates the owning viewer's document
 * pane.
 */
package opentools.javatree;

class DocumentRefreshTask implements Runnable
{

  private final StructureTreeController owner;

  DocumentRefreshTask(StructureTreeController owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    // Now open/show the document.
    owner.owner.getDocPane().activate();
  }

}
