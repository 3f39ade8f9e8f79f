// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbSelectionManager), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI;

/** Which bean box of the EJB designer has the focus. */
public class EjbSelectionManager {

    private EnterpriseJavaBeanUI focused;

    public void clear() {
        if (focused != null) {
            focused.setFocused(false);
            focused = null;
        }
    }

    public void setFocusedEjb(EnterpriseJavaBeanUI bean) {
        clear();
        focused = bean;
        if (bean != null) {
            bean.setFocused(true);
            bean.requestFocusInWindow();
        }
    }
}
