/*
 * Keeps one UmlThumbnailComponent per Browser in step with the active viewer. Activating a
 * UmlNodeViewer attaches it to that browser's thumbnail, and deactivating one detaches it. Closing
 * the browser removes that browser's instance. All other browser events are ignored.
 */
package opentools.beanview;

import com.borland.jbuilder.uml.UmlNodeViewer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import opentools.productivity.ProductivityActions;

class UmlBrowserListener implements BrowserListener {
  
  public void browserActivated(Browser browser) {}

  public void browserClosed(Browser browser) {
    UmlThumbnailComponent.removeInstance(browser);    
  }

  public void browserClosing(Browser browser) throws VetoException {}

  public void browserDeactivated(Browser browser) {}
  
  public void browserNodeActivated(Browser browser, Node node) {}

  public void browserNodeClosed(Browser browser, Node node) {}

  public void browserOpened(Browser browser) {}

  public void browserProjectActivated(Browser browser, Project project) {}

  public void browserProjectClosed(Browser browser, Project project) {}

  public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
    // A viewer is attached only while the UML thumbnail's KEY is enabled in the action registry.
    // Deactivation below detaches without checking that flag, so a viewer attached while the
    // feature was on is still released after it is turned off.
    if (ProductivityActions.actionRegistry.isEnabled(UmlThumbnailComponent.KEY)) {
      if (viewer instanceof UmlNodeViewer) {
        UmlThumbnailComponent.getInstance(browser).setViewer((UmlNodeViewer) viewer);
      }      
    }
  }

  public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) throws VetoException {
    if (viewer instanceof UmlNodeViewer) {      
      UmlThumbnailComponent.getInstance(browser).setViewer(null);
    }
  }
}
