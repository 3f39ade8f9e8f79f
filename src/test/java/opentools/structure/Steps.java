package opentools.structure;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.borland.primetime.actions.ActionButton;

/**
 * The user's steps in the program a test started with opentools.Ide: clicks on tool buttons and menu items, tree
 * selections, and waiting for the Swing thread to show a result.
 */
public final class Steps {

    private Steps() {
    }

    /** What a test waits for. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /** The button (or check box, menu item) with the text, inside the component. */
    public static AbstractButton button(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            return (AbstractButton) c;
        }
        Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        if (c instanceof JPopupMenu || c instanceof javax.swing.JMenu) {
            MenuElement[] items = ((MenuElement) c).getSubElements();
            children = new Component[items.length];
            for (int i = 0; i < items.length; i++) {
                children[i] = items[i].getComponent();
            }
        }
        for (int i = 0; i < children.length; i++) {
            AbstractButton b = button(children[i], text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The first component of the type inside the component (itself included), or null. */
    public static Component find(Component c, Class type) {
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component found = find(children[i], type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tool bar button whose action has the text, inside the component. */
    public static ActionButton toolButton(Component c, String text) {
        if (c instanceof ActionButton && ((ActionButton) c).getAction() != null
            && text.equals(((ActionButton) c).getAction().getValue(javax.swing.Action.NAME))) {
            return (ActionButton) c;
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                ActionButton found = toolButton(children[i], text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tool bar button whose action has the text; the test fails when there is none. */
    public static ActionButton tool(Component c, String text) {
        ActionButton button = toolButton(c, text);
        if (button == null) {
            fail("no tool bar button \"" + text + "\"");
        }
        return button;
    }

    /** A mouse click on the middle of the component, as the user makes it (entered, pressed, then released). */
    public static void click(final Component c) throws Exception {
        click(c, c.getWidth() / 2);
    }

    /** A mouse click at x on the component's middle row. */
    static void click(final Component c, final int x) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                long now = System.currentTimeMillis();
                int y = c.getHeight() / 2;
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, now, 0, x, y, 0, false));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK,
                                               x, y, 1, false, MouseEvent.BUTTON1));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false,
                                               MouseEvent.BUTTON1));
            }
        });
        flush();
    }

    /** Presses the arrow of a drop-down tool button (its right edge) and clicks the item of its menu. */
    public static void choose(Component toolButton, final String item) throws Exception {
        click(toolButton, toolButton.getWidth() - 2);
        final AbstractButton[] found = new AbstractButton[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                found[0] = shownMenuItem(item);
            }
        });
        if (found[0] == null) {
            fail("no item \"" + item + "\" in the menu of the tool button");
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                found[0].doClick();
                javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });
        flush();
    }

    /** The item with the text of the popup menu on screen, or null. */
    public static AbstractButton shownMenuItem(String item) {
        MenuElement[] path = javax.swing.MenuSelectionManager.defaultManager().getSelectedPath();
        for (int i = path.length - 1; i >= 0; i--) {
            AbstractButton b = button(path[i].getComponent(), item);
            if (b != null) {
                return b;
            }
        }
        List menus = new ArrayList();
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i].isShowing()) {
                collectMenus(windows[i], menus);
            }
        }
        for (int i = 0; i < menus.size(); i++) {
            AbstractButton b = button((Component) menus.get(i), item);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static void collectMenus(Component c, List out) {
        if (c instanceof JPopupMenu && c.isShowing()) {
            out.add(c);
        } else if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                collectMenus(children[i], out);
            }
        }
    }

    /** The tree node whose text is the given one, or null. */
    public static DefaultMutableTreeNode node(JTree tree, String text) {
        TreeModel model = tree.getModel();
        return model == null || !(model.getRoot() instanceof DefaultMutableTreeNode) ? null
            : node((DefaultMutableTreeNode) model.getRoot(), text);
    }

    private static DefaultMutableTreeNode node(DefaultMutableTreeNode n, String text) {
        if (text.equals(String.valueOf(n.getUserObject()))) {
            return n;
        }
        for (int i = 0; i < n.getChildCount(); i++) {
            DefaultMutableTreeNode found = node((DefaultMutableTreeNode) n.getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every node text of the tree, depth first (for messages). */
    public static List texts(JTree tree) {
        List out = new ArrayList();
        if (tree.getModel() != null && tree.getModel().getRoot() instanceof DefaultMutableTreeNode) {
            collect((DefaultMutableTreeNode) tree.getModel().getRoot(), out);
        }
        return out;
    }

    private static void collect(DefaultMutableTreeNode n, List out) {
        out.add(String.valueOf(n.getUserObject()));
        for (int i = 0; i < n.getChildCount(); i++) {
            collect((DefaultMutableTreeNode) n.getChildAt(i), out);
        }
    }

    /** The user clicks the node's row (it is made visible first). */
    public static void select(final JTree tree, final DefaultMutableTreeNode node) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                TreePath path = new TreePath(node.getPath());
                tree.makeVisible(path);
                tree.scrollPathToVisible(path);
                tree.setSelectionPath(path);
            }
        });
        flush();
    }

    /** Runs the code on the Swing thread and waits for it; its exception is thrown here. */
    public static void onEdt(final Runnable code) throws Exception {
        final Throwable[] thrown = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    code.run();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        if (thrown[0] instanceof Exception) {
            throw (Exception) thrown[0];
        }
        if (thrown[0] instanceof Error) {
            throw (Error) thrown[0];
        }
    }

    /** Lets the Swing thread work off what is queued. */
    public static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }

    /** Waits until the condition holds (checked on the Swing thread), failing after the time. */
    public static void waitFor(final Condition condition, long millis, String what) throws Exception {
        long end = System.currentTimeMillis() + millis;
        final boolean[] holds = new boolean[1];
        final Exception[] thrown = new Exception[1];
        while (true) {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        holds[0] = condition.holds();
                    } catch (Exception e) {
                        thrown[0] = e;
                    }
                }
            });
            if (thrown[0] != null) {
                throw thrown[0];
            }
            if (holds[0]) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Thread.sleep(50);
        }
    }
}
