/*
 * Keeps one EjbThumbnailComponent per Browser in step with the active viewer. Activating an
 * EjbModelerViewer attaches it to that browser's thumbnail, and deactivating one detaches it.
 * Closing the browser removes that browser's instance. All other browser events are ignored.
 */
package opentools.beanview;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import opentools.productivity.ProductivityActions;

class EjbBrowserListener implements BrowserListener {
  
  public void browserActivated(Browser browser) {}

  public void browserClosed(Browser browser) {
    EjbThumbnailComponent.removeInstance(browser);    
  }

  public void browserClosing(Browser browser) throws VetoException {}

  public void browserDeactivated(Browser browser) {}
  
  public void browserNodeActivated(Browser browser, Node node) {}

  public void browserNodeClosed(Browser browser, Node node) {}

  public void browserOpened(Browser browser) {}

  public void browserProjectActivated(Browser browser, Project project) {}

  public void browserProjectClosed(Browser browser, Project project) {}

  public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
    // A viewer is attached only while the thumbnail's KEY is enabled in the action registry.
    // Deactivation below detaches without checking that flag, so a viewer attached while the
    // feature was on is still released after the feature is turned off.
    if (ProductivityActions.actionRegistry.isEnabled(EjbThumbnailComponent.KEY)) {
      if (viewer instanceof EjbModelerViewer) {
        EjbThumbnailComponent.getInstance(browser).setViewer((EjbModelerViewer) viewer);
      }      
    }
  }

  public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) throws VetoException {
    if (viewer instanceof EjbModelerViewer) {      
      EjbThumbnailComponent.getInstance(browser).setViewer(null);
    }
  }
}
