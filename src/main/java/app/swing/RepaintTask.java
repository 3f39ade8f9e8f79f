/*
 * When run, repaints the component that ComponentHolder.getComponent returns for the owner.
 */
package app.swing;

class RepaintTask implements Runnable
{
  private final ComponentHolder owner;

  RepaintTask (ComponentHolder owner)
  {
    this.owner = owner;
  }
  
  public void run ()
  {
    ComponentHolder.getComponent (owner).repaint ();
  }
}
