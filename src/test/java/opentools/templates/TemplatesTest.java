package opentools.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.productivity.InsightSettings;
import opentools.templates.storage.xml.TemplatesXmlWriter;
import opentools.ui.editor.EditorHighlightRegistry;

/** Smart.Templates, from the shipped set, as a user expands them in the editor. */
@Timeout(180)
class TemplatesTest {

    static final String HELLO = "package demo;\n\npublic class Hello {\n    int count;\n\n    void greet() {\n        \n    }\n}\n";

    /** The caret's place in HELLO: the empty line of greet(). */
    static final int BODY = HELLO.indexOf("        \n") + 8;

    @Test
    void theWordAtTheCaretExpandsWithCtrlJAndFromTheMenu() throws Throwable {
        Ide.run(TemplatesTest.class, "expandWord");
    }

    static void expandWord() throws Exception {
        EditorPane editor = open();
        expand("fora", "ctrl J", "for (int i = 0; i < array.length; i++) {");
        assertTrue(text().contains("Object object = array[i];"), text());
        assertTrue(!text().contains("fora"), text());
        press("ESCAPE");
        Ide.onEdt(() -> editor.setText(HELLO));
        caret(BODY);
        type("out");
        menu("Smart.Templates.Expand");
        waitFor(() -> text().contains("        System.out.println(\"\");"), "out expanded");

        // a word that names no template: the list of those it starts, a double-click expands one
        Ide.onEdt(() -> editor.setText(HELLO));
        caret(BODY);
        type("fo");
        press("ctrl J");
        JList[] list = new JList[1];
        waitFor(() -> (list[0] = templateList()) != null && list[0].getModel().getSize() == 5, "the list of fo...");
        Ide.onEdt(() -> {
            Rectangle cell = list[0].getCellBounds(1, 1);
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
                list[0].dispatchEvent(new MouseEvent(list[0], id, System.currentTimeMillis(), 0, cell.x + 5, cell.y + 3, 2, false, MouseEvent.BUTTON1));
            }
        });
        waitFor(() -> text().contains("for (int i = 0; i < array.length; i++) {"), "fora from the list");

        // and by keys: Down moves the selection, Enter expands the selected template
        press("ESCAPE");
        Ide.onEdt(() -> editor.setText(HELLO));
        caret(BODY);
        type("fo");
        press("ctrl J");
        waitFor(() -> (list[0] = templateList()) != null && list[0].getModel().getSize() == 5, "the list again");
        press("DOWN");
        press("DOWN");
        assertEquals("fora", ((TemplateDefinition) list[0].getSelectedValue()).getName());
        press("ENTER");
        waitFor(() -> text().contains("for (int i = 0; i < array.length; i++) {"), "fora by Down and Enter");
    }

    /** The showing list of templates. */
    static JList templateList() {
        for (Window w : Window.getWindows()) {
            for (JList l : Ide.all(w, JList.class)) {
                if (l.isShowing() && l.getModel().getSize() > 0 && l.getModel().getElementAt(0) instanceof TemplateDefinition) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    void expandLastOnTheFlyAndInPlace() throws Throwable {
        Ide.run(TemplatesTest.class, "lastFlyInPlace");
    }

    static void lastFlyInPlace() throws Exception {
        open();
        // the Code Assistant on and the class names cached: it imports the unknown Vector of a line written
        type("Vector v;");
        for (int i = 0; i < 20 && !text().contains("import java.util.Vector;"); i++) {
            Thread.sleep(2500); // the assistant's delay after an edit
            type(" "); // an issue found before the class names are cached gets its fixes at the next edit
        }
        expand("out", "ctrl J", "System.out.println(\"\");");
        press("END");
        press("ENTER");
        press("ctrl shift J");
        waitFor(() -> text().split("System.out.println").length == 3, "out expanded again");

        // the assistant imports the first field's class; the field stays selected, so the word typed replaces it
        Ide.onEdt(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Stack q = new Stack();"), null));
        press("END");
        press("ENTER");
        press("alt shift J");
        waitFor(() -> text().contains("Stack q = new Stack();") && text().contains("import java.util.Stack;"), "the clipboard expanded on the fly");
        type("Vector");
        waitFor(() -> text().contains("Vector q = new Vector();"), "the two Stack are one field");

        Ide.onEdt(() -> Ide.editor().setText(HELLO.replace("        \n", "        ArrayList list = new ArrayList();\n")));
        Ide.onEdt(() -> Ide.editor().select(BODY, BODY + "ArrayList list = new ArrayList();".length()));
        press("alt shift ENTER");
        waitFor(() -> text().contains("import java.util.ArrayList;"), "ArrayList imported");
        type("Vector");
        waitFor(() -> text().contains("Vector list = new Vector();"), "the selection's repeated word is one field");
        caret(BODY);
        press("alt shift ENTER");
        assertEquals("Unable to execute in place template as selection is empty", Browser.getActiveBrowser().getStatusView().getText());
    }

    @Test
    void theQuickExpandKeyAndATemplatesOwnShortcut() throws Throwable {
        Ide.run(TemplatesTest.class, "quickAndShortcut");
    }

    static void quickAndShortcut() throws Exception {
        open();
        type("if");
        press("TAB");
        waitFor(() -> flat().contains("void greet() { if () { } }"), "if expanded by Tab");
        Ide.onEdt(() -> Ide.editor().setText(HELLO.replace("        \n", "        count++;\n")));
        Ide.onEdt(() -> Ide.editor().select(BODY, BODY + "count++;".length()));
        press("ctrl OPEN_BRACKET");
        waitFor(() -> flat().contains("void greet() { { count++; } }"), "the selection enclosed by Ctrl+[");
    }

    @Test
    void aLiveTemplateLinksItsFieldsAndFinishesAtItsEnd() throws Throwable {
        Ide.run(TemplatesTest.class, "liveSession");
    }

    static void liveSession() throws Exception {
        open();
        expand("fora", "ctrl J", "for (int i = 0;");
        type("k");
        waitFor(() -> text().contains("for (int k = 0; k < array.length; k++) {"), "every i follows");
        press("TAB");
        assertEquals(text().indexOf("k < "), selectionStart(), "Tab goes to the next k");
        press("ENTER");
        type("items");
        waitFor(() -> text().contains("k < items.length; k++) {\n          Object object = items[k];\n"), "the array field");
        press("ENTER");
        press("ENTER");
        press("ENTER");
        assertEquals(text().indexOf("items[k];\n") + "items[k];\n          ".length(), selectionStart(), "at #|# when done");
        Ide.onEdt(() -> {
            List groups = EditorHighlightRegistry.getInstance().getGroups(Ide.editor());
            for (int i = 0; groups != null && i < groups.size(); i++) {
                assertFalse(groups.get(i) instanceof TemplateEditorView, "the template is finished");
            }
        });
    }

    static int selectionStart() throws Exception {
        int[] start = new int[1];
        Ide.onEdt(() -> start[0] = Ide.editor().getSelectionStart());
        return start[0];
    }

    @Test
    void theTemplateLanguageAndItsFunctions() throws Throwable {
        Ide.Folders folders = new Ide.Folders();
        folders.run(TemplatesTest.class, "languageFile");
        folders.run(TemplatesTest.class, "language");
    }

    /** The user writes a templates file of his own, for the next start. */
    static void languageFile() throws Exception {
        Ide.start();
        userTemplates("<Template name=\"lang\" description=\"the language\" active=\"yes\" importClasses=\"yes\" formatCode=\"yes\""
            + " completeOnFill=\"no\" completeOnChange=\"yes\"><Code>"
            + "$if (isRootPackage(getFullClassName()))$root$end$$else$pkg$end$ $iterate (getExceptions()) as e$&lt;$e.name$&gt;$end$"
            + " $toUpper(&quot;abc&quot;)$ [$getProjectProperty(&quot;Title&quot;)$] #c#;#|#</Code>"
            + "<ExpandInDocument Java=\"yes\" JSP=\"no\" XML=\"no\" HTML=\"no\" Text=\"no\" Other=\"no\"/>"
            + "<ExpandInContext Code=\"yes\" Comment=\"no\" String=\"no\" Plain=\"no\"/><Fields>"
            + "<Field name=\"c\" completeOnInit=\"yes\" defaultPolicy=\"none\" selectionPolicy=\"nextFieldType\"><Expressions>"
            + "<Expression name=\"init\" value=\"toConst(&quot;myValue&quot;)\"/></Expressions></Field></Fields></Template>");
    }

    static void language() throws Exception {
        open();
        expand("lang", "ctrl J", "pkg <Exception> ABC [] MY_VALUE;");
    }

    @Test
    void theShippedSetHoldsTheDefaultsTheCodeWrites() throws Throwable {
        Ide.run(TemplatesTest.class, "shippedSet");
    }

    static void shippedSet() throws Exception {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(written, true, "UTF-8"));
        try {
            TemplatesXmlWriter.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String shipped = new String(TemplatesTest.class.getResourceAsStream("/opentools/templates/res/Productivity.templates").readAllBytes(), "UTF-8");
        Matcher code = Pattern.compile("<Template name=\"([^\"]*)\".*\n\\s*<Code>(.*)</Code>").matcher(written.toString("UTF-8"));
        int count = 0;
        for (; code.find(); count++) {
            assertFalse(code.group(2).isEmpty(), code.group(1));
            assertTrue(shipped.contains(code.group(0).trim()), code.group(1) + " as the code writes it");
        }
        assertEquals(45, count);
    }

    @Test
    void aTemplateNamingAJdkClassAddsItsImport() throws Throwable {
        Ide.run(TemplatesTest.class, "jdkImport");
    }

    static void jdkImport() throws Exception {
        open();
        expand("iter", "ctrl J", "        Iterator iterator = ");
        assertTrue(text().startsWith("package demo;\n\nimport java.util.Iterator;\n"), "the import added");
    }

    @Test
    void forbNamesTheBeansCountAndGetter() throws Throwable {
        Ide.run(TemplatesTest.class, "forb");
    }

    static void forb() throws Exception {
        open();
        expand("forb", "ctrl J", "for (int i = 0; i < bean.getCount(); i++) {");
        assertTrue(text().contains("Object object = (Object) bean.get(i);"), text());
    }

    @Test
    void aNewTemplateSavedWithoutItsFieldsTabHasItsFields() throws Throwable {
        Ide.run(TemplatesTest.class, "newTemplateFields");
    }

    static void newTemplateFields() throws Exception {
        open();
        JDialog options = optionsDialog();
        click(options, "New...");
        JDialog dialog = shownDialog("New Template Definition");
        Ide.onEdt(() -> {
            Ide.all(dialog, JTextField.class).get(0).setText("nf");
            Ide.all(dialog, JEditorPane.class).get(0).setText("#a# = #a# + 1;#|#");
        });
        click(dialog, "OK");
        waitFor(() -> !dialog.isShowing(), "nf added");
        click(options, "OK");
        waitFor(() -> !options.isShowing(), "the options stored");
        caret(BODY);
        expand("nf", "ctrl J", " =  + 1;");
        type("acc");
        waitFor(() -> text().contains("acc = acc + 1;"), "the two a are one field");
    }

    @Test
    void theTemplateManagerAddsEditsCopiesRemovesResetsAndSaves() throws Throwable {
        Ide.Folders folders = new Ide.Folders();
        folders.run(TemplatesTest.class, "manage");
        folders.run(TemplatesTest.class, "managedAfterRestart");
    }

    /** Editor Options, tab Smart.Templates. */
    static void manage() throws Exception {
        open();
        JDialog options = optionsDialog();
        JTable table = Ide.find(options, JTable.class);
        assertEquals(45, table.getRowCount(), "the shipped set");
        click(options, "New...");
        JDialog dialog = shownDialog("New Template Definition");
        click(dialog, "OK");
        JDialog refusal = shownDialog("Productivity!");
        assertTrue(texts(refusal).contains("Template definition name can't be empty."), texts(refusal));
        click(refusal, "OK");
        Ide.onEdt(() -> {
            Ide.all(dialog, JTextField.class).get(0).setText("hi");
            Ide.all(dialog, JTextField.class).get(1).setText("greeting");
            Ide.all(dialog, JEditorPane.class).get(0).setText("String who = \"#who#\"; // \uD83D\uDE00 smile#|#");
            JTabbedPane tabs = Ide.find(dialog, JTabbedPane.class);
            tabs.setSelectedIndex(tabs.indexOfTab("Fields"));
        });
        assertTrue(row(Ide.find(dialog, JTable.class), "who") >= 0, "the field who is found in the code");
        select(Ide.find(dialog, JTable.class), "who");
        click(dialog, "Edit...");
        JDialog field = shownDialog("Edit Template Field Definition - who");
        click(field, "OK");
        waitFor(() -> !field.isShowing(), "the field dialog closed");
        click(dialog, "OK");
        waitFor(() -> !dialog.isShowing() && table.getRowCount() == 46, "hi added");

        select(table, "hi");
        click(options, "Edit...");
        JDialog edit = shownDialog("Edit Template Definition - hi");
        Ide.onEdt(() -> Ide.all(edit, JTextField.class).get(1).setText("hello there"));
        click(edit, "OK");
        waitFor(() -> !edit.isShowing() && row(table, "hello there") >= 0, "hi edited");

        click(options, "Copy...");
        JDialog copy = shownDialog("New Template Definition");
        Ide.onEdt(() -> Ide.all(copy, JTextField.class).get(0).setText("hi2"));
        click(copy, "OK");
        waitFor(() -> !copy.isShowing() && row(table, "hi2") >= 0 && table.getRowCount() == 47, "hi copied");
        select(table, "hi2");
        click(options, "Remove");
        waitFor(() -> row(table, "hi2") < 0 && table.getRowCount() == 46, "hi2 removed");

        select(table, "fora");
        click(options, "Edit...");
        JDialog fora = shownDialog("Edit Template Definition - fora");
        Ide.onEdt(() -> Ide.all(fora, JTextField.class).get(1).setText("changed"));
        click(fora, "OK");
        waitFor(() -> row(table, "changed") >= 0, "fora edited");
        click(options, "Reset");
        waitFor(() -> row(table, "changed") < 0 && row(table, "Array traversal") >= 0, "fora reset");
        click(options, "OK");
        waitFor(() -> !options.isShowing(), "the options stored");
    }

    static void managedAfterRestart() throws Exception {
        open();
        JDialog options = optionsDialog();
        JTable table = Ide.find(options, JTable.class);
        assertEquals(46, table.getRowCount(), "the shipped set and hi");
        assertTrue(row(table, "hello there") >= 0 && row(table, "Array traversal") >= 0);
        click(options, "Cancel");
        caret(BODY);
        expand("hi", "ctrl J", "String who = \"\";");
        type("Bob");
        waitFor(() -> text().contains("String who = \"Bob\";"), "who typed");
        assertTrue(text().contains("String who = \"Bob\"; // \uD83D\uDE00 smile"), "the emoji kept in the saved code: " + text());
        String status = Browser.getActiveBrowser().getStatusView().getText();
        assertFalse(status.contains("Missing operand"), "no expression, no error: " + status);
    }

    @Test
    void importingTheHostsTemplatesAddsTheChosenOne() throws Throwable {
        Ide.run(TemplatesTest.class, "importHostTemplates");
    }

    static void importHostTemplates() throws Exception {
        open();
        JDialog options = optionsDialog();
        JTable table = Ide.find(options, JTable.class);
        click(options, "Import...");
        JDialog wizard = shownDialog("Import Built-in Templates");
        JTable host = Ide.find(wizard, JTable.class);
        waitFor(() -> row(host, "out") >= 0 && row(host, "fori") >= 0, "the host's templates listed");
        select(host, "fori");
        click(wizard, "Next >");
        waitFor(() -> Ide.find(wizard, JTable.class) != host, "the second page");
        Ide.onEdt(() -> Ide.find(wizard, JTable.class).setValueAt(Boolean.TRUE, 0, 2));
        click(wizard, "Finish");
        waitFor(() -> !wizard.isShowing() && row(table, "fori") >= 0, "fori imported");
        select(table, "fori");
        waitFor(() -> Ide.all(options, JEditorPane.class).get(0).getText().startsWith("for (int #i# = 0; #i# < ; #i#++) {"), "fori's fields");
    }

    /** Tools > Editor Options..., at the Smart.Templates tab; the dialogs it brings up are the test's to answer. */
    static JDialog optionsDialog() throws Exception {
        String[] titles = { "Editor Options", "New Template Definition - ", "Edit Template Definition - hi", "Productivity!",
            "Edit Template Field Definition - who", "Edit Template Definition - fora", "Import Built-in Templates" };
        for (String title : titles) {
            Ide.leaveDialog(title);
        }
        JMenu tools = Ide.menu("Tools");
        Ide.items(tools);
        SwingUtilities.invokeLater(() -> Ide.item(tools, "Editor Options...").doClick(0));
        JDialog dialog = shownDialog("Editor Options");
        Ide.onEdt(() -> {
            JTabbedPane pages = Ide.find(dialog, JTabbedPane.class);
            pages.setSelectedIndex(pages.indexOfTab("Productivity!"));
            JTabbedPane tabs = Ide.find(pages.getSelectedComponent(), JTabbedPane.class);
            tabs.setSelectedIndex(tabs.indexOfTab("Smart.Templates"));
        });
        return dialog;
    }

    /** The dialog with that title (or its start) once it shows. */
    static JDialog shownDialog(String title) throws Exception {
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith(title)) {
                    dialog[0] = (JDialog) w;
                }
            }
            return dialog[0] != null;
        }, "a dialog " + title);
        return dialog[0];
    }

    /** Clicks the showing button with that text, not waiting for what it opens. */
    static void click(Container c, String text) throws Exception {
        for (AbstractButton b : Ide.all(c, AbstractButton.class)) {
            if (text.equals(b.getText()) && b.isShowing()) {
                assertTrue(b.isEnabled(), text + " is enabled");
                SwingUtilities.invokeLater(() -> b.doClick(0));
                return;
            }
        }
        fail("no button " + text);
    }

    static void select(JTable table, String text) throws Exception {
        Ide.onEdt(() -> table.getSelectionModel().setSelectionInterval(row(table, text), row(table, text)));
    }

    /** The table's row showing that text in a column; -1 when none. */
    static int row(JTable table, String text) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (text.equals(String.valueOf(table.getValueAt(r, c)))) {
                    return r;
                }
            }
        }
        return -1;
    }

    static String texts(Container c) {
        StringBuilder s = new StringBuilder();
        for (JLabel l : Ide.all(c, JLabel.class)) {
            s.append(l.getText()).append('\n');
        }
        return s.toString();
    }

    /** A templates file of the user's own (user scope) holding the templates given. */
    static void userTemplates(String templates) throws Exception {
        File file = new File(InsightSettings.getDataDirectory(), "mine.templates");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE Templates SYSTEM \"Templates.dtd\">\n"
            + "<Templates name=\"mine\">" + templates + "</Templates>\n");
    }

    /** The editor's text with every run of white space one blank. */
    static String flat() throws Exception {
        return text().replaceAll("\\s+", " ");
    }

    // ---- the user's hands

    static EditorPane open() throws Exception {
        File file = Ide.file("src/demo/Hello.java", HELLO);
        Ide.start(file.getParentFile().getParentFile().getParent(), file.getPath());
        caret(BODY);
        return Ide.editor();
    }

    static void menu(String item) throws Exception {
        Ide.items(Ide.menu("Productivity! Pro"));
        Ide.onEdt(() -> Ide.item(Ide.menu("Productivity! Pro"), item).doClick(0));
    }

    /** Puts the caret there, the editor having the focus (keys go to the focus owner). */
    static void caret(int pos) throws Exception {
        EditorPane editor = Ide.editor();
        // without a window manager the window may lose the focus to a dialog that just closed: ask again
        for (int i = 0; i < 100 && !editor.isFocusOwner(); i++) {
            Ide.onEdt(() -> {
                SwingUtilities.getWindowAncestor(editor).toFront();
                editor.requestFocus();
            });
            Thread.sleep(100);
        }
        assertTrue(editor.isFocusOwner(), "the editor did not get the focus");
        Ide.onEdt(() -> editor.setCaretPosition(pos));
    }

    static String text() throws Exception {
        String[] text = new String[1];
        Ide.onEdt(() -> text[0] = Ide.editor().getText());
        return text[0];
    }

    /** Types the word and presses the key; waits for the text expected. */
    static void expand(String word, String key, String expected) throws Exception {
        type(word);
        press(key);
        waitFor(() -> text().contains(expected), word + " expanded by " + key);
    }

    /** Types the text into the editor, key by key. */
    static void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            key(KeyEvent.getExtendedKeyCodeForChar(c), 0, c);
        }
    }

    /** Presses a key (a KeyStroke text such as "ctrl J") in the editor. */
    static void press(String stroke) throws Exception {
        KeyStroke k = KeyStroke.getKeyStroke(stroke);
        char c = k.getKeyCode() == KeyEvent.VK_ENTER ? '\n' : k.getKeyCode() == KeyEvent.VK_TAB ? '\t' : KeyEvent.CHAR_UNDEFINED;
        key(k.getKeyCode(), k.getModifiers(), c);
    }

    private static void key(int code, int modifiers, char c) throws Exception {
        Ide.onEdt(() -> {
            EditorPane e = Ide.editor();
            long when = System.currentTimeMillis();
            e.dispatchEvent(new KeyEvent(e, KeyEvent.KEY_PRESSED, when, modifiers, code, c));
            if (c != KeyEvent.CHAR_UNDEFINED) {
                e.dispatchEvent(new KeyEvent(e, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED, c));
            }
            e.dispatchEvent(new KeyEvent(e, KeyEvent.KEY_RELEASED, when, modifiers, code, c));
        });
    }

    static void waitFor(Callable<Boolean> condition, String what) throws Exception {
        boolean[] holds = new boolean[1];
        for (int i = 0; i < 200 && !holds[0]; i++) {
            Ide.onEdt(() -> holds[0] = condition.call());
            if (!holds[0]) {
                Thread.sleep(50);
            }
        }
        if (!holds[0]) {
            fail("waited in vain: " + what + "\n" + text());
        }
    }
}
