// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.AbstractNodeViewer), written from the plug-in's calls.
package com.borland.primetime.viewer;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.util.VetoException;

/** A node viewer that makes its viewer and structure components on first use. */
public abstract class AbstractNodeViewer implements NodeViewer {

    protected Context context;
    protected JComponent viewerComponent;
    protected JComponent structureComponent;

    public AbstractNodeViewer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract JComponent createViewerComponent();

    /** The structure pane component; none by default. */
    public JComponent createStructureComponent() {
        return null;
    }

    public JComponent getViewerComponent() {
        if (viewerComponent == null) {
            viewerComponent = createViewerComponent();
        }
        return viewerComponent;
    }

    public JComponent getStructureComponent() {
        if (structureComponent == null) {
            structureComponent = createStructureComponent();
        }
        return structureComponent;
    }

    public String getViewerTitle() {
        return "View";
    }

    public Icon getViewerIcon() {
        return null;
    }

    public String getViewerDescription() {
        return getViewerTitle();
    }

    public void viewerActivated(boolean fromUser) {
    }

    public void viewerDeactivating() throws VetoException {
    }

    public void viewerDeactivated() {
    }

    public void viewerNodeChanged() {
    }

    public void browserActivated() {
    }

    public void browserDeactivated() {
    }

    public void releaseViewer() {
        viewerComponent = null;
        structureComponent = null;
    }
}
