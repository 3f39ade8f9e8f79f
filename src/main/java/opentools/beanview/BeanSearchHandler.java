/*
 * Handles a type-ahead popup over the EJB thumbnail. Once the popup is shown, it scrolls the
 * modeler diagram to a bean whose name starts with the popup text, ignoring case. When the popup
 * moves, it shifts the popup's location by the thumbnail's scroll offset.
 */
package opentools.beanview;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI;

import java.awt.Container;
import java.awt.Point;

import javax.swing.JComponent;

import app.swing.FocusPopup;
import app.swing.PopupListener;

class BeanSearchHandler implements PopupListener {

  private final EjbThumbnailComponent owner;

  BeanSearchHandler(EjbThumbnailComponent owner) {
    this.owner = owner;
  }
  
  public void onShown(FocusPopup popup) {
    String name = popup.getText().toLowerCase();
    
    // With an empty query the view stays where it is, instead of jumping to whichever bean is
    // found first.
    if ("".equals(name)) {
      return;
    }
    
    EjbModelerRootPane pane = owner.viewer.getEjbModelerManager().getEjbModelerRootPane();
    Container container = pane.getContentPane();
    int count = container.getComponentCount();
    if (count > 0) {
      // Scans from the highest child index down, so with several prefix matches, e.g. "Order" and
      // "OrderItem" for "ord", the higher-indexed one is used.
      for (int i = count - 1; i >= 0; i--) {
        JComponent component = (JComponent) container.getComponent(i);
        if (component instanceof EnterpriseJavaBeanUI) {
          if (((EnterpriseJavaBeanUI) component).getEmtEnterpriseJavaBean().getName().toLowerCase().startsWith(name)) {
            pane.scrollViewportToRect(component.getBounds());
            pane.getSelectionManager().clear();
            return;
          }
        }
      }
    }
  }
  
  public void onHidden(FocusPopup popup) {}

  /**
   * Changes the given Point in place, from viewport-relative to view coordinates; a location of
   * (10, 20) with the view scrolled to (100, 0) becomes (110, 20).
   */
  public void onMoved(FocusPopup popup, Point location) {
    Point viewPort = owner.scrollPane.getViewport().getViewPosition();
    
    location.x += viewPort.x;
    location.y += viewPort.y;
  }
}
