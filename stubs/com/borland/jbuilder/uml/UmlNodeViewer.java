// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.uml.UmlNodeViewer), written from the plug-in's calls.
package com.borland.jbuilder.uml;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.borland.jbuilder.uml.ui.UmlRootPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractNodeViewer;

/** The "UML" viewer of a node: its diagram's root pane in a scroll pane (a plain stand-in: the diagram is empty). */
public class UmlNodeViewer extends AbstractNodeViewer {

    private final UmlRootPane rootPane = new UmlRootPane();

    public UmlNodeViewer(Context context) {
        super(context);
    }

    public UmlRootPane getRootPane() {
        return rootPane;
    }

    public JComponent createViewerComponent() {
        return new JScrollPane(rootPane);
    }

    public String getViewerTitle() {
        return "UML";
    }
}
