package opentools.insight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import opentools.Ide;
import opentools.insight.popup.ContextHost;

/**
 * The insight popups: Class.Insight, Smart.Instantiate, Implement.Insight and the Code Assistant, each
 * from a start of the program, driven with the keys a user presses; and the evaluation, which still runs at the
 * next start after such a popup was used.
 */
@Timeout(180)
class InsightPopupsTest {

    private static final int CTRL_ALT = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK;

    @Test
    void theEvaluationStillRunsAtTheNextStartAfterImplementInsightWasUsed() throws Throwable {
        Ide.Folders installation = new Ide.Folders();
        installation.run(InsightPopupsTest.class, "implementFromTheMenu");
        installation.run(InsightPopupsTest.class, "implementFromTheMenu");
    }

    static void implementFromTheMenu() throws Exception {
        EditorPane editor = start("demo/Empty.java", "package demo;\n\npublic class Empty {\n}\n", "public class Empty {\n");
        JMenu menu = Ide.menu("Productivity!");
        assertNotNull(menu, "the Productivity! menu, a sign of the evaluation running");
        Ide.items(menu);
        Ide.onEdt(() -> Ide.item(menu, "Implement.Insight").doClick(0));
        ContextHost popup = popup(false);
        key(KeyEvent.VK_ESCAPE, 0);
        waitFor("the popup closes on Escape", () -> !popup.isShowing());
        assertTrue(editor.getText().contains("public class Empty {\n}"), editor.getText());
    }

    @Test
    void classInsightListsTheMatchingClassesAndEnterInsertsTheChosenOneWithItsImport() throws Throwable {
        Ide.run(InsightPopupsTest.class, "classInsight");
    }

    static void classInsight() throws Exception {
        EditorPane editor = start("demo/Hello.java", "package demo;\n\npublic class Hello {\n    void run() {\n        Wid\n    }\n}\n", "Wid");
        Ide.items(Ide.menu("Productivity!"));
        Ide.onEdt(() -> Ide.item(Ide.menu("Productivity!"), "Class.Insight").doClick(0));
        ContextHost popup = popup(true);
        String listed = items(popup.getList()); // the JDK's classes too
        assertTrue(listed.contains("demo.util.Widget, demo.util.WidgetFactory"), listed);
        key(KeyEvent.VK_ESCAPE, 0);
        waitFor("the popup closes on Escape", () -> !popup.isShowing());

        key(KeyEvent.VK_SPACE, CTRL_ALT);
        waitFor("Ctrl+Alt+Space shows Class.Insight", () -> popup.isShowing());
        type("getF");
        waitFor("the typed prefix selects its class", () -> "demo.util.WidgetFactory".equals(selected(popup.getList())));
        int caret = editor.getCaretPosition();
        key(KeyEvent.VK_UP, 0);
        assertEquals("demo.util.Widget", selected(popup.getList()));
        key(KeyEvent.VK_DOWN, 0);
        assertEquals("demo.util.WidgetFactory", selected(popup.getList()));
        key(KeyEvent.VK_UP, 0);
        assertEquals(caret, editor.getCaretPosition(), "Up and Down move in the list, not in the editor");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("Enter inserts the class and its import", () -> editor.getText().contains("        Widget\n")
            && editor.getText().contains("import demo.util.Widget;"));
        assertFalse(popup.isShowing());
        String status = Browser.getActiveBrowser().getStatusView().getText();
        assertFalse(status.contains("prepares classes cache"), "the cache is ready, its wait message gone: " + status);
    }

    @Test
    void smartInstantiateWritesTheNewInstanceOfTheChosenInterface() throws Throwable {
        Ide.run(InsightPopupsTest.class, "smartInstantiate");
    }

    static void smartInstantiate() throws Exception {
        EditorPane editor = start("demo/Hello.java", "package demo;\n\npublic class Hello {\n    void run() {\n        Sha\n    }\n}\n", "Sha");
        key(KeyEvent.VK_I, InputEvent.ALT_DOWN_MASK);
        ContextHost popup = popup(true);
        type("pe"); // the JDK's classes are listed too: the typed name selects the project's Shape
        waitFor("the typed name selects its class", () -> "demo.model.Shape".equals(selected(popup.getList())));
        key(KeyEvent.VK_ENTER, 0);
        waitFor("Enter writes the instance", () -> editor.getText().contains("Shape shape = new Shape() {"));
        String text = editor.getText();
        assertTrue(text.contains("import demo.model.Shape;") && text.contains("public double area()")
            && text.contains("public String describe()"), text);
    }

    @Test
    void implementInsightFiltersWhatIsTypedInItsFieldAndImplementsTheChosenInterface() throws Throwable {
        Ide.run(InsightPopupsTest.class, "implementInsight");
    }

    static void implementInsight() throws Exception {
        EditorPane editor = start("demo/Empty.java", "package demo;\n\npublic class Empty {\n}\n", "public class Empty {\n");
        key(KeyEvent.VK_I, CTRL_ALT);
        ContextHost popup = popup(false);
        waitFor("the filter field has the focus", () -> popup.getSearchField().isFocusOwner());
        type("Shape");
        assertEquals("Shape", popup.getSearchField().getText());
        waitFor("the list shows what matches", () -> "demo.model.Shape".equals(selected(popup.getList())));
        assertTrue(editor.getText().contains("public class Empty {\n}"), "nothing typed lands in the source");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("Enter implements the interface", () -> editor.getText().contains("public class Empty implements Shape"));
        String text = editor.getText();
        assertTrue(text.contains("import demo.model.Shape;") && text.contains("public double area()"), text);
        Ide.onEdt(() -> editor.setCaretPosition(editor.getText().indexOf("implements Shape {\n") + 19));
        key(KeyEvent.VK_I, CTRL_ALT);
        ContextHost again = popup(false);
        type("Runnable");
        waitFor("the list shows java.lang's interface", () -> "java.lang.Runnable".equals(selected(again.getList())));
        key(KeyEvent.VK_ENTER, 0);
        waitFor("Enter implements it with its method", () -> editor.getText().contains("implements Shape, Runnable")
            && editor.getText().contains("public void run()"));
    }

    @Test
    void browseMembersFiltersWhatIsTypedAndEnterGoesToTheMember() throws Throwable {
        Ide.run(InsightPopupsTest.class, "browseMembers");
    }

    static void browseMembers() throws Exception {
        EditorPane editor = start("demo/Hello.java", "package demo;\n\npublic class Hello {\n    void run() {\n    }\n\n"
            + "    String greet(String who) {\n        return who;\n    }\n}\n", "void run() {\n");
        Ide.items(Ide.menu("Search"));
        Ide.onEdt(() -> Ide.item(Ide.menu("Search"), "Browse Members").doClick(0));
        ContextHost popup = popup(true);
        waitFor("the popup lists the members", () -> labels(popup.getList()).equals("[greet(String), run()]"));
        waitFor("the filter field has the focus", () -> popup.getSearchField().isFocusOwner());
        type("gr");
        waitFor("the list shows what matches", () -> labels(popup.getList()).equals("[greet(String)]"));
        key(KeyEvent.VK_ENTER, 0);
        int line = editor.getText().indexOf("    String greet");
        waitFor("Enter puts the caret on the member", () -> editor.getCaretPosition() > line
            && editor.getCaretPosition() < editor.getText().indexOf('\n', line));
    }

    @Test
    void theCodeAssistantShowsTheIssueWithItsFixesAndAppliesOne() throws Throwable {
        Ide.run(InsightPopupsTest.class, "codeAssistant");
    }

    static void codeAssistant() throws Exception {
        EditorPane editor = start("demo/Hello.java", "package demo;\n\npublic class Hello {\n    void run() {\n        int y = 2\n    }\n}\n", "int y = 2");
        assistant("';' expected", "Add missing ';'");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("Enter applies the fix", () -> editor.getText().contains("        int y = 2;\n"));
    }

    /** Presses Alt+Enter until the Code Assistant shows the texts (the issue, its fixes). */
    static void assistant(String... texts) throws Exception {
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 20 && !shown.containsAll(List.of(texts)); i++) {
            key(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK); // again until the issue is found
            Thread.sleep(1000);
            shown.clear();
            Ide.onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        texts(w, shown);
                    }
                }
            });
        }
        assertTrue(shown.containsAll(List.of(texts)), "Alt+Enter shows the issue and its fix: " + shown);
    }

    @Test
    void aConstructorTheClassLacksGetsTheFixThatWritesItThere() throws Throwable {
        Ide.run(InsightPopupsTest.class, "missingConstructor");
    }

    static void missingConstructor() throws Exception {
        File holder = Ide.file("src/demo/Holder.java", "package demo;\n\npublic class Holder {\n}\n");
        open("src/demo/Hello.java", "package demo;\n\npublic class Hello {\n    Holder h = new Holder(3, \"a\");\n}\n", "new Hol", "demo/Holder.java");
        assistant("Create the constructor in its class");
        key(KeyEvent.VK_DOWN, 0);
        key(KeyEvent.VK_ENTER, 0);
        Ide.onEdt(() -> Browser.getActiveBrowser().navigateTo(Browser.getActiveBrowser().getActiveProject().getNode(new Url(holder))));
        waitFor("the constructor is written into Holder", () -> Ide.editor().getText().contains("public Holder(int p0, String p1) {"));
    }

    @Test
    void aClassOfTheJdkFoundOnlyOnceIsImportedOnItsOwnAndAnUndeclaredNameGetsNoImport() throws Throwable {
        Ide.run(InsightPopupsTest.class, "autoImport");
    }

    static void autoImport() throws Exception {
        EditorPane editor = start("demo/Hello.java", "package demo;\n\npublic class Hello {\n    int count = a;\n    Vector v;\n}\n", "Vector v;");
        for (int i = 0; i < 20 && !editor.getText().contains("import java.util.Vector;"); i++) {
            Thread.sleep(2500); // the assistant's delay (1.5 s) after an edit
            type(" "); // an issue found before the class names are cached gets its fixes at the next edit
        }
        String text = editor.getText();
        assertTrue(text.contains("import java.util.Vector;") && text.indexOf("import ") == text.lastIndexOf("import "), text);
    }

    @Test
    void theCodeAssistantsRemoveFixTakesAToDoOutOfTheSource() throws Throwable {
        Ide.run(InsightPopupsTest.class, "removeToDo");
    }

    static void removeToDo() throws Exception {
        String todo = "        /**@todo Implement this size() method*/\n";
        String text = "package demo;\n\npublic class Hello {\n    int size() {\n" + todo + "        return 0;\n    }\n}\n";
        EditorPane editor = start("demo/Hello.java", text, "Implement");
        assistant("Remove");
        key(KeyEvent.VK_DOWN, 0);
        key(KeyEvent.VK_DOWN, 0);
        key(KeyEvent.VK_ENTER, 0);
        waitFor("Remove takes the to-do out of the source", () -> editor.getText().equals(text.replace(todo, "")));
    }

    // ---- steps

    /**
     * Starts on a project with the given file and the classes demo.model.Shape, demo.util.Widget and
     * demo.util.WidgetFactory (compiled into the default output folder), and puts the caret after the mark.
     */
    private static EditorPane start(String name, String text, String mark) throws Exception {
        Ide.file("src/demo/model/Shape.java", "package demo.model;\n\npublic interface Shape {\n    double area();\n    String describe();\n}\n");
        Ide.file("src/demo/util/Widget.java", "package demo.util;\n\npublic class Widget {\n}\n");
        Ide.file("src/demo/util/WidgetFactory.java", "package demo.util;\n\npublic class WidgetFactory {\n}\n");
        return open("src/" + name, text, mark, "demo/model/Shape.java", "demo/util/Widget.java", "demo/util/WidgetFactory.java");
    }

    /**
     * Compiles the named sources of the project's src folder into its default output folder, starts on the project
     * with the given file (written first), and puts the caret after the mark in the focused editor.
     */
    static EditorPane open(String name, String text, String mark, String... compiled) throws Exception {
        File file = Ide.file(name, text);
        File project = new File(System.getProperty("user.home"), "project");
        List<String> args = new ArrayList<String>(List.of("-d", new File(project, "classes").getPath()));
        for (String c : compiled) {
            args.add(new File(project, "src/" + c).getPath());
        }
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        Ide.start(project.getPath(), file.getPath());
        EditorPane editor = Ide.editor();
        Ide.onEdt(() -> editor.setCaretPosition(editor.getText().indexOf(mark) + mark.length()));
        Ide.focus(editor);
        return editor;
    }

    /** Presses and releases the key with the modifiers (pressed first, released last), at the focus owner. */
    static void key(int code, int modifiers) throws Exception {
        int[][] mods = { { InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL }, { InputEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT },
            { InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT } };
        int held = 0;
        for (int[] m : mods) {
            if ((modifiers & m[0]) != 0) {
                held |= m[0];
                send(KeyEvent.KEY_PRESSED, m[1], held, KeyEvent.CHAR_UNDEFINED);
            }
        }
        send(KeyEvent.KEY_PRESSED, code, held, KeyEvent.CHAR_UNDEFINED);
        send(KeyEvent.KEY_RELEASED, code, held, KeyEvent.CHAR_UNDEFINED);
        for (int i = mods.length - 1; i >= 0; i--) {
            if ((modifiers & mods[i][0]) != 0) {
                held &= ~mods[i][0];
                send(KeyEvent.KEY_RELEASED, mods[i][1], held, KeyEvent.CHAR_UNDEFINED);
            }
        }
    }

    /** Types the letters at the focus owner. */
    static void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            int code = KeyEvent.getExtendedKeyCodeForChar(c);
            int shift = Character.isUpperCase(c) ? InputEvent.SHIFT_DOWN_MASK : 0;
            send(KeyEvent.KEY_PRESSED, code, shift, KeyEvent.CHAR_UNDEFINED);
            send(KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, shift, c);
            send(KeyEvent.KEY_RELEASED, code, shift, KeyEvent.CHAR_UNDEFINED);
        }
    }

    static void send(int id, int code, int modifiers, char c) throws Exception {
        final boolean[] sent = new boolean[1];
        for (int i = 0; i < 200 && !sent[0]; i++) { // a popup that opens or closes may leave no focus owner for a moment
            Ide.onEdt(() -> {
                Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (owner != null) {
                    owner.dispatchEvent(new KeyEvent(owner, id, System.currentTimeMillis(), modifiers, code, c));
                    sent[0] = true;
                }
            });
            Thread.sleep(sent[0] ? 0 : 100);
        }
        assertTrue(sent[0], "nothing has the focus");
        Ide.onEdt(() -> { });
    }

    /** Waits until the condition holds; fails after 20 s. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        final boolean[] holds = new boolean[1];
        for (int i = 0; i < 200; i++) {
            Ide.onEdt(() -> holds[0] = condition.call());
            if (holds[0]) {
                return;
            }
            Thread.sleep(100);
        }
        fail(what);
    }

    /** The insight popup that shows its list (with items, if asked). */
    static ContextHost popup(boolean items) throws Exception {
        final ContextHost[] found = new ContextHost[1];
        waitFor("an insight popup shows its list", () -> {
            for (Window w : Window.getWindows()) {
                ContextHost host = Ide.find(w, ContextHost.class);
                if (host != null && host.getList().isShowing() && (!items || host.getList().getModel().getSize() > 0)) {
                    found[0] = host;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String items(JList list) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            items.add(String.valueOf(list.getModel().getElementAt(i)));
        }
        return items.toString();
    }

    /** The items as the list shows them. */
    private static String labels(JList list) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            Component cell = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
            List<String> texts = new ArrayList<String>();
            texts(cell, texts);
            labels.add(String.join("", texts));
        }
        return labels.toString();
    }

    static String selected(JList list) {
        return String.valueOf(list.getSelectedValue());
    }

    /** The texts of the labels, text fields and list items (an action's by its description) visible under c. */
    static void texts(Component c, List<String> out) {
        if (!c.isVisible()) {
            return;
        }
        if (c instanceof JLabel) {
            out.add(((JLabel) c).getText());
        } else if (c instanceof JTextComponent) {
            out.add(((JTextComponent) c).getText());
        } else if (c instanceof JList) {
            JList list = (JList) c;
            for (int i = 0; i < list.getModel().getSize(); i++) {
                Object item = list.getModel().getElementAt(i);
                out.add(String.valueOf(item instanceof Action ? ((Action) item).getValue(Action.SHORT_DESCRIPTION) : item));
            }
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                texts(child, out);
            }
        }
    }
}
