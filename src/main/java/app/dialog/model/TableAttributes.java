/*
 * Holds three static lookups from integer code to a NamedValue, one each for alignment, frame and
 * rules, filled once when the class loads. Codes overlap across groups, for example 1 is right in
 * aligns, above in frames and all in rules, so each group keeps its own map and its own lookup
 * method. The panel itself adds no components, validateInput accepts every input and both
 * getPadding overloads return 1.
 */
package app.dialog.model;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JPanel;

import app.swing.Validatable;

public class TableAttributes
    extends JPanel
    implements Validatable {

  /**
   * Alignment codes 0 to 2, keyed by boxed Integer.
   */
  private final static HashMap aligns = new HashMap();

  public final static String CENTER_NAME = "center";

  public final static int CENTER_CODE = 2;

  public final static String LEFT_NAME = "left";

  public final static int LEFT_CODE = 0;

  public final static String RIGHT_NAME = "right";

  public final static int RIGHT_CODE = 1;

  public final static String ABOVE_NAME = "above";

  public final static int ABOVE_CODE = 1;

  public final static String BELOW_NAME = "below";

  public final static int BELOW_CODE = 2;

  public final static String BOX_NAME = "box";

  public final static int BOX_CODE = 3;

  public final static String INSIDES_NAME = "insides";

  public final static int INSIDES_CODE = 4;

  public final static String LHS_NAME = "lhs";

  public final static int LHS_CODE = 5;

  public final static String RHS_NAME = "rhs";

  public final static int RHS_CODE = 6;

  /**
   * Frame codes 1 to 8, keyed by boxed Integer.
   */
  private final static HashMap frames = new HashMap();

  public final static String VOID_NAME = "void";

  public final static int VOID_CODE = 7;

  public final static String VSIDES_NAME = "vsides";

  public final static int VSIDES_CODE = 8;

  public final static String ALL_NAME = "all";

  public final static int ALL_CODE = 1;

  public final static String COLLS_NAME = "colls";

  public final static int COLLS_CODE = 2;

  public final static String GROUPS_NAME = "groups";

  public final static int GROUPS_CODE = 3;

  public final static String NONE_NAME = "none";

  public final static int NONE_CODE = 4;

  public final static String ROWS_NAME = "rows";

  public final static int ROWS_CODE = 5;

  /**
   * Rules codes 1 to 5, keyed by boxed Integer.
   */
  private final static HashMap rules = new HashMap();

  static {
    // Codes are distinct within each group, so no put overwrites an earlier entry of the same map.
    putAlign(LEFT_CODE, LEFT_NAME);
    putAlign(RIGHT_CODE, RIGHT_NAME);
    putAlign(CENTER_CODE, CENTER_NAME);
    putFrame(ABOVE_CODE, ABOVE_NAME);
    putFrame(BELOW_CODE, BELOW_NAME);
    putFrame(BOX_CODE, BOX_NAME);
    putFrame(INSIDES_CODE, INSIDES_NAME);
    putFrame(LHS_CODE, LHS_NAME);
    putFrame(RHS_CODE, RHS_NAME);
    putFrame(VOID_CODE, VOID_NAME);
    putFrame(VSIDES_CODE, VSIDES_NAME);
    putRules(ALL_CODE, ALL_NAME);
    putRules(COLLS_CODE, COLLS_NAME);
    putRules(GROUPS_CODE, GROUPS_NAME);
    putRules(NONE_CODE, NONE_NAME);
    putRules(ROWS_CODE, ROWS_NAME);

  }

  private static void putAlign(int code, String name) {
    // Lookups wrap their int the same way; Integer compares by value, so a fresh instance finds
    // this entry.
    aligns.put(new Integer(code), new NamedValue(code, name));
  }

  private static void putFrame(int code, String name) {
    frames.put(new Integer(code), new NamedValue(code, name));
  }

  private static void putRules(int code, String name) {
    rules.put(new Integer(code), new NamedValue(code, name));
  }

  public boolean validateInput() {
    return true;
  }

  public TableAttributes() {
  }

  public static int getPadding(Component c, Layout layout) {
    return getPadding(c, layout, true);
  }

  /**
   * All three arguments are ignored; the result is 1 in every case.
   */
  public static int getPadding(Component c, Layout layout, boolean trimCheck) {
    return 1;
  }

  /**
   * Returns the label of the NamedValue built for that code, or null for an unknown code, such as
   * alignName(3), since aligns holds only 0, 1 and 2.
   */
  public static String alignName(int index) {
    NamedValue value = null;
    value = (NamedValue) aligns.get(new Integer(index));
    return value != null ? value.getLabel() : null;
  }

  /**
   * frameName(0) gives null, as frame codes start at 1.
   */
  public static String frameName(int index) {
    NamedValue value = null;
    value = (NamedValue) frames.get(new Integer(index));
    return value != null ? value.getLabel() : null;
  }

  /**
   * rulesName(6) gives null, as rule codes stop at 5.
   */
  public static String rulesName(int index) {
    NamedValue value = null;
    value = (NamedValue) rules.get(new Integer(index));
    return value != null ? value.getLabel() : null;
  }
}
