/*
 * Reloads MarkerBar colors on any global array property change, whatever property or values
 * changed.
 */
package opentools.ui.gutter;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalArrayPropertyListener;

class StyleChangeListener
  implements GlobalArrayPropertyListener
{
  public void globalArrayPropertyChanged(GlobalArrayProperty p, String[] v)
  {
    MarkerBar.initColors();
  }
}
