/*
 * Runnable that selects the given node in the given browser's project view through
 * ProjectSyncHelper.syncNode, which does nothing while another sync is already running.
 */
package opentools.ui.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

/**
 * Task for node activation.
 */
class NodeActivationTask implements Runnable
{
    private final BrowserNodeActivationListener collector;
    private final Browser browser;
    private final Node node;
    NodeActivationTask(BrowserNodeActivationListener collector, Browser browser, Node node)
    {
        this.collector = collector;
        this.browser = browser;
        this.node = node;
    }
    public void run()
    {
        ProjectSyncHelper.syncNode(browser, node);
    }
}
