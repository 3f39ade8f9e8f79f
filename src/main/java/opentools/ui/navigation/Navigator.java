/*
 * Opens a class's source in the active browser and moves the caret to a field or method.
 * navigateTo dispatches on the key type, the field and method paths resolve the owner class name
 * to a URL, and openAndRun opens the file, picks a viewer, then runs the task at once or queues it
 * on the viewer.
 */
package opentools.ui.navigation;

import app.state.ActionCollection;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;
import opentools.ui.viewer.StructureSyncViewer;

public class Navigator {

  protected static Runnable createFieldNavigation(FieldKey key) {
    return new FieldNavigation(key);
  }

  protected static Runnable createMethodNavigation(MethodKey key) {
    return new MethodNavigation(key);
  }

  public static Url urlForClass(String className) {
    boolean inverted = SourceKeyBase.inverted;
    Url answer = null;

    JotPackages jot = ((JBProject)Browser.getActiveBrowser().getActiveProject()).getJotPackages();

    // look the class up with lookup kind 2, falling back to kind 1
    answer = jot.getUrl(className, 2);
    if (answer == null) {
      answer = jot.getUrl(className, 1);
    }

    // When the shared inverted flag is set, each lookup increments ActionCollection.depth, which
    // MethodKey's constructor reads.
    if (inverted) {
      ActionCollection.depth = ActionCollection.depth + 1;
    }
    return answer;
  }

  public static void navigateTo(SourceKeyBase key) {
    // Keys that are neither method nor field keys, such as ClassKey, are ignored.
    if (!(key instanceof MethodKey)) {
      if (key instanceof FieldKey) {
        Navigator.navigateToField((FieldKey)key);
      }
      return;
    }

    Navigator.navigateToMethod((MethodKey)key);
  }

  public static void navigateToField(FieldKey field) {
    ClassKey myKey = field.getOwner();
    // A class that cannot be resolved to a URL ends navigation without opening anything.
    Url url = urlForClass(myKey.getClassName());
    if (url != null) {
      openAndRun(url, createFieldNavigation(field));
    }
  }

  public static void navigateToMethod(MethodKey method) {
    ClassKey myKey = method.getOwner();
    Url url = urlForClass(myKey.getClassName());
    if (url != null) {
      openAndRun(url, createMethodNavigation(method));
    }
  }

  /**
   * opens a given URL and possibly executes a runnable on the opened content
   * 
   * @param urlToOpen URL to the file to be opened
   * @param runnable Runnable instance that should be executed
   * @return true if the file was opened, else false
   */
  protected static boolean openAndRun(Url urlToOpen, Runnable runnable) {
    boolean opened = false;
    try {
      if (urlToOpen != null) {
        Browser browser = Browser.getActiveBrowser();
        FileNode fileNode = ((JBProject)browser.getActiveProject()).getNode(urlToOpen);

        browser.navigateTo(fileNode);

        // Prefer a text viewer and fall back to a class viewer; both classes are loaded by name,
        // and a load failure lands in the catch below and leaves opened false.
        NodeViewer viewer = browser.getViewerOfType(fileNode, Class
            .forName("com.borland.primetime.viewer.TextNodeViewer"));
        if (viewer == null) {
          viewer = browser.getViewerOfType(fileNode, 
            Class.forName("com.borland.jbuilder.viewer.ClassNodeViewer"));
        }

        if (viewer != null) {
          boolean handled = false;
          // The task runs immediately only when the chosen viewer is already active; a
          // StructureSyncViewer first hands it its source info and editor.
          if ((browser.getActiveViewer(fileNode) == viewer) && (runnable != null)) {
            if ((runnable instanceof NavigationTask)
                && (viewer instanceof StructureSyncViewer)) {
              StructureSyncViewer structureSync = (StructureSyncViewer)viewer;
              NavigationTask task = (NavigationTask)runnable;

              task.setSourceInfo(structureSync.getSourceInfo());
              task.setEditor(structureSync.getEditor());
            }
            runnable.run();
            // With the inverted flag set, handled stays false, so the task is also queued after it
            // has run.
            handled = !SourceKeyBase.inverted;
          }
          // Otherwise a StructureSyncViewer queues the task through addTask, while other viewer
          // types drop it.
          if (!handled && (viewer instanceof StructureSyncViewer) && (runnable != null)) {
            ((StructureSyncViewer)viewer).addTask(runnable);
          }
          browser.setActiveViewer(fileNode, viewer, true);
        }
        // opened becomes true even when no viewer was found, as long as no exception occurred.
        opened = true;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return opened;
  }

}
