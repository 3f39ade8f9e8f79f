/*
 * Change listener that shows the toolbar panel exactly while its toolbar has a visible item,
 * calling setVisible only when the two disagree.
 */
package opentools.javatree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class VisibilitySyncListener implements ChangeListener
{
   private final ToolbarPanel panel;

   VisibilitySyncListener(ToolbarPanel panel)
   {
      this.panel = panel;
   }

   public void stateChanged(ChangeEvent event)
   {
      if (this.panel.isVisible() != panel.toolbar.hasVisibleItems())
      {
         this.panel.setVisible(panel.toolbar.hasVisibleItems());
      }
   }
}
