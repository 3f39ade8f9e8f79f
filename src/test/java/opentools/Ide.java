package opentools;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.AWTEventListenerProxy;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;

import host.Main;

/**
 * The program as a test has it. Outside ({@link Folders#run}): every run is a new start of the IDE, in a class
 * loader of its own (the plug-in keeps its state in statics), with settings, install and home folders that several
 * runs may share like restarts of one installation. Inside (the other methods): the start as host.Main does it,
 * the menus, the editor, and the modal dialogs, which are recorded and answered.
 */
public final class Ide {

    private static final String[] FOLDER_PROPERTIES = { "primetime.settings.dir", "primetime.install.dir", "user.home" };

    /** The folders of one installation: settings, install (with its doc folder) and the user's home. */
    public static final class Folders {
        final File[] folders = new File[3];

        public Folders() throws Exception {
            final File root = Files.createTempDirectory("ide").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(root)));
            folders[0] = new File(root, "settings");
            folders[1] = new File(root, "install");
            folders[2] = new File(root, "home");
            new File(folders[1], "doc").mkdirs();
            folders[0].mkdirs();
            folders[2].mkdirs();
        }

        /** Runs the test class's static method without arguments in a new start of the IDE on these folders. */
        public void run(Class testClass, String method) throws Throwable {
            String[] old = new String[3];
            for (int i = 0; i < 3; i++) {
                old[i] = System.getProperty(FOLDER_PROPERTIES[i]);
                System.setProperty(FOLDER_PROPERTIES[i], folders[i].getPath());
            }
            ClassLoader loader = new URLClassLoader(classPath(), ClassLoader.getPlatformClassLoader());
            try {
                Method m = loader.loadClass(testClass.getName()).getDeclaredMethod(method);
                m.setAccessible(true);
                m.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } finally {
                loader.loadClass(Ide.class.getName()).getMethod("stop").invoke(null);
                for (int i = 0; i < 3; i++) {
                    if (old[i] == null) {
                        System.clearProperty(FOLDER_PROPERTIES[i]);
                    } else {
                        System.setProperty(FOLDER_PROPERTIES[i], old[i]);
                    }
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Runs the test class's static method in a new start of the IDE on new folders. */
    public static void run(Class testClass, String method) throws Throwable {
        new Folders().run(testClass, method);
    }

    private static URL[] classPath() throws Exception {
        String path = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        String[] entries = path.split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) {
            urls[i] = new File(entries[i]).toURI().toURL();
        }
        return urls;
    }

    // ---- inside a run

    /** Whether the licence agreement shown at start is accepted (else declined). */
    public static boolean acceptAgreement = true;

    private static Browser browser;
    private static Thread answerer;
    private static final Set<Window> handled = new HashSet<Window>();
    private static final List<String> dialogs = new ArrayList<String>();

    /** Starts the program as host.Main does, opening the files; returns once the browser is open. */
    public static Browser start(final String... files) throws Exception {
        Main.initHost();
        Main.loadOpenTools(Ide.class.getClassLoader());
        final CountDownLatch opened = new CountDownLatch(1);
        Browser.addStaticBrowserListener(new BrowserAdapter() {
            public void browserOpened(Browser b) {
                opened.countDown();
            }
        });
        answerDialogs();
        onEdt(() -> browser = Main.openBrowser(files));
        assertTrue(opened.await(60, TimeUnit.SECONDS), "the browser did not open");
        onEdt(() -> { });
        return browser;
    }

    /** Closes what the run opened. */
    public static void stop() throws Exception {
        if (answerer != null) {
            answerer.interrupt();
        }
        if (browser == null) {
            return;
        }
        onEdt(() -> {
            Browser[] all = Browser.getBrowsers();
            for (int i = 0; i < all.length; i++) {
                all[i].dispose();
            }
            // the run's listeners on the event queue (the plug-in's global key hub) end with it, as at a restart
            AWTEventListener[] listeners = Toolkit.getDefaultToolkit().getAWTEventListeners();
            for (int i = 0; i < listeners.length; i++) {
                AWTEventListener listener = ((AWTEventListenerProxy) listeners[i]).getListener();
                if (listener.getClass().getClassLoader() == Ide.class.getClassLoader()) {
                    Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
                }
            }
        });
    }

    /** Runs the code on the Swing thread and waits for it. */
    public static void onEdt(Code code) throws Exception {
        final Throwable[] thrown = new Throwable[1];
        Runnable run = () -> {
            try {
                code.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            run.run();
        } else {
            SwingUtilities.invokeAndWait(run);
        }
        if (thrown[0] instanceof Error) {
            throw (Error) thrown[0];
        } else if (thrown[0] != null) {
            throw new InvocationTargetException(thrown[0]);
        }
    }

    public interface Code {
        void run() throws Exception;
    }

    /** A file of the given text in the user's project folder. */
    public static File file(String name, String text) throws Exception {
        File file = new File(System.getProperty("user.home"), "project/" + name);
        file.getParentFile().mkdirs();
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    // ---- dialogs

    /** Every modal dialog that comes up from now on is recorded (title and texts) and answered. */
    private static void answerDialogs() {
        for (Window w : Window.getWindows()) {
            handled.add(w);
        }
        answerer = new Thread("dialog answerer") {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        try {
                            onEdt(() -> answerShowingDialogs());
                        } catch (InvocationTargetException e) {
                            // a text read while its page still loads: the next look answers the dialog
                        }
                        Thread.sleep(100);
                    }
                } catch (Exception e) {
                    // stopped
                }
            }
        };
        answerer.setDaemon(true);
        answerer.start();
    }

    private static void answerShowingDialogs() {
        for (Window w : Window.getWindows()) {
            if (!(w instanceof JDialog) || !w.isShowing() || handled.contains(w) || leftToTest.contains(((JDialog) w).getTitle())) {
                continue;
            }
            JDialog dialog = (JDialog) w;
            StringBuilder text = new StringBuilder(dialog.getTitle());
            List<AbstractButton> buttons = new ArrayList<AbstractButton>();
            collect(dialog.getContentPane(), text, buttons);
            handled.add(w);
            synchronized (dialogs) {
                dialogs.add(text.toString());
            }
            AbstractButton agree = button(buttons, "I accept license agreement");
            if (agree != null && acceptAgreement) {
                agree.doClick(0);
                button(buttons, "OK").doClick(0);
            } else if (agree != null) {
                button(buttons, "Cancel").doClick(0);
            } else if (dialog.getRootPane().getDefaultButton() != null) {
                dialog.getRootPane().getDefaultButton().doClick(0);
            } else {
                dialog.dispose();
            }
        }
    }

    private static void collect(Component c, StringBuilder text, List<AbstractButton> buttons) {
        String s = null;
        if (c instanceof JLabel) {
            s = ((JLabel) c).getText();
        } else if (c instanceof JTextComponent) {
            s = ((JTextComponent) c).getText();
        } else if (c instanceof AbstractButton) {
            buttons.add((AbstractButton) c);
            s = ((AbstractButton) c).getText() + (c.isEnabled() ? "" : " (disabled)");
        }
        if (s != null && s.length() > 0) {
            text.append('\n').append(s);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, text, buttons);
            }
        }
    }

    private static AbstractButton button(List<AbstractButton> buttons, String text) {
        for (AbstractButton b : buttons) {
            if (text.equals(b.getText()) && (b instanceof JButton || b instanceof JCheckBox)) {
                return b;
            }
        }
        return null;
    }

    /** The title and texts of the first dialog seen with that title; null when none came up. */
    public static String dialog(String title) {
        synchronized (dialogs) {
            for (String d : dialogs) {
                if (d.equals(title) || d.startsWith(title + "\n")) {
                    return d;
                }
            }
        }
        return null;
    }

    // ---- menus and the editor

    /** The menu of the browser's menu bar with that text; null when there is none. */
    public static JMenu menu(String text) {
        for (MenuElement e : browser.getJMenuBar().getSubElements()) {
            if (text.equals(((JMenu) e).getText())) {
                return (JMenu) e;
            }
        }
        return null;
    }

    /** The texts of a menu's items, as the user sees them on opening it (separators left out). */
    public static List<String> items(JMenu menu) throws Exception {
        onEdt(() -> {
            menu.setSelected(true);
            menu.setSelected(false);
        });
        return texts(menu.getMenuComponents());
    }

    public static List<String> texts(Component[] items) {
        List<String> texts = new ArrayList<String>();
        for (Component c : items) {
            if (c instanceof JMenuItem) {
                texts.add(((JMenuItem) c).getText());
            }
        }
        return texts;
    }

    /** The item of an (opened) menu with that text. */
    public static JMenuItem item(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        fail("no item " + text + " in " + texts(menu.getMenuComponents()));
        return null;
    }

    /** The editor of the file the browser shows. */
    public static EditorPane editor() {
        EditorPane editor = find(browser, EditorPane.class);
        assertNotNull(editor, "no editor open");
        return editor;
    }

    /** Right-clicks in the focused editor and gives the context menu that comes up. */
    public static JPopupMenu contextMenu() throws Exception {
        final EditorPane editor = editor();
        focus(editor);
        onEdt(() -> editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3)));
        final JPopupMenu[] popup = new JPopupMenu[1];
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                JPopupMenu p = find(w, JPopupMenu.class);
                if (p != null && p.isShowing()) {
                    popup[0] = p;
                }
            }
        });
        assertNotNull(popup[0], "no context menu came up");
        return popup[0];
    }

    /** Gives the component the focus, asking again while a closing window or dialog takes it away (no window manager). */
    public static void focus(Component c) throws Exception {
        for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
            onEdt(() -> {
                SwingUtilities.getWindowAncestor(c).toFront();
                c.requestFocus();
            });
            Thread.sleep(100);
        }
        assertTrue(c.isFocusOwner(), "the component did not get the focus");
    }

    /** Every component of the type under c, shown or not (the pages of other tabs). */
    public static <T> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            found.addAll(all(child, type));
        }
        return found;
    }

    /** The first showing component of the type under (and including) c. */
    public static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c) && c.isShowing()) {
            return type.cast(c);
        }
        Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static final Set<String> leftToTest = new HashSet<String>();

    /** The dialogs of that title are left to the test from now on: neither recorded nor answered. */
    public static void leaveDialog(String title) {
        leftToTest.add(title);
    }
}
