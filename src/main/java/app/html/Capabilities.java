/*
 * Feature switch; isSupported always returns true.
 */
package app.html;

public class Capabilities {

  public final static boolean isSupported() {
	return true;
  }
}
