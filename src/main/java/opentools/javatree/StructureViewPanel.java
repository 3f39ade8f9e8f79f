/*
 * Panel showing a structure tree in a scroll pane, with a toolbar of actions above it. The
 * controller constructor runs initLayout, buildTree, setModel, then buildToolbar. The toolbar
 * needs the tree and controller already in place, since it passes the tree to ToolbarPanel and the
 * popup actions to the controller. Any exception during construction is printed and swallowed,
 * leaving a partly built panel. The no-argument constructor builds only the layout.
 */
package opentools.javatree;

import app.swing.SharedEditorHelper;
import app.swing.border.SideBorder;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.viewer.TextView;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.border.Border;

import opentools.structure.TreeStatusHandler;

public class StructureViewPanel extends JPanel implements DelegateHandler
{
   BorderLayout layout = new BorderLayout();
   Border border;
   BorderLayout contentLayout = new BorderLayout();
   protected StructureTree tree = null;
   protected StructureTreeController model = null;
   protected ToolbarPanel toolbarPanel = null;
   JScrollPane scrollPane = new JScrollPane();
   JButton button = new JButton();
   JPanel buttonPanel = new JPanel();
   JPanel spacerPanel = new JPanel();
   JPanel viewportPanel = new JPanel();
   protected ActionGroup navigationGroup = null;

   /**
    * Expects a toolbar, which only the controller constructor builds; the tree and controller are
    * dereferenced, not disposed.
    */
   public void dispose()
   {
      this.tree = null;
      this.model = null;
      this.toolbarPanel.dispose();
      this.toolbarPanel = null;
   }

   public void setModel(StructureTreeController model)
   {
      // A null controller is ignored and the previous one kept; otherwise tree and controller are
      // linked both ways before the field is set.
      if (model != null)
      {
         model.setTree(this.tree);
         this.tree.setController(model);
         this.model = model;
      }
   }

   public StructureViewPanel(StructureTreeController model)
   {
      try
      {
         initLayout();
         buildTree();
         setModel(model);
         buildToolbar();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   protected void buildToolbar()
   {
      this.toolbarPanel = new ToolbarPanel();
      this.toolbarPanel.setTree(this.tree);
      this.toolbarPanel.addActionGroup(ActionGroupFactory.createExpandCollapseGroup(this.toolbarPanel));
      this.toolbarPanel.addActionGroup(ActionGroupFactory.createFilterGroup(this.toolbarPanel));
      // This instance is kept for getNavigationGroup; the toolbar receives another instance from a
      // second call.
      this.navigationGroup = ActionGroupFactory.createNavigationGroup(this.toolbarPanel);

      this.add(this.toolbarPanel, "North");
      this.toolbarPanel.setBorder(this.border);
      this.toolbarPanel.addActionGroup(ActionGroupFactory.createNavigationGroup(this.toolbarPanel));
      ActionGroup context = this.toolbarPanel.createContextGroup();
      // The context group is registered on the toolbar and handed to the controller as its popup
      // actions, so model must already be set.
      model.setPopupActions(context);
   }

   protected void buildTree()
   {
      this.tree = new StructureTreeComponent(this);
      this.tree.setToolTipText("");
      this.tree.addMouseMotionListener(new TreeStatusHandler(this.tree));
      this.tree.setExpandsSelectedPaths(true);
      // The scroll pane's viewport is replaced by a SharedEditorHelper holding the tree. The
      // tree's tooltip controller listens to that viewport, so scrolling reaches the tooltips.
      JViewport treeViewport = new SharedEditorHelper();
      this.scrollPane.setViewport(treeViewport);
      treeViewport.add(this.tree, null);
      treeViewport.addChangeListener(this.tree.createController());
   }

   public StructureViewPanel()
   {
      try
      {
         initLayout();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   public Action getAction(DelegateAction delegateAction)
   {
      return TextView.getDelegatedAction(delegateAction);
   }

   public ActionGroup getNavigationGroup()
   {
      return this.navigationGroup;
   }

   public StructureTreeController getModel()
   {
      return this.model;
   }

   private void initLayout() throws Exception
   {
      this.border = new SideBorder(true, false, false, false, UIManager.getColor("controlShadow"));
      this.setLayout(this.layout);
      this.add(this.scrollPane, BorderLayout.CENTER);
      // This empty panel fills the viewport until buildTree swaps in a new viewport; the
      // no-argument constructor keeps it.
      this.scrollPane.getViewport().add(viewportPanel, null);
   }
}
