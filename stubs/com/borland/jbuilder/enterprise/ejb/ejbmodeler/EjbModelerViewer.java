// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.enterprise.ejb.ejbmodeler.EjbModelerViewer), written from the plug-in's calls.
package com.borland.jbuilder.enterprise.ejb.ejbmodeler;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI;
import com.borland.jbuilder.enterprise.ejb.emt.EmtEnterpriseJavaBean;
import com.borland.jbuilder.enterprise.ejb.emt.EmtEntityBean;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.AbstractNodeViewer;

/**
 * The "EJB Designer" viewer of an EJB module (an ejb-jar style descriptor): its designer surface in a
 * scroll pane, a box a bean (session, entity or message-driven) named by its ejb-name, four a row.
 * A right click on the surface shows the designer's context menu, GROUP_EjbDesigner.
 */
public class EjbModelerViewer extends AbstractNodeViewer {

    /** The context menu of the designer surface. */
    public static final ActionGroup GROUP_EjbDesigner = new ActionGroup("EJB Designer");

    private static final String[] KINDS = { "session", "entity", "message-driven" };

    private final EjbModelerManager manager = new EjbModelerManager();

    public EjbModelerViewer(Context context) {
        super(context);
    }

    public EjbModelerManager getEjbModelerManager() {
        return manager;
    }

    public JComponent createViewerComponent() {
        Container surface = manager.getEjbModelerRootPane().getContentPane();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(((FileNode) context.getNode()).getUrl().getFileObject()).getDocumentElement();
            for (int k = 0; k < KINDS.length; k++) {
                NodeList beans = root.getElementsByTagName(KINDS[k]);
                for (int i = 0; i < beans.getLength(); i++) {
                    NodeList names = ((Element) beans.item(i)).getElementsByTagName("ejb-name");
                    String name = names.getLength() == 0 ? "?" : names.item(0).getTextContent().trim();
                    EnterpriseJavaBeanUI box = new EnterpriseJavaBeanUI(k == 1 ? new EmtEntityBean(name)
                        : new EmtEnterpriseJavaBean(name));
                    int n = surface.getComponentCount();
                    box.setBounds(40 + n % 4 * 220, 40 + n / 4 * 160, 160, 100);
                    surface.add(box);
                }
            }
        } catch (Exception ex) {
            // not a readable descriptor: an empty designer
        }
        int n = surface.getComponentCount();
        ((JComponent) surface).setPreferredSize(new Dimension(40 + Math.min(n, 4) * 220, 40 + (n + 3) / 4 * 160));
        surface.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    new ActionPopupMenu(e.getComponent(), GROUP_EjbDesigner).show(e.getComponent(), e.getX(), e.getY());
                }
            }
            public void mouseReleased(MouseEvent e) {
                mousePressed(e);
            }
        });
        return new JScrollPane(manager.getEjbModelerRootPane());
    }

    public String getViewerTitle() {
        return "EJB Designer";
    }
}
