package opentools.ui.navigation2;

import com.borland.primetime.node.FileNode;

import opentools.ui.viewer.JavaTextView;

/**
 * Allows clients to support differing kinds of navigator
 * depending on the file type.
 */
public interface NavigatorFactory
{
    /**
     * @param containing the UI container
     * @return the action
     */
    public Navigator createAction(JavaTextView containing);

    /**
     * @param theFile the file
     * @return true if this factory supports the type of the file
     */
    public boolean supportsFile(FileNode theFile);
}
