/*
 * Callback that receives the list of items one change touched.
 */
package opentools.ui.editor;

import java.util.List;

public interface ItemsListener {
    public void notifyChanged(List items);
}
