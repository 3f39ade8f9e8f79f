/*
 * Toolbar action that asks the tree controller to select the next member, enabled only while the
 * controller reports canDescend.
 */
package opentools.javatree;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.awt.event.ActionEvent;

import opentools.insight.icons.Images;
import opentools.ui.javadoc.ViewCounters;

class NextMemberAction extends UpdateAction
{
   protected ToolbarPanel panel = null;

   public NextMemberAction(ToolbarPanel panel)
   {
      this.panel = panel;
      this.setSmallIcon(Images.iconNextMember);
      this.setShortText("Next member (CTRL+Page Down)");
   }

   public void actionPerformed(ActionEvent actionEvent)
   {
      StructureTree tree = this.panel.getTree();
      // The browser's focus owner decides the flag passed to selectNext: true when
      // ViewCounters.findEditor finds an editor for it, false otherwise.
      Component comp = (Component) Browser.getActiveBrowser().getFocusOwner();
      boolean isEditor = ViewCounters.findEditor(comp) != null;
      tree.getController().selectNext(isEditor);
   }

   public void update(Object object)
   {
      this.setEnabled(this.panel.getTree().getController().canDescend());
   }
}
