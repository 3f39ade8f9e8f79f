/*
 * Factory that accepts only JavaFileNode files and gives each view a LocalReferenceAction bound to
 * that view's editor pane.
 */
package opentools.ui.navigation2;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;

import opentools.ui.viewer.JavaTextView;

public class JavaFileNavigatorFactory implements NavigatorFactory {
  public JavaFileNavigatorFactory() {
  }
  
  public Navigator createAction(JavaTextView view) {
    return new LocalReferenceAction(view.getEditor());
  }
  
  public boolean supportsFile(FileNode fileNode) {
    return fileNode instanceof JavaFileNode;
  }
}
