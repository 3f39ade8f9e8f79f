package opentools.help;

/**
 * Switches checked by HelpProcessor. Both return true, so the guarded branches always run.
 */
public class FeatureFlags {
  /**
   * @return always true
   */
  public static final boolean isEnabledA() {
    return true;
  }

  /**
   * @return always true
   */
  public static final boolean isEnabledB() {
    return true;
  }	
}
