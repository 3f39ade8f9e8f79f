package opentools.ui.viewer;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;

import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;

/**
 * Helper for synchronizing between source and projectview.
 */
public class ProjectSyncHelper
{

    public static final String SYNC_PROJECT = "Synchronize.Project";
    /**
     * Re-entry guard: a sync requested while one is running returns at once. It is a plain static
     * flag with no locking.
     */
    protected static boolean running = false;
    
    /**
     * Synchronizes project view.
     * @param b the Browser containing project view.
     * @param nodeToSync node to sync.
     */
    protected static void syncSelection(Browser b, Node nodeToSync) {
    	// Only file nodes are synced. The node is selected only when its project is the browser's
    	// active user project, compared by reference.
    	if(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(SYNC_PROJECT, ReadOnlyConfig.thirdLabel))
                && (nodeToSync instanceof FileNode)){
            FileNode node = (FileNode)nodeToSync;
            JBProject project = (JBProject)node.getProject();
            if(b.getActiveUserProject() == project)
                b.getProjectView().setSelectedNode(node);
        }
    }
    
    /**
     * Open tool initialization. Adds listeners.
     * @param majorVersion version number.
     * @param minorVersion minor version number.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
    	// Activation of nodes in any browser is reported through this listener.
    	Browser.addStaticBrowserListener(new BrowserNodeActivationListener());
    }
    
    /**
     * Synchronizes with active node.
     */
    public static void syncActiveNode()
    {
        // The flag is reset in finally, so an exception cannot leave synchronization blocked for
        // good.
        if(running)
            return;
            
        try
        {
            running = true;
            Browser b = Browser.getActiveBrowser();
            // With no active browser nothing is synced.
            if(b != null){
                Node activeNode = b.getActiveNode();
                syncSelection(b, activeNode);
            }
        }
        finally
        {
            running = false;
        }
    }
    
    /**
     * Synchronizes with given node.
     * @param b browser to use.
     * @param selection node to synchronize.
     */
    public static void syncNode(Browser b, Node selection)
    {
        if(running)
            return;
        try
        {
            running = true;
            syncSelection(b, selection);
        }
        finally
        {
            running = false;
        }
    }
}
