/*
 * Navigator type base that accepts files implementing ProductivityNodeKeys or being TextFileNode.
 * A null node fails both instanceof tests and is refused.
 */
package opentools.ui.navigation2;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;

import opentools.filenode.ProductivityNodeKeys;

public class TextFileTypeBase extends BaseNavigatorType {
  public TextFileTypeBase(int anInt) {
    super(anInt);
  }
  
  public boolean supportsFile(FileNode fileNode) {
    boolean result = fileNode instanceof ProductivityNodeKeys;
    
    if (!result) {
      result = fileNode instanceof TextFileNode;
    }
    
    return result;
  }
}
