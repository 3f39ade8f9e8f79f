/*
 * Popup action group in the EJB designer group that lists each bean of the active modeler diagram
 * as a BeanNavigationAction, sorted by bean name. getActionCount rebuilds the list on every call,
 * and getActions returns whatever that last call built, so the count must be asked for before the
 * actions. When the active viewer is not an EJB modeler, or its diagram has no children, the group
 * has no actions.
 */
package opentools.beanview;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI;
import com.borland.jbuilder.enterprise.ejb.emt.EmtEnterpriseJavaBean;
import com.borland.jbuilder.enterprise.ejb.emt.EmtEntityBean;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

import opentools.productivity.icons.Images;

public class LocateBeanGroup extends ActionGroup {
  /**
   * Adds one instance to the EJB designer group; the two byte arguments are not used.
   */
  public static void initOpenTool(byte b, byte i) {
    EjbModelerViewer.GROUP_EjbDesigner.add(new LocateBeanGroup());
  }

  /**
   * Shared zero-length array for the case where nothing is listed, so getActions returns an empty
   * array rather than null until beans are found.
   */
  static final Action[] EMPTY_ACTIONS = new Action[0];
  protected Action[] actions = EMPTY_ACTIONS;

  public LocateBeanGroup() {
    setPopup(true);
    setShortText("Locate Bean");
    setSmallIcon(Images.LOCATE_BEAN_ICON);
  }
  
  public boolean isEnabled() {
    return true;
  }

  public void update(Object context) {
    setEnabled(true);
  }

  public Action[] getActions() {
    return actions;
  }

  public int getActionCount() {
    // Resets the list first, so beans from a previously viewed diagram are not offered once the
    // active viewer is no longer an EJB modeler.
    actions = EMPTY_ACTIONS;
    
    Browser browser = Browser.getActiveBrowser();
    NodeViewer viewer = browser.getActiveViewer(browser.getActiveNode());
    if (viewer instanceof EjbModelerViewer) {
      EjbModelerViewer ejbViewer = (EjbModelerViewer) viewer;
      EjbModelerRootPane pane = ejbViewer.getEjbModelerManager().getEjbModelerRootPane();
      Container container = pane.getContentPane();
      int count = container.getComponentCount();
      if (count > 0) {
        List objects = new ArrayList();
        
        // Collects bean models from the children; their order here does not matter because the
        // actions are sorted afterwards.
        for (int i = count - 1; i >= 0; i--) {
          JComponent component = (JComponent) container.getComponent(i);
          if (component instanceof EnterpriseJavaBeanUI) {
            objects.add(((EnterpriseJavaBeanUI) component).getEmtEnterpriseJavaBean());    
          }
        }
        
        List actionList = new ArrayList();
        
        for (int i = 0, n = objects.size(); i < n; i++) {
          EmtEnterpriseJavaBean bean = (EmtEnterpriseJavaBean) objects.get(i);
          actionList.add(new BeanNavigationAction(bean.getName(), bean instanceof EmtEntityBean));
        }
        
        Collections.sort(actionList);
        actions = new Action[actionList.size()];
        actionList.toArray(actions);
      }
    }
    
    return actions.length;
  }
}
