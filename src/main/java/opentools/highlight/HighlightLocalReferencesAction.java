/*
 * Editor action that makes the owning text view's insight bar show the navigator registered for
 * LocalReferenceAction, then resets that navigator. Nothing happens if the editor lacks the
 * "ownerTextView" client property or the bar has no such navigator.
 */
package opentools.highlight;

import com.borland.primetime.editor.EditorAction;

import java.awt.event.ActionEvent;

import opentools.ui.viewer.JavaTextView;
import opentools.ui.navigation2.Navigator;
import opentools.ui.navigation2.NavigatorToolBar;

class HighlightLocalReferencesAction extends EditorAction {
    public HighlightLocalReferencesAction() {
        super(ReferenceHighlighting.ACTION_NAME);
        this.putValue("ShortDescription", "Highlight local references");
    }

    public void actionPerformed(ActionEvent event) {
        JavaTextView textView = (JavaTextView) this.getEditorTarget(event).getClientProperty("ownerTextView");
        if (textView != null) {
            NavigatorToolBar toolBar = textView.getInsightBar();
            // The Class object is loaded on first use and cached in
            // ReferenceHighlighting.lazyClass. It then serves as the key for the navigator lookup.
            Navigator navigator = toolBar.findNavigator(ReferenceHighlighting.lazyClass != null ? ReferenceHighlighting.lazyClass : (ReferenceHighlighting.lazyClass = ReferenceHighlighting.loadClass("opentools.ui.navigation2.LocalReferenceAction")));
            if (navigator != null) {
                toolBar.setCurrent(navigator);
                navigator.reset();
            }
        }
    }
}
