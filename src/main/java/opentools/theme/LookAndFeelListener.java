/*
 * Listens to UIManager property changes and, when the look-and-feel switches from a non-Metal one
 * to Metal, queues a theme refresh on the event thread.
 */
package opentools.theme;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

class LookAndFeelListener implements PropertyChangeListener
{
  public void propertyChange(PropertyChangeEvent pce)
  {
    if (pce.getPropertyName().equals("lookAndFeel"))
    {
      if (pce.getNewValue() instanceof MetalLookAndFeel &&
          !(pce.getOldValue() instanceof MetalLookAndFeel))
      {
        SwingUtilities.invokeLater(new ThemeRefreshTask(this));
      }
    }
  }
}
