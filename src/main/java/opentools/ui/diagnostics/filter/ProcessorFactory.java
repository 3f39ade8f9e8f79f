/*
 * Builds a Processor for a node, or returns null to add none for it.
 */
package opentools.ui.diagnostics.filter;

import com.borland.primetime.node.Node;

public interface ProcessorFactory {
   Processor create(Node node);
}
