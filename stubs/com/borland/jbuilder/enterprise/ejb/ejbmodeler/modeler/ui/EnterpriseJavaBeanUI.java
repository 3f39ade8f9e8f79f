// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

import com.borland.jbuilder.enterprise.ejb.emt.EmtEnterpriseJavaBean;

/** The box of one bean on the EJB designer: a frame with the bean's name. */
public class EnterpriseJavaBeanUI extends JComponent {

    private final EmtEnterpriseJavaBean bean;
    private boolean focused;

    public EnterpriseJavaBeanUI(EmtEnterpriseJavaBean bean) {
        this.bean = bean;
        setToolTipText(bean.getName());
    }

    public EmtEnterpriseJavaBean getEmtEnterpriseJavaBean() {
        return bean;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.setColor(focused ? Color.blue : Color.black);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        g.drawString(bean.getName(), 4, g.getFontMetrics().getAscent() + 2);
    }
}
