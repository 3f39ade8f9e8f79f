/*
 * Searchable tree whose tooltips come from a TreeToolTipController created in the constructor;
 * createController hands out that same controller. Tooltips are suppressed while the structure
 * controller's popup is visible. setController must therefore run before the tree is asked for any
 * tooltip.
 */
package opentools.javatree;

import app.swing.ToolTipControllerFactory;
import app.swing.TreeToolTipController;

import com.borland.primetime.ui.SearchTree;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.tree.TreeNode;

public class StructureTree extends SearchTree implements ToolTipControllerFactory
{
   protected TreeToolTipController tooltip = null;
   protected StructureTreeController model = null;

   public JToolTip createToolTip()
   {
      return this.tooltip.createToolTip();
   }

   public StructureTreeController getController()
   {
      return this.model;
   }

   public Point getToolTipLocation(MouseEvent mouseEvent)
   {
      Point location = null;

      if (this.isTooltipAllowed())
      {
         // A null location lets Swing place the tip at its default position.
         location = this.tooltip.getTipLocation();
      }

      return location;
   }

   /**
    * Swing shows a tip only when this returns non-null, so the fixed string serves as a yes answer
    * from showTipAt. The tip component itself comes from createToolTip.
    */
   public String getToolTipText(MouseEvent mouseEvent)
   {
      String text = null;
      if (this.isTooltipAllowed())
      {
         boolean canShow = this.tooltip.showTipAt(mouseEvent.getX(), mouseEvent.getY());
         if (canShow)
         {
            text = "ToolTIp";
         }
      }
      return text;
   }

   public TreeToolTipController createController()
   {
      return this.tooltip;
   }

   protected boolean isTooltipAllowed()
   {
      return !(this.model.isPopupVisible());
   }

   public StructureTree()
   {
      this.tooltip = new TreeToolTipController(this);
   }

   public void setController(StructureTreeController model)
   {
      this.model = model;
   }

   public void onNodeChanged(TreeNode treeNode)
   {
      if (this.isTooltipAllowed())
      {
         this.tooltip.showToolTipForSelection();
      }
   }
}
