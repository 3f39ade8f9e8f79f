/*
 * Toggle whose checked state is a single global boolean property, assigned by each subclass
 * constructor.
 */
package opentools.javatree;

import com.borland.primetime.properties.GlobalBooleanProperty;

class GlobalBooleanAction extends PanelStateAction
{
   protected GlobalBooleanProperty property = null;

   public GlobalBooleanAction(ToolbarPanel panel)
   {
      super(panel);
   }

   protected boolean applyState(Object object, boolean state)
   {
      boolean stateChanged = false;

      // Writing only on a real change makes an unchanged click return false, so setState skips the
      // refresh.
      if (this.property.getBoolean() != state)
      {
         this.property.setBoolean(state);
         stateChanged = true;
      }

      return stateChanged;
   }

   public boolean getState(Object object)
   {
      return this.property.getBoolean();
   }
}
