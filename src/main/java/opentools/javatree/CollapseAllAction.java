/*
 * Always-enabled toolbar action that collapses the whole structure tree and then selects its first
 * row.
 */
package opentools.javatree;

import app.swing.TreeExpander;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.JTree;

import opentools.productivity.icons.Images;

class CollapseAllAction extends UpdateAction
{
   protected ToolbarPanel panel = null;

   public CollapseAllAction(ToolbarPanel panel)
   {
      this.panel = panel;
      this.setSmallIcon(Images.iconCollapseAll);
      this.setShortText("Collapse all");
   }

   public void actionPerformed(ActionEvent arg1)
   {
      // The tree is read from the panel at each call, so the panel must have had setTree called
      // before this action fires.
      JTree tree = this.panel.getTree();
      TreeExpander.collapseAll(tree);
      tree.setSelectionRow(0);
   }

   public void update(Object object)
   {
      this.setEnabled(true);
   }
}
