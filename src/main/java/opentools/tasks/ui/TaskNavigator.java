/*
 * Moves the IDE to a task's source location. It opens the file named by the task URL in the active
 * browser's project, makes sure a text viewer is active, and places the caret at the task offset.
 * Browser and project are captured when the navigator is built, not when run executes, which is
 * usually later on the event thread.
 */
package opentools.tasks.ui;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextNodeViewer;

import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import opentools.tasks.Task;

class TaskNavigator
  implements Runnable
{
  private final TaskListPanel view;
  private final JTable table;
  private final Task task;
  /**
   * Field initialisers run before the constructor body; with no active browser, project is null
   * and run does nothing.
   */
  final Browser browser = Browser.getActiveBrowser();
  final Project project = this.browser != null ? this.browser.getActiveUserProject() : null;

  TaskNavigator(TaskListPanel taskListPanel, JTable table, Task task)
  {
    this.view = taskListPanel;
    this.table = table;
    this.task = task;
  }

  static JTable getTable(TaskNavigator navigator)
  {
    return navigator.table;
  }

  public void run()
  {
    if (this.project != null)
    {
      try
      {
        // Focus is read before navigating so it can be handed back to the table afterwards.
        boolean hasFocus = this.table.hasFocus();
        Url url = new Url(this.task.getURL());
        FileNode fileNode = this.project.getNode(url);
        if (!fileNode.equals(this.browser.getActiveNode()))
        {
          // Only a file that is not yet open needs loading, so the panel is marked busy just in
          // that case.
          if (!this.browser.isOpenNode(fileNode))
            this.view.setBusy(true);
          this.browser.navigateTo(fileNode);
          if (hasFocus)
            SwingUtilities.invokeLater(new TableFocusRequester(this));
        }
        NodeViewer viewer = this.browser.getActiveViewer(fileNode);
        // When the active viewer is not a text viewer, a text viewer is tried first, then a class
        // viewer, both looked up by class name.
        if (!(viewer instanceof TextNodeViewer))
        {
          viewer = this.browser.getViewerOfType(fileNode, Class.forName("com.borland.primetime.viewer.TextNodeViewer"));
          if (viewer == null)
            viewer = this.browser.getViewerOfType(fileNode, Class.forName("com.borland.jbuilder.viewer.ClassNodeViewer"));
          if (viewer != null)
            this.browser.setActiveViewer(fileNode, viewer, false);
        }
        // An offset of -1 means the task has no position, so only the file is opened.
        if (this.task.getPosition() != -1)
        {
          EditorPane ep = ((TextNodeViewer)viewer).getEditor();
          Rectangle viewPos = ep.modelToView(this.task.getPosition());
          JViewport viewPort = (JViewport)ep.getParent();
          Rectangle viewRect = viewPort.getViewRect();
          // If the offset is already on screen only the caret moves; otherwise gotoOffset moves
          // the editor there.
          if (viewRect.contains(viewPos))
          {
            ep.setCaretPosition(this.task.getPosition());
            if (!TaskListPanel.initialized)
              return;
          }
          ep.gotoOffset(this.task.getPosition());
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
