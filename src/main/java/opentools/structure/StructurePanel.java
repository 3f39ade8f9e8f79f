/*
 * Swing panel that shows one JavaStructureEx as a tree. buildLayout sets a border layout with a
 * scroll pane in the centre, initTree puts a JavaStructureTreeKeyFix into a SharedEditorHelper
 * viewport, and initToolbar adds expand and filter action groups along the top. setStructure binds
 * the panel to a structure through addPanel, which wires the tree to that structure, and rebinding
 * first detaches the panel from the previous structure.
 */
package opentools.structure;

import app.swing.SharedEditorHelper;
import app.swing.border.SideBorder;
import opentools.structure.actions.TreeActionGroups;
import opentools.ui.viewer.StructureSyncViewer;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.viewer.TextView;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class StructurePanel extends JPanel implements DelegateHandler {
    protected opentools.structure.actions.StructurePanel toolbar;
    BorderLayout borderLayout1;
    JPanel panel1;
  BorderLayout borderLayout2;
  JScrollPane scrollPane;
  JPanel panel2;
  JButton jButton1;
  JPanel viewPanel;
  protected JavaStructureEx structure;
  protected JavaStructureTree treeView;
  /**
   * Context action group built by the toolbar; it is handed to the bound structure and withdrawn
   * when the panel moves to another one.
   */
  protected ActionGroup actionGroup;
  Border border1;

  /**
   * The order matters: buildLayout creates the border that initToolbar applies, initToolbar needs
   * the tree from initTree, and setStructure hands that tree to the structure. An exception is
   * printed and construction continues, so later fields may stay null.
   */
  public StructurePanel(TextStructure textstructure, StructureSyncViewer j5Viewer)
  {    
    toolbar = null;
    borderLayout1 = new BorderLayout();
    panel1 = new JPanel();
    borderLayout2 = new BorderLayout();
    scrollPane = new JScrollPane();
    panel2 = new JPanel();
    jButton1 = new JButton();
    viewPanel = new JPanel();
    treeView = null;
    structure = null;
    actionGroup = null;
    try
    {
      buildLayout();
      initTree(j5Viewer);
      initToolbar();
      setStructure(textstructure);
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Builds only the layout; the tree, toolbar and structure stay null.
   */
  public StructurePanel()
  {
    toolbar = null;
    borderLayout1 = new BorderLayout();
    panel1 = new JPanel();
    borderLayout2 = new BorderLayout();
    scrollPane = new JScrollPane();
    panel2 = new JPanel();
    jButton1 = new JButton();
    viewPanel = new JPanel();
    treeView = null;
    structure = null;
    actionGroup = null;
    try
    {
      buildLayout();
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * The filter group is created first, but the expand group is added first, so the expand actions
   * appear ahead of the filters.
   */
  protected void initToolbar()
  {
    toolbar = new opentools.structure.actions.StructurePanel();
    toolbar.setHost(treeView);
    ActionGroup actiongroup = TreeActionGroups.createFilterGroup(toolbar);
    ActionGroup actiongroup1 = TreeActionGroups.createExpandGroup(toolbar); 
    toolbar.addGroup(actiongroup1);
    toolbar.addGroup(actiongroup);
    add(toolbar, "North");
    toolbar.setBorder(border1);
    actionGroup = toolbar.createContextGroup();
  }

  /**
   * The SharedEditorHelper replaces the scroll pane's viewport, so the placeholder panel added in
   * buildLayout is no longer shown. The empty tooltip text registers the tree with Swing's
   * ToolTipManager.
   */
  protected void initTree(StructureSyncViewer j5Viewer)
  {
    treeView = new JavaStructureTreeKeyFix(this);
    treeView.setOwner(this);
    treeView.setToolTipText("");
    treeView.addMouseMotionListener(new TreeStatusHandler(treeView));
    treeView.setView(j5Viewer);
    SharedEditorHelper sharededitorhelper = new SharedEditorHelper();
    scrollPane.setViewport(sharededitorhelper);
    sharededitorhelper.add(treeView, null);
    sharededitorhelper.addChangeListener(treeView.createController());
  }

  /**
   * Unregisters the panel from its structure, which detaches the tree's listeners and clears the
   * structure's cache and model if this was its last panel.
   */
  public void detach()
  {
    JavaStructureEx javastructureex = getStructure();
    if(javastructureex != null)
    {
      javastructureex.removePanel(this);
    }
  }

  public Action getAction(DelegateAction delegateaction)
  {
    return TextView.getDelegatedAction(delegateaction);
  }

  public opentools.structure.actions.StructurePanel getToolbar()
  {
    return toolbar;
  }

  public JavaStructureEx getStructure()
  {
    return structure;
  }

  public JavaStructureTree getTreeView()
  {
    return treeView;
  }

  private void buildLayout()
    throws Exception
  {
    // Border with only its top side drawn in the controlShadow colour; initToolbar puts it on the
    // toolbar.
    border1 = new SideBorder(true, false, false, false, UIManager.getColor("controlShadow"));
    setLayout(borderLayout1);
    add(scrollPane, "Center");
    scrollPane.getViewport().add(viewPanel, null);
  }

  /**
   * With a different new structure, the panel withdraws the action group from the old structure,
   * removes itself, joins the new one via addPanel and passes on its action group. With the same
   * structure, the panel only becomes current again when flag is true. With null, the panel leaves
   * the old structure. The argument is cast to JavaStructureEx, so any other TextStructure throws
   * ClassCastException.
   */
  public void setStructure(TextStructure textstructure, boolean flag)
  {
    boolean flag1 = (JavaStructureEx.debugEnabled);
    if(structure != null)
    {
      if(textstructure != null)
      {
        replace:
        {
          if(textstructure != structure)
          {
            // Clearing the old structure's action group first keeps this panel's context actions
            // off that structure once it is left.
            structure.setActionGroup(null);
            structure.removePanel(this);
            structure = (JavaStructureEx)textstructure;
            structure.addPanel(this, flag);
            structure.setActionGroup(actionGroup);
            if(!flag1)
              break replace;
          }
          if(flag)
            structure.attachPanel(this);
        }
        if(flag1)
        {
          structure.removePanel(this);
          structure = null;
        }
      }
      else
      {
        structure.removePanel(this);
        structure = null;
      }
      if(!flag1)
        return;
    }
    // First binding, when no structure was set before.
    if(textstructure != null)
    {
      structure = (JavaStructureEx)textstructure;
      structure.addPanel(this, flag);
      structure.setActionGroup(actionGroup);
    }
  }

  /**
   * Makes this panel current on its structure again, so a structure must already be bound.
   */
  public void refreshStructure()
  {
    structure.attachPanel(this);
  }

  public void setStructure(TextStructure textstructure)
  {
    setStructure(textstructure, true);
  }
}
