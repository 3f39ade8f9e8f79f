// Stand-in for the JBuilder OpenTools API (com.borland.primetime.ide.NodeViewer), written from the plug-in's calls.
package com.borland.primetime.ide;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.borland.primetime.util.VetoException;

/** One view of a node (a tab under the node's content tab): its component and its structure pane component. */
public interface NodeViewer {

    Context getContext();

    String getViewerTitle();

    Icon getViewerIcon();

    String getViewerDescription();

    JComponent getViewerComponent();

    JComponent getStructureComponent();

    void viewerActivated(boolean fromUser);

    void viewerDeactivating() throws VetoException;

    void viewerDeactivated();

    void viewerNodeChanged();

    void browserActivated();

    void browserDeactivated();

    void releaseViewer();
}
