package opentools.insight.classinsight;

import java.util.Comparator;

// orders class tree nodes, selected ones first.
public class NodeComparator implements Comparator {
  private boolean qualifiedOrder;
  private static final NodeComparator byName;
  private static final NodeComparator byQualifiedName;
  static {

    byQualifiedName = new NodeComparator(true);
    byName = new NodeComparator(false);
  }

  NodeComparator(boolean qualifiedOrder) {
    this.qualifiedOrder = qualifiedOrder;
  }

  // compares two class nodes either by qualified name or by name, then package.
  public int compare(Object first, Object second) {

    boolean loopFlag = ProjectClassNamesCache.loopFlag;

    if (first == second) {
      return 0;
    }

    else if (first instanceof ClassTreeNode && second instanceof ClassTreeNode) {
      ClassTreeNode node1 = (ClassTreeNode)first;
      ClassTreeNode node2 = (ClassTreeNode)second;

      if (node1.isSelected() == node2.isSelected()) {
        int result;

        if (this.qualifiedOrder) {
          // Qualified order has no package tie-break; equal qualified names return 0.
          result = node1.getQualifiedName().compareTo(node2.getQualifiedName());

          if (!loopFlag) {

            return result;

          }

        }

        result = node1.getName().compareTo(node2.getName());

        if (result == 0) {
          // This is reached only on equal names, and a null package here throws
          // NullPointerException.
          result = node1.getPackage().compareTo(node2.getPackage());
        }

        if (!loopFlag) {

          return result;

        }

      }

      return node1.isSelected() ? -1 : 1;

    }
    else {
      return -1;
    }
  }

  // gets the comparator ordering by qualified name or by name and package.
  public static NodeComparator getComparator(boolean v) {
    if (v) {
      return byQualifiedName;

    }
    else {
      return byName;

    }
  }
}
