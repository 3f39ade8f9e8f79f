/*
 * Comparator that sorts structure elements by their source position.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;

import java.util.Comparator;

// orders elements by line, then by column
class ElementPositionComparator implements Comparator {
  private final JavaStructureEx structure;

  ElementPositionComparator(JavaStructureEx structure) {
    super();

    this.structure = structure;
  }

  public int compare(Object t1, Object t2) {
    JavaStructureElement e1 = (JavaStructureElement)t1;
    JavaStructureElement e2 = (JavaStructureElement)t2;

    int result = e1.line - e2.line;
    if (result == 0)
      result = e1.column - e2.column;
    return result;
  }
}
