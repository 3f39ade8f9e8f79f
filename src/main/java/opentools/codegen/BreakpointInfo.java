/*
 * Looks up the line breakpoints at an editor offset through the project's debug info manager, and
 * renders one of them as a three-line text summary.
 */
package opentools.codegen;

import app.flags.BitFlags;

import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.jbuilder.debugger.LineBreakpointTreeNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;

public class BreakpointInfo 
{

  public static String getBreakpointSummary(EditorPane ed, int offset) 
  {
    StringBuffer summary = new StringBuffer();
    
    LineBreakpointTreeNode nodes[] = findLineBreakpointsAt(ed, offset);

    // Only the last breakpoint returned is summarized. When there are none, the buffer stays empty
    // and the method returns null.
    if (nodes != null && nodes.length > 0) {
      int ind = nodes.length-1;
      LineBreakpointTreeNode node = nodes[ind];

      summary.append("Stop Execution: ");
      // Bit 1 of the action flags decides yes or no. A null condition leaves that line empty after
      // its label.
      boolean stop = BitFlags.hasAllBits(node.getAction(), 1);
      summary.append(stop ? "yes" : "no").append("\n");
      
      summary.append("Condition: ");
      String cond  = node.getCondition();
      if (cond != null) {
        summary.append(cond);
      }
      summary.append("\n");
      
      summary.append("Pass Count: ");
      summary.append(Integer.toString(node.getCount()));
    }
    
    return summary.length() > 0 ? summary.toString() : null;
  }

  public static LineBreakpointTreeNode[] findLineBreakpointsAt(EditorPane ed, int offset) 
  {
    LineBreakpointTreeNode nodes[] = null;

    FileNode fileNode = NodeViewMap.getNode(ed);
    // Returns null when the editor has no mapped file node or the file is not debuggable; the cast
    // assumes the project is a JBProject.
    if (fileNode != null && DebugInfoManager.isDebuggableTextFileNode(fileNode)) {
      JBProject project = (JBProject)fileNode.getProject();
      DebugInfoManager debugInfoManager = project.getDebugInfoManager();
      nodes = debugInfoManager.getBreakpointTreeModel().findLineBreakpoints(fileNode.getUrl(), offset);
    }

    return nodes;
  }

}
