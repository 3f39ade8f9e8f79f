package app.swing;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
* This class will show the ToolTip on nodes of JTree
* ToolTip will be shown only for nodes that don't 
* completely visible - partial or complete absence
*/

public class TreeToolTipController implements ChangeListener
{
  // Cached tip reference
  protected TreeToolTip tip = null;
  
  // Cache cell bounds
  protected Rectangle cellBounds = null;
  
  // Cache cell node
  protected TreeNode node = null;
  
  // Row for cached node
  protected int lastRow = -1;
  
  // Is curretly selected
  protected boolean wasSelected = false;
  
  // Is expanded
  protected boolean wasExpanded = false;
  
  // Has focus
  protected boolean hasLeadFocus = false;
  
  // Horisontal shift value
  protected int horizontalShift = 0;
  
  // Reference to registered JTree
  protected JTree tree = null; 
  
  public TreeToolTipController(JTree tree)
  {
    super();
    this.tree = tree;
  }
  
  /**
  *  return true if tip can be shown at the specified position
  */
  
  public boolean showTipAt(int x, int y)
  {
    // Cleared first so a miss leaves no stale node or bounds from an earlier call.
    node = null;
    cellBounds = null;

    // Returns -1 when the point is not over any row.
    int row = tree.getRowForLocation(x, y);
    
    if (row != -1)
    {
      TreePath treePath = tree.getPathForRow(row);
      if (treePath != null)
      {
        // Model nodes must implement TreeNode, otherwise this cast throws.
        this.node = (TreeNode)treePath.getLastPathComponent();
        Rectangle bounds = tree.getPathBounds(treePath);
        
        // ToolTip can be shown only in case when this node
        // is not in the visible rect
        // and the point is over this node
         
        if ((bounds.contains(x, y)) && (!getVisibleRect().contains(bounds)))
        {
          this.cellBounds = bounds;
          captureRowState(treePath);
        }
      }
    }

    return cellBounds != null;
  }

  // Capture cell state

  protected void captureRowState(TreePath path)
  {
    this.wasSelected = tree.isPathSelected(path);
    this.wasExpanded = tree.isExpanded(path);
    TreeUI treeUi = tree.getUI();
    int targetRow = treeUi.getRowForPath(tree, path);
    int leadRow = tree.getLeadSelectionRow();
    // Lead focus counts only when the tree has focus and the lead row is this cell's row.
    hasLeadFocus = tree.hasFocus() && (leadRow == targetRow);
  }

  /**
  *  Return custom TreeToolTip instance
  */

  public JToolTip createToolTip()
  {
    return new TreeToolTip(this);
  }
  
  /**
  *  Recalc tip location
  */

  public Point getTipLocation()
  {
    Point result = null;
    
    // Reset so a call with no cell reports no shift.
    horizontalShift = 0;
    
    if (cellBounds != null)
    {
      Point location = (Point)cellBounds.getLocation();
      JOptionPane.getFrameForComponent(tree);
      int pointX = (int)location.getX();
      int startX = (int)getVisibleRect().getX();
      
      // Worked numbers: cell x=5, view x=40 gives horizontalShift=-35 and the tip is pinned at
      // x=40, the left edge of the view.
      if (pointX < startX)
      {
        // Shift tip left
        horizontalShift = pointX-startX;
        pointX = startX;
      }
      
      result = new Point(pointX, (int)cellBounds.getLocation().getY());
    }

    return result;
  }

  /**
  * Helper method that return visible rectangle
  * of the containing scroll panel
  */

  protected Rectangle getVisibleRect()
  {
    // 0x0 fallback when the tree is not inside a JViewport.
    Rectangle result = new Rectangle(0, 0);
    Container parent = tree.getParent();

    if (parent instanceof JViewport)
    {
      JViewport viewport = (JViewport)parent;
      result = viewport.getViewRect();
    }

    return result;
  }


  /** 
  *  Toggles the shared ToolTipManager off and on
  *  to refresh the shown ToolTip
  */

  protected void refreshToolTip()
  {
    ToolTipManager manager = ToolTipManager.sharedInstance();
    // A disabled manager is left off; toggling an enabled one hides the current tip so the next
    // mouse event shows one for the new view.
    if (manager.isEnabled())
    {
      manager.setEnabled(false);
      manager.setEnabled(true);
    }
  }

  /**
  *  Show custom tip for selected value in the tree
  */

  public void showToolTipForSelection()
  {
    ToolTipManager tm = javax.swing.ToolTipManager.sharedInstance();
    boolean oldValue = tm.isEnabled();
    // Does nothing when no path is selected.
    TreePath path = tree.getSelectionPath();
    if (path != null)
    {
      Rectangle bounds = tree.getPathBounds(path);
      // One pixel inside the cell so the synthetic events fall on the selected row.
      int px = (int)bounds.getX()+1;
            int py = (int)bounds.getY()+1;
      // Forced on for the synthetic events, then restored to the earlier state below.
      tm.setEnabled(true);
      MouseEvent me = new MouseEvent(tree, MouseEvent.MOUSE_ENTERED, 0, 0, px, py, 0, false);
      tm.mouseEntered(me);
      // A second event one pixel further on, so the manager sees the mouse move over the cell.
      me = new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, px+1, py+1, 0, false);
            tm.mouseMoved(me);
      tm.setEnabled(oldValue);
    }
  }

  public void stateChanged(ChangeEvent e)
  {
    // We need to catch viewport changes to reshow ToolTips
    
    Object source = e.getSource();
    // Only scrolling of the enclosing viewport refreshes the tip; this listener must be registered
    // on that viewport to receive it.
    if (source instanceof JViewport)
    {
      refreshToolTip();
    }
  }
}
