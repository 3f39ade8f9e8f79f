/*
 * Base for the toolbar toggles. setState hands the new value to applyState and refreshes the tree
 * quickly only when applyState reports a change. Subclasses supply both applyState and getState.
 */
package opentools.javatree;

import com.borland.primetime.actions.StateAction;

public abstract class PanelStateAction extends StateAction
{
   protected ToolbarPanel panel = null;
   public static int refreshCount;

   public PanelStateAction(ToolbarPanel panel)
   {
      this.panel = panel;
   }

   public ToolbarPanel getPanel()
   {
      return this.panel;
   }

   protected StructureTree getTree()
   {
      return this.panel.getTree();
   }

   /**
    * The controller is reached through the panel's current tree, so the panel needs a tree by the
    * time any state changes.
    */
   protected void refreshView()
   {
      getTree().getController().refreshQuickly();
   }

   protected abstract boolean applyState(Object object, boolean state);

   /**
    * Throws UnsupportedOperationException; subclasses supply the state.
    */
   public boolean getState(Object object)
   {
      throw new UnsupportedOperationException("Method getState() not yet implemented.");
   }

   public void setState(Object object, boolean state)
   {
      if (this.applyState(object, state))
      {
         refreshView();
      }
   }
}
