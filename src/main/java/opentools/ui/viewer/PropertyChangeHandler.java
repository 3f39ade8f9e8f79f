/*
 * Re-lays out the status bar whenever any global property it listens to changes, whatever the
 * property or value.
 */
package opentools.ui.viewer;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

class PropertyChangeHandler implements GlobalPropertyListener
{
    private final EditorStatusBar statusBar;
    PropertyChangeHandler(EditorStatusBar statusBar)
    {
        this.statusBar = statusBar;
    }
    public void globalPropertyChanged(GlobalProperty source, String id, String value)
    {
        statusBar.doLayout();
    }
}
