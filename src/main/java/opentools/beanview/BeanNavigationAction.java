/*
 * Builds a popup-menu action that scrolls the active EJB modeler diagram to one bean and makes
 * that bean the focused one. The short description is the displayed text, the exact bean name
 * searched for in actionPerformed, and the sort key in compareTo. That shared key is what lets
 * LocateBeanGroup sort a list of these actions alphabetically. The icon only tells entity beans
 * from session beans.
 */
package opentools.beanview;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EjbModelerIcons;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

class BeanNavigationAction extends AbstractAction implements Comparable {
    
  /**
   * The description must equal the bean's getName() value, because actionPerformed matches it
   * exactly and ignores any bean whose name differs in case or spacing.
   */
  public BeanNavigationAction(String description, boolean entity) {
    putValue(SHORT_DESCRIPTION, description);
    putValue(SMALL_ICON, entity ? EjbModelerIcons.ICON_ENTITY_BEAN : EjbModelerIcons.ICON_SESSION_BEAN);
  }

  public void actionPerformed(ActionEvent e) {
    Browser browser = Browser.getActiveBrowser();
    NodeViewer viewer = browser.getActiveViewer(browser.getActiveNode());
    // Does nothing unless the active viewer is an EjbModelerViewer; the cast in the loop assumes
    // every child of the content pane is a JComponent.
    if (viewer instanceof EjbModelerViewer) {      
      EjbModelerRootPane pane = ((EjbModelerViewer) viewer).getEjbModelerManager().getEjbModelerRootPane();
      Container container = pane.getContentPane();
      
      int count = container.getComponentCount();
      if (count > 0) {
        String name = (String) getValue(SHORT_DESCRIPTION);
        
        // Walks children from the highest index down and stops at the first exact, case-sensitive
        // match, so with duplicate names the child with the higher index wins.
        for (int i = count - 1; i >= 0; i--) {
          JComponent component = (JComponent) container.getComponent(i);
          if (component instanceof EnterpriseJavaBeanUI) {
            if (((EnterpriseJavaBeanUI) component).getEmtEnterpriseJavaBean().getName().equals(name)) {
              pane.scrollViewportToRect(component.getBounds());
              pane.getSelectionManager().clear();
              pane.getSelectionManager().setFocusedEjb((EnterpriseJavaBeanUI) component);
              return;
            }
          }
        }
      }
    }  
  }
  
  /**
   * Orders actions by description with String.compareTo, which is case-sensitive, so "Zeta" sorts
   * before "alpha"; other must be an Action whose description is a String.
   */
  public int compareTo(Object other) {
    String name = (String) getValue(SHORT_DESCRIPTION);
    String otherName = (String) ((Action) other).getValue(SHORT_DESCRIPTION);
    
    return name.compareTo(otherName);
  }
}
