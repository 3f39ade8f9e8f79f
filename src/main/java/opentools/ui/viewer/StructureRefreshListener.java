/*
 * On any global property change, asks the view's structure to rebuild quickly from the document of
 * the structure's own editor pane.
 */
package opentools.ui.viewer;

import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;

class StructureRefreshListener implements GlobalPropertyListener {
    private final JavaTextView view;
    StructureRefreshListener(JavaTextView view){this.view = view;}
    public void globalPropertyChanged(GlobalProperty source, String id,
                                      String value) {
        view.structure.updateStructureQuickly(view.structure.getEditorPane().getDocument());
    }  
}
