package opentools.beanview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.EjbModelerRootPane;
import com.borland.jbuilder.enterprise.ejb.ejbmodeler.modeler.ui.EnterpriseJavaBeanUI;
import com.borland.jbuilder.uml.ui.UmlRootPane;
import com.borland.primetime.ide.Browser;

import opentools.Ide;

/**
 * The diagram thumbnails: the UML view of a Java file and the EJB designer of an EJB module show the
 * plug-in's thumbnail over the diagram; dragging its view rectangle scrolls the diagram; in the EJB designer's
 * context menu the plug-in's Locate Bean brings a bean into view and Save Diagram writes the diagram's image.
 */
@Timeout(180)
class ThumbnailTest {

    @Test
    void theUmlViewShowsTheThumbnailAndDraggingItsViewRectangleScrollsTheDiagram() throws Throwable {
        Ide.run(ThumbnailTest.class, "uml");
    }

    @Test
    void theEjbDesignerShowsTheThumbnailAndItsLocateBeanAndSaveDiagramAct() throws Throwable {
        Ide.run(ThumbnailTest.class, "ejb");
    }

    static void uml() throws Exception {
        StringBuilder text = new StringBuilder("package demo;\n\npublic class Big implements Runnable {\n");
        for (int i = 0; i < 60; i++) {
            text.append("    int field").append(i).append(";\n");
        }
        File big = Ide.file("src/demo/Big.java", text.append("    public void run() {\n    }\n}\n").toString());
        Browser browser = Ide.start(big.getParentFile().getParentFile().getParent(), big.getPath());
        Ide.onEdt(() -> {
            JTabbedPane viewers = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, Ide.editor());
            viewers.setSelectedIndex(viewers.indexOfTab("UML"));
        });
        JViewport viewport = (JViewport) Ide.find(browser, UmlRootPane.class).getParent();
        BasePanel thumbnail = Ide.find(browser.getLayeredPane(), UmlThumbnailComponent.class);
        assertNotNull(thumbnail, "the thumbnail is over the diagram");
        assertEquals(0, viewport.getViewPosition().y);
        Ide.onEdt(() -> {
            mouse(thumbnail, MouseEvent.MOUSE_ENTERED, 0, 0);
            Rectangle r = thumbnail.getBounds();
            mouse(thumbnail, MouseEvent.MOUSE_MOVED, r.width / 2, r.height / 2);
            mouse(thumbnail, MouseEvent.MOUSE_PRESSED, r.width / 2, r.height / 2);
            mouse(thumbnail, MouseEvent.MOUSE_DRAGGED, r.width / 2, r.height - 10);
            mouse(thumbnail, MouseEvent.MOUSE_DRAGGED, r.width / 2, r.height - 5);
        });
        assertTrue(viewport.getViewPosition().y > 0, "dragged down, the diagram scrolled: " + viewport.getViewPosition());
    }

    static void ejb() throws Exception {
        StringBuilder module = new StringBuilder("<?xml version=\"1.0\"?>\n<ejb-jar><enterprise-beans>\n");
        for (int i = 0; i < 15; i++) {
            module.append(i % 2 == 0 ? "<session><ejb-name>Bean" : "<entity><ejb-name>Bean").append((char) ('A' + i))
                .append(i % 2 == 0 ? "</ejb-name></session>\n" : "</ejb-name></entity>\n");
        }
        File file = Ide.file("module.ejbgrpx", module.append("<entity><ejb-name>Zeta</ejb-name></entity>\n"
            + "</enterprise-beans></ejb-jar>\n").toString());
        Browser browser = Ide.start(file.getParent(), file.getPath());
        EjbModelerRootPane designer = Ide.find(browser, EjbModelerRootPane.class);
        assertNotNull(Ide.find(browser.getLayeredPane(), EjbThumbnailComponent.class), "the thumbnail is over the designer");

        JMenu locate = (JMenu) item(contextMenu(designer), "Locate Bean");
        List<String> beans = Ide.items(locate);
        assertEquals(16, beans.size(), beans.toString());
        Ide.onEdt(() -> Ide.item(locate, "Zeta").doClick(0));
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, designer);
        Component zeta = null;
        for (Component c : designer.getContentPane().getComponents()) {
            zeta = "Zeta".equals(((EnterpriseJavaBeanUI) c).getEmtEnterpriseJavaBean().getName()) ? c : zeta;
        }
        assertTrue(viewport.getViewRect().contains(zeta.getBounds()), "Zeta is in view: " + viewport.getViewRect());

        File image = new File(file.getParentFile(), "diagram.png");
        JPopupMenu menu = contextMenu(designer);
        SwingUtilities.invokeLater(() -> item(menu, "Save Diagram").doClick(0));
        for (int i = 0; i < 100 && !image.isFile(); i++) {
            Ide.onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    JFileChooser chooser = w.isShowing() ? Ide.find(w, JFileChooser.class) : null;
                    if (chooser != null) {
                        chooser.setSelectedFile(image);
                        chooser.approveSelection();
                    }
                }
            });
            Thread.sleep(100);
        }
        Ide.onEdt(() -> { });
        BufferedImage saved = ImageIO.read(image);
        assertNotNull(saved, "Save Diagram wrote an image");
        assertEquals(designer.getWidth(), saved.getWidth());
        assertEquals(designer.getHeight(), saved.getHeight());
    }

    /** Right-clicks the designer's surface and gives the context menu that comes up. */
    static JPopupMenu contextMenu(EjbModelerRootPane designer) throws Exception {
        JPopupMenu[] popup = new JPopupMenu[1];
        Ide.onEdt(() -> {
            designer.getContentPane().dispatchEvent(new MouseEvent(designer.getContentPane(), MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            for (Window w : Window.getWindows()) {
                JPopupMenu p = Ide.find(w, JPopupMenu.class);
                popup[0] = p != null ? p : popup[0];
            }
        });
        assertNotNull(popup[0], "no context menu came up");
        return popup[0];
    }

    static JMenuItem item(JPopupMenu menu, String text) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no " + text + " in " + Ide.texts(menu.getComponents()));
    }

    static void mouse(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
            x, y, 1, false, id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON));
    }
}
