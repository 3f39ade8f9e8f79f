/*
 * Pairs a key value with an enabled flag, which starts true, and an int priority. MarkKeyFunction
 * reads the value as its key, and GutterMark2 uses VALUE_5.
 */
package opentools.ui.gutter;

public class MarkValue
{
  public static final Object VALUE_1 = new Integer(1);
  public static final Object VALUE_2 = new Integer(2);
  public static final Object VALUE_3 = new Integer(3);
  public static final Object VALUE_4 = new Integer(4);
  public static final Object VALUE_5 = new Integer(5);
  protected Object value;
  protected boolean enabled = true;
  /**
   * The one-argument constructor keeps this default of 16.
   */
  protected int priority = 16;

  public MarkValue(Object value, int priority) {
    this.value = value;
    this.priority = priority;
  }

  public MarkValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return this.value;
  }

  public int getPriority() {
    return this.priority;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean newEnabled) {
    this.enabled = newEnabled;
  }
}
