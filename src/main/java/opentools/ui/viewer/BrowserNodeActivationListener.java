/*
 * Listens for node activation in an IDE browser. When the synchronize-node-with-project setting is
 * on, it queues a NodeActivationTask on the Swing event thread, passing this listener, the browser
 * and the node.
 */
package opentools.ui.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.node.Node;

import javax.swing.SwingUtilities;

import opentools.productivity.ProductivitySettings;

/**
 * Syncronizes the current project with the active node.
 */
class BrowserNodeActivationListener extends BrowserAdapter
{

    public void browserNodeActivated(Browser browser, Node node)
    {
        if (ProductivitySettings.SYNCHRONIZE_NODE_WITH_PROJECT.getBoolean())
        {
            try
            {
                // The task runs later on the event dispatch thread, so activation returns at once;
                // any exception from queuing is printed and swallowed.
                SwingUtilities.invokeLater(
                        new NodeActivationTask(this, browser, node));
            }
            catch (Exception x)
            {
                x.printStackTrace();
            }
    
        }
    }

}
