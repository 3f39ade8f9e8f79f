/*
 * Supplies a FieldHidingChecker for Java file nodes and null for every other kind of node.
 */
package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;

public class CheckerFactory implements ProcessorFactory
{
  public Processor create(Node node)
  {
    return node instanceof JavaFileNode ? new FieldHidingChecker() : null;
  }
}
