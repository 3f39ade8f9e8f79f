/*
 * Contract for deciding which structure elements the view shows, configured by
 * StructureViewOptions.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;

public interface ElementFilter {

  boolean accepts(JavaStructureElement element);

  void setOptions(StructureViewOptions options);
}
