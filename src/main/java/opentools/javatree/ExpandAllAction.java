/*
 * Always-enabled toolbar action that expands every row of the tree held by its ToolbarPanel.
 */
package opentools.javatree;

import app.swing.TreeExpander;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import opentools.productivity.icons.Images;

class ExpandAllAction extends UpdateAction
{
   protected ToolbarPanel panel = null;

   public ExpandAllAction(ToolbarPanel panel)
   {
      this.panel = panel;
      this.setSmallIcon(Images.iconExpandAll);
      this.setShortText("Expand all");
   }

   public void actionPerformed(ActionEvent arg1)
   {
      // The tree is fetched per call, so the action follows whatever tree the panel holds at that
      // moment.
      TreeExpander.expandAll(this.panel.getTree());
   }

   public void update(Object object)
   {
      this.setEnabled(true);
   }
}
