/*
 * Runnable that opens the IDE's class browser dialog for the owner's active project and passes any
 * chosen class name back to the owner for navigation. The editor pane is read when the task is
 * built, so the dialog and the navigation use the editor that was current then, not the one
 * current when run is called.
 */
package opentools.insight.classinsight;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

class BrowseClassTask implements Runnable {

  private final ClassTreeNode selection;

  private final EditorPane editor;

  private final BrowseClassAction owner;

  private final ClassTreeNode initialNode;

  BrowseClassTask(BrowseClassAction owner, ClassTreeNode initialNode) {
    this.owner = owner;
    this.initialNode = initialNode;
    editor = BrowseClassAction.getEditorPane(this.owner);
    selection = this.initialNode;
  }

  public void run() {
    JBProject project = owner.getActiveProject3();
    // With no active project the task does nothing.
    if (project != null) {
      // A null node opens the dialog with nothing preselected; otherwise the node's package and
      // name form the preselected class, and a null result skips navigation.
      String result = PackageBrowserTree.browseClass(project, editor, "Browse Classes",

          (selection != null) ? JotNames.getClassName(selection.getPackage(), selection.getName()) : null);
      if (result != null) {
        owner.navigateToClass(result, editor);
      }

    }
  }
}
