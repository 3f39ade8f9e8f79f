/*
 * Runs on the event thread after a look-and-feel change and asks ThemeManager to reapply the
 * theme, including open browsers, if Metal is still active.
 */
package opentools.theme;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

class ThemeRefreshTask implements Runnable
{
  private final LookAndFeelListener listener;

  ThemeRefreshTask(LookAndFeelListener listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
    {
      ThemeManager.refreshLookAndFeel(true, true);
    }
  }
}
