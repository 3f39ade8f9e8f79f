// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.NodeViewMap), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.util.Map;
import java.util.WeakHashMap;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;

/** Finds, for an editor pane, the text view, node viewer, node and browser it belongs to. */
public class NodeViewMap {

    private static final Map views = new WeakHashMap();

    static synchronized void register(EditorPane editor, TextView view) {
        if (editor != null) {
            views.put(editor, view);
        }
    }

    static synchronized void unregister(EditorPane editor) {
        views.remove(editor);
    }

    public static synchronized TextView getView(EditorPane editor) {
        return (TextView) views.get(editor);
    }

    public static AbstractTextNodeViewer getNodeViewer(EditorPane editor) {
        TextView view = getView(editor);
        return view == null || view.getViewerComponent() == null ? null : view.getViewerComponent().getNodeViewer();
    }

    public static FileNode getNode(EditorPane editor) {
        AbstractTextNodeViewer viewer = getNodeViewer(editor);
        return viewer == null ? null : (FileNode) viewer.getContext().getNode();
    }

    public static Browser getBrowser(EditorPane editor) {
        AbstractTextNodeViewer viewer = getNodeViewer(editor);
        return viewer == null ? Browser.findBrowser(editor) : viewer.getContext().getBrowser();
    }
}
