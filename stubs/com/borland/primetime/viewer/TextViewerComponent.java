// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.TextViewerComponent), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;

/** The component of a text viewer: holds its text view (the one made by createTextView). */
public class TextViewerComponent extends JPanel {

    private final Context context;
    private final AbstractTextNodeViewer viewer;
    private final ArrayList views = new ArrayList();
    private TextView focusedView;

    public TextViewerComponent(Context context, AbstractTextNodeViewer viewer) {
        super(new BorderLayout());
        this.context = context;
        this.viewer = viewer;
        TextView view = createTextView();
        views.add(view);
        add(view, BorderLayout.CENTER);
        setFocusedView(view);
    }

    public Context getContext() {
        return context;
    }

    public AbstractTextNodeViewer getNodeViewer() {
        return viewer;
    }

    public TextView createTextView() {
        return new TextView(this);
    }

    /** A second view on the same text, starting where the source view is. */
    public TextView createTextView(TextView source) {
        return new TextView(this, source);
    }

    /** Called before a view is released; nothing by default. */
    public void releaseTextView(TextView view) {
    }

    public void setFocusedView(TextView view) {
        focusedView = view;
    }

    public TextView getFocusedView() {
        return focusedView != null ? focusedView : views.isEmpty() ? null : (TextView) views.get(0);
    }

    public void setEditorState(String state) {
    }

    /** Releases every view. */
    public void release(Browser browser) {
        for (int i = 0; i < views.size(); i++) {
            TextView view = (TextView) views.get(i);
            releaseTextView(view);
            if (!view.isReleased()) {
                view.release(browser);
            }
        }
        views.clear();
        removeAll();
    }
}
