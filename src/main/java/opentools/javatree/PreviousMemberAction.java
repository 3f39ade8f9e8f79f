/*
 * Toolbar action that asks the tree controller to select the previous member, enabled only while
 * canMoveUp holds.
 */
package opentools.javatree;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.event.ActionEvent;

import opentools.insight.icons.Images;
import opentools.ui.javadoc.ViewCounters;

class PreviousMemberAction extends UpdateAction
{
   protected ToolbarPanel panel = null;

   public PreviousMemberAction(ToolbarPanel panel)
   {
      this.panel = panel;
      this.setSmallIcon(Images.iconPreviousMember);
      this.setShortText("Previous member (CTRL+Page Up)");
   }

   public void actionPerformed(ActionEvent arg1)
   {
      // The flag for selectPrevious is true when the focused component belongs to an editor, as
      // found by ViewCounters.findEditor.
      Component comp = (Component) Browser.getActiveBrowser().getFocusOwner();
      boolean isEditor = ViewCounters.findEditor(comp) != null;
      this.panel.getTree().getController().selectPrevious(isEditor);
   }

   public void update(Object object)
   {
      this.setEnabled(this.panel.getTree().getController().canMoveUp());
   }
}
