/*
 * Strip that holds an ActionToolbar and a spacer and keeps the tree reference that toolbar actions
 * read. It hides itself when the toolbar has nothing visible. setTree must be called before any
 * action runs, and after dispose both the tree and the toolbar are gone.
 */
package opentools.javatree;

import com.borland.primetime.actions.ActionGroup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import opentools.ui.toolbar.ActionToolbar;
import opentools.ui.toolbar.ToolbarContextGroup;

public class ToolbarPanel extends JPanel
{
   protected StructureTree tree = null;
   ActionToolbar toolbar = null;
   GridBagLayout layout;
   JPanel spacer = new JPanel();
   protected ChangeListener visibilityListener = null;

   public void addActionGroup(ActionGroup group)
   {
      this.toolbar.addGroup(group);
   }

   public ToolbarPanel()
   {
      this.layout = new GridBagLayout();
      this.visibilityListener = null;
      try
      {
         buildLayout();
         // The listener is attached after buildLayout because the toolbar it watches is created
         // there; if buildLayout throws, the error is only printed.
         this.visibilityListener = new VisibilitySyncListener(this);
         this.toolbar.addVisibilityListener(visibilityListener);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   public StructureTree getTree()
   {
      return this.tree;
   }

   private void buildLayout() throws Exception
   {
      this.toolbar = new ActionToolbar(this);

      this.setLayout(this.layout);

      this.spacer.setMinimumSize(new Dimension(0, 0));
      this.spacer.setPreferredSize(new Dimension(0, 0));

      // Extra width splits by weight, 1 to the toolbar and 10 to the spacer: with 110 spare pixels
      // the toolbar grows by 10 and the spacer by 100.
      this.add(toolbar,
               new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 1, 1));

      this.add(spacer,
               new GridBagConstraints(1, 0, 1, 1, 10.0, 1.0, GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
   }

   public void dispose()
   {
      this.toolbar.dispose();
      this.toolbar.removeVisibilityListener(this.visibilityListener);
      this.tree = null;
      this.toolbar = null;
   }

   public void setTree(StructureTree tree)
   {
      this.tree = tree;
   }

   /**
    * The new group is both registered on the toolbar and returned, so StructureViewPanel can give
    * it to the controller.
    */
   public ActionGroup createContextGroup()
   {
      ToolbarContextGroup group = new ToolbarContextGroup(this.toolbar);
      this.toolbar.setContextGroup(group);
      return group;
   }
}
