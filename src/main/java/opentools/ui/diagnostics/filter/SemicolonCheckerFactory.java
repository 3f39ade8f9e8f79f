package opentools.ui.diagnostics.filter;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;

/**
 * Gives each Java source node a new SemicolonChecker and returns null for other nodes, so no
 * processor is added for them.
 */
public class SemicolonCheckerFactory implements ProcessorFactory {
   public Processor create(Node n) {
    return n instanceof JavaFileNode ? new SemicolonChecker() : null;
   
   }
}
