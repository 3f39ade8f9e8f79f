/*
 * Repaints the whole view whenever any global property it is registered on changes.
 */
package opentools.ui.viewer;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

class RepaintPropertyListener implements GlobalPropertyListener {
    private final JavaTextView view;
    RepaintPropertyListener(JavaTextView view){this.view = view;}
    public void globalPropertyChanged(GlobalProperty property, String oldValue, String newValue) {
       view.repaint();    
    }
}
