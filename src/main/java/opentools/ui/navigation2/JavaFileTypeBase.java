/*
 * Navigator type base that accepts only JavaFileNode files; the kind and the default createAction
 * come from BaseNavigatorType.
 */
package opentools.ui.navigation2;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.FileNode;

public class JavaFileTypeBase extends BaseNavigatorType {
  public JavaFileTypeBase(int anInt) {
    super(anInt);
  }
  
  public boolean supportsFile(FileNode fileNode) {
    return fileNode instanceof JavaFileNode;
  }
}
