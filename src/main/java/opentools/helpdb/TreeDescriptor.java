/*
 * Holds one tree's name, key name and its int and string column lists for the DbTreeIndex
 * registry. Null column arrays become empty arrays, so callers can loop over them without null
 * checks, and the static accessors take the descriptor as an argument.
 */
package opentools.helpdb;

public class TreeDescriptor {
  private String treeName;
  private String keyName;
  private int keyColumns[];
  private int valueColumns[];

  public TreeDescriptor(String s, String s1, int ai[], int ai1[]) {
    treeName = s;
    keyName = s1;
    keyColumns = ai != null ? ai : new int[0];
    valueColumns = ai1 != null ? ai1 : new int[0];
  }

  static String getTreeName(TreeDescriptor treedescriptor) {
    return treedescriptor.treeName;
  }

  static String getKeyName(TreeDescriptor treedescriptor) {
    return treedescriptor.keyName;
  }

  static int[] getKeyColumns(TreeDescriptor treedescriptor) {
    return treedescriptor.keyColumns;
  }

  static int[] getValueColumns(TreeDescriptor treedescriptor) {
    return treedescriptor.valueColumns;
  }
}
