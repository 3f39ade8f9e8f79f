/*
 * Shows a short description of the structure element under the mouse as a status hint. On each
 * mouse move it finds the tree path at the pointer and turns that node's element into text such as
 * " public static method" through describeNode and appendModifiers. The text goes to StatusHints
 * only when the window holding the tree is the active browser. The browser and its status view are
 * looked up once and then cached.
 */
package opentools.structure;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.StatusView;
import com.borland.primetime.util.FastStringBuffer;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import opentools.codegen.StatusHints;

public class TreeStatusHandler
        extends MouseMotionAdapter {
    /**
     * Both stay null until the first getBrowser call fills them.
     */
    protected Browser browser;
    protected StatusView statusView;
    protected JTree tree = null;

    public TreeStatusHandler(JTree tree) {
        super();
        browser = null;
        statusView = null;

        this.tree = tree;
    }

    /**
     * Modifiers are written before the node label, so subType 6 with " method" gives " protected
     * static method"; with the debug flag clear, exactly one access word is written.
     */
    protected void appendModifiers(JavaStructureElement element,
                                   String node, FastStringBuffer buf) {
        boolean test = JavaStructureEx.debugEnabled;
        // access bits: 0 private, 1 package, 2 protected, 3 public; bit 4 marks static
        switch (element.subType & 3) {
            case 0:
                buf.append(" private");
                if (!test)
                    break;
            case 2:
                buf.append(" protected");
                if (!test)
                    break;
            case 3:
                buf.append(" public");
                if (!test)
                    break;
            case 1:
                buf.append(" package");
        }

        // The bit of value 4 is tested apart from the access bits, so static combines with any
        // access level.
        if ((element.subType & 4) == 4) {
            buf.append(" static");
        }

        buf.append(node);
    }

    /**
     * The frame found for the tree is cast to Browser, so the tree must sit inside a Browser
     * window; the lookup runs only while browser is null.
     */
    protected Browser getBrowser() {
        if (browser == null) {
            browser = (Browser) JOptionPane.
                    getFrameForComponent(tree);
            statusView = browser.getStatusView();
        }
        return browser;
    }

    /**
     * Returns null for a node whose user object is not a JavaStructureElement, and for element
     * codes with no case here, such as 1003 and 1004, since the buffer stays empty. The cast
     * requires every node passed in to be a JavaStructureNode.
     */
    protected String describeNode(TreeNode treeNode) {
        boolean test = JavaStructureEx.debugEnabled;
        String result = null;
        JavaStructureNode node = (JavaStructureNode) treeNode;
        Object value = node.getUserObject();
        if (value instanceof JavaStructureElement) {
            JavaStructureElement element = (JavaStructureElement) value;
            FastStringBuffer buf = new FastStringBuffer();
            // element type codes of the structure model
            switch (element.type) {
                case 6:
                    appendModifiers(element, " class", buf);
                    if (!test)
                        break;
                case 10:
                    appendModifiers(element, " constructor", buf);
                    if (!test)
                        break;
                case 8:
                    appendModifiers(element, " field", buf);
                    if (!test)
                        break;
                case 12:
                    buf.append(" implements");
                    if (!test)
                        break;
                case 5:
                    buf.append(" import");
                    if (!test)
                        break;
                case 4:
                    buf.append(" package");
                    if (!test)
                        break;
                case 3:
                    buf.append(" imports folder");
                    if (!test)
                        break;
                case 11:
                    buf.append(" extends");
                    if (!test)
                        break;
                case 7:
                    appendModifiers(element, " interface", buf);
                    if (!test)
                        break;
                case 9:
                    appendModifiers(element, " method", buf);
                    if (!test)
                        break;
                case 18:
                    buf.append(" JavaDoc conflict");
                    if (!test)
                        break;
                case 17:
                    buf.append(" JavaDoc conflicts folder");
                    if (!test)
                        break;
                case 16:
                    buf.append(" merge conflict");
                    if (!test)
                        break;
                case 15:
                    buf.append(" merge conflicts folder");
                    if (!test)
                        break;
                case 14:
                    buf.append(" todo ");
                    if (!test)
                        break;
                case 13:
                    buf.append(" todo folder");
                    if (!test)
                        break;
                case 1:
                    buf.append(" error");
                    if (!test)
                        break;
                case 0:
                    buf.append(" errors folder");
                    if (!test)
                        break;
                case 1001:
                    appendModifiers(element, " local interface", buf);
                    if (!test)
                        break;
                case 1000:
                    appendModifiers(element, " local class", buf);
                    if (!test)
                        break;
                case 1002:
                    appendModifiers(element, " anonymous class", buf);
            }

            // An empty buffer yields null, which mouseMoved treats as nothing to show.
            if (buf.length() > 0)
                result = buf.toString();
        }
        return result;
    }

    /**
     * Always true here; a subclass can override it to stop status updates.
     */
    protected boolean isToolTipEnabled() {
        return true;
    }

    /**
     * Moving over empty tree space gives a null path, so the hint is not updated.
     */
    public void mouseMoved(MouseEvent e) {
        if (isToolTipEnabled()) {
            TreePath treePath = tree.getPathForLocation(e.getX(), e.getY());
            if (treePath != null) {
                TreeNode node = (TreeNode) treePath.getLastPathComponent();
                String status = describeNode(node);
                if (status != null)
                    showStatus(status);
            }
        }
    }

    /**
     * getBrowser is called first, which also caches the status view. The hint is then shown only
     * if this tree's browser is the active one, so moves over a tree in a background window change
     * nothing.
     */
    protected void showStatus(String status) {
        Browser browser = getBrowser();
        if (Browser.getActiveBrowser() == browser) {
            StatusHints.showHint(status);
        }
    }


}
