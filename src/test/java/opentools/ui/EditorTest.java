package opentools.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.text.Highlighter;
import javax.swing.text.StyleConstants;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.node.jar.JarStructure;
import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.folding.FoldBlock;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContentManager;
import com.borland.primetime.node.Node;

import opentools.Ide;
import opentools.insight.popup.ContextHost;
import opentools.structure.Steps;
import opentools.structure.StructurePanel;
import opentools.ui.editor.EditorDocumentEx;
import opentools.ui.editor.EditorViewEx;
import opentools.ui.gutter.FoldGutter;
import opentools.ui.gutter.MarkValue;
import opentools.ui.navigation2.EditingPointNavigator;
import opentools.ui.navigation2.NavigatorToolBar;
import opentools.ui.viewer.EditorStatusBar;
import opentools.ui.viewer.ProjectSync;

/**
 * The editor's jobs, each from the program's start (opentools.Ide) on files made here, behind the
 * evaluation window and the licence agreement of a first start.
 */
@Timeout(180)
class EditorTest {

    static final String HELLO =
        "package demo;\n"                                   // 1
        + "/**\n"                                           // 2
        + " * A greeter.\n"                                 // 3
        + " */\n"                                           // 4
        + "public class Hello {\n"                          // 5
        + "    protected int total;\n"                      // 6
        + "    int sum(int n) {\n"                          // 7
        + "        int total = n;\n"                        // 8
        + "        if (n > 0); {\n"                         // 9
        + "            total++;\n"                          // 10
        + "        }\n"                                     // 11
        + "        return total;\n"                         // 12
        + "    }\n"                                         // 13
        + "    public String toString() {\n"                // 14
        + "        return \"Hello\";\n"                     // 15
        + "    }\n"                                         // 16
        + lines(17, 60)
        + "}\n";                                            // 60

    static final String HELLO_SHORT = "class Short {\n    int a;\n    int b;\n    int c;\n}\n";

    private static String lines(int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++) {
            s.append("    void m").append(i).append("() {}\n");
        }
        return s.toString();
    }

    @Test
    void eachKindOfFileOpensWithItsKitsColouring() throws Throwable {
        Ide.run(EditorTest.class, "kits");
    }

    static void kits() throws Exception {
        String[][] files = {
            // name, text, keyword, plain word, kit
            {"Hello.java", "public class Hello {}\n", "public", "Hello", "JavaEditorKitEx"},
            {"data.xml", "<a>hi</a>\n", "a", "hi", "XmlEditorKitEx"},
            {"page.html", "<p>hi</p>\n", "p", "hi", "HtmlEditorKitEx"},
            {"page.jsp", "<p>hi</p>\n", "p", "hi", "JspEditorKitEx"},
            {"script.js", "var x = 1;\n", "var", "x", "JavaScriptEditorKitEx"},
            {"query.sql", "select x from t;\n", "select", "x", "SqlEditorKitEx"},
            {"prog.cpp", "int x;\n", "int", "x", "CppEditorKitEx"},
            {"iface.idl", "interface Foo {};\n", "interface", "Foo", "IdlEditorKitEx"},
            {"doc.dtd", "<!ELEMENT note (to)>\n", "ELEMENT", "note", "PlainTextEditorKit"},
            {"notes.txt", "plain text\n", null, null, "TextEditorKitEx"}};
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = Ide.file(files[i][0], files[i][1]).getPath();
        }
        Ide.start(paths);
        for (int i = 0; i < files.length; i++) {
            String[] f = files[i];
            show(f[0]);
            EditorPane editor = Ide.editor();
            assertEquals(f[4], editor.getEditorKit().getClass().getSimpleName(), f[0]);
            EditorDocument doc = (EditorDocument) editor.getDocument();
            assertTrue(((EditorDocumentEx) doc).isLoaded(), f[0] + " loaded through its kit");
            assertTrue(editor.getUI().getRootView(editor).getView(0) instanceof EditorViewEx, f[0] + " in the plug-in's view");
            if (f[2] != null) {
                Color keyword = StyleConstants.getForeground(doc.getStyleAt(f[1].indexOf(f[2])));
                Color plain = StyleConstants.getForeground(doc.getStyleAt(f[1].indexOf(f[3], f[1].indexOf(f[2]) + 1)));
                assertFalse(keyword.equals(plain), f[0] + ": " + f[2] + " coloured apart from " + f[3]);
            }
        }
    }

    @Test
    void theGutterShowsLineNumbersAndMarksBesideTheirLinesItsMenuAndTheChangeBar() throws Throwable {
        Ide.run(EditorTest.class, "gutter");
    }

    static void gutter() throws Exception {
        EditorPane editor = open("Hello.java", HELLO);
        FoldGutter gutter = gutterOf(editor);
        Ide.onEdt(() -> editor.scrollRectToVisible(editor.modelToView(editor.getDocument().getLength())));
        Ide.onEdt(() -> { });
        assertEquals(gutter.getWidth(), gutter.getParent().getWidth(), "the whole gutter is shown");
        assertTrue(gutter.getWidth() > 40, "line numbers, marks, change bar and folds: " + gutter.getWidth());
        assertTrue(editor.getVisibleRect().y > 0, "scrolled");
        assertEquals(editor.getVisibleRect().y, gutter.getVisibleRect().y, "the gutter scrolls with the text");

        Ide.onEdt(() -> editor.scrollRectToVisible(new Rectangle(0, 0, 1, 1)));
        assertTrue(tips(gutter, editor, 9).contains("Semicolon possibly hides code block"), tips(gutter, editor, 9).toString());

        Ide.onEdt(() -> gutter.dispatchEvent(mouse(gutter, MouseEvent.MOUSE_PRESSED, 2, rowY(editor, 12),
            InputEvent.BUTTON3_DOWN_MASK, 1, true)));
        JPopupMenu menu = showingPopup();
        assertNotNull(menu, "the gutter menu came up");
        assertTrue(Ide.texts(menu.getComponents()).contains("Set Bookmark"), Ide.texts(menu.getComponents()).toString());
        Ide.onEdt(() -> menu.setVisible(false));

        Rectangle bar = gutter.getItemBounds(MarkValue.VALUE_3);
        Color before = pixel(gutter, bar.x + bar.width / 2, rowY(editor, 7));
        type(editor, 7, "x");
        assertFalse(before.equals(pixel(gutter, bar.x + bar.width / 2, rowY(editor, 7))), "a change bar at the edited line");
        assertEquals(before, pixel(gutter, bar.x + bar.width / 2, rowY(editor, 6)), "none at the others");
    }

    @Test
    void javadocCommentsAreFoldedOnOpenAndAClickOnTheFoldOpensIt() throws Throwable {
        Ide.run(EditorTest.class, "folding");
    }

    static void folding() throws Exception {
        EditorPane editor = open("Hello.java", HELLO);
        FoldGutter gutter = gutterOf(editor);
        FoldBlock fold = foldAt(editor, 2);
        assertNotNull(fold, "a fold on the javadoc");
        assertTrue(fold.isCollapsed, "collapsed on open (the default setting)");
        assertEquals(rowY(editor, 2) + editor.getFontHeight(), rowY(editor, 5), "lines 3-4 hidden");
        assertTrue(inkInRow(editor, 60), "the last line is painted");

        Rectangle column = gutter.getItemBounds(MarkValue.VALUE_4);
        int y = rowY(editor, 2) + 2;
        Ide.onEdt(() -> {
            gutter.dispatchEvent(mouse(gutter, MouseEvent.MOUSE_PRESSED, column.x + 2, y, InputEvent.BUTTON1_DOWN_MASK, 1, false));
            gutter.dispatchEvent(mouse(gutter, MouseEvent.MOUSE_RELEASED, column.x + 2, y, 0, 1, false));
        });
        assertFalse(foldAt(editor, 2).isCollapsed, "opened by the click");
        assertEquals(rowY(editor, 2) + 3 * editor.getFontHeight(), rowY(editor, 5));
    }

    @Test
    void theStatusBarShowsTheFileNameModifiedThePositionAndInsertOrOverwrite() throws Throwable {
        Ide.run(EditorTest.class, "statusBar");
    }

    static void statusBar() throws Exception {
        EditorPane editor = open("Hello.java", HELLO);
        EditorStatusBar status = Ide.find(Ide.editor().getParent().getParent().getParent(), EditorStatusBar.class);
        assertTrue(labels(status).contains("Hello.java"), labels(status).toString());
        assertFalse(labels(status).contains("Modified"));
        assertTrue(labels(status).containsAll(List.of("0", "61")), "offset and line count at open: " + labels(status));
        type(editor, 7, "x");
        assertTrue(labels(status).contains("Modified"), labels(status).toString());
        assertTrue(labels(status).contains("7:22"), "line:column " + labels(status));
        JLabel insert = label(status, "Insert");
        Ide.onEdt(() -> insert.dispatchEvent(mouse(insert, MouseEvent.MOUSE_CLICKED, 2, 2, 0, 2, false)));
        assertTrue(labels(status).contains("Overwrite"), labels(status).toString());
        Ide.onEdt(() -> editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
            KeyEvent.VK_INSERT, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(labels(status).contains("Insert"), "the Insert key: " + labels(status));
    }

    @Test
    void theMiniToolbarAndNavigatorBarShowOnAnyJavaFileAndEditingPointsGoBackAndForth() throws Throwable {
        Ide.run(EditorTest.class, "toolbars");
    }

    static void toolbars() throws Exception {
        EditorPane editor = open("Short.java", HELLO_SHORT);
        Container scroller = editor.getParent().getParent();
        ProjectSync mini = Ide.find(scroller, ProjectSync.class);
        assertNotNull(mini, "the mini toolbar");
        assertTrue(mini.getHeight() > 0 && mini.getWidth() > 0, "the mini toolbar has room: " + mini.getBounds());
        assertNotNull(button(mini, "Enable Rename Assistant"), "the Rename Assistant toggle");
        for (ActionButton b : Ide.all(mini, ActionButton.class)) {
            assertNotNull(b.getToolTipText(), "a tool tip on every button: " + b.getAction().getValue("Name"));
        }
        waitFor(() -> highlighted(editor, 6, 5), "the Rename Assistant underlines the declared names");
        NavigatorToolBar navigator = Ide.find(scroller, NavigatorToolBar.class);
        assertNotNull(navigator, "the navigator bar");
        assertTrue(navigator.getHeight() > 0, "the navigator bar has room: " + navigator.getBounds());

        JTree structure = Ide.find(Browser.getActiveBrowser(), StructurePanel.class).getTreeView();
        Ide.onEdt(() -> editor.setCaretPosition(HELLO_SHORT.indexOf("c;")));
        Steps.click(button(mini, "Synchronize source with structure"));
        waitFor(() -> String.valueOf(structure.getLastSelectedPathComponent()).equals("c"), "c selected in the structure");

        type(editor, 2, "x");
        type(editor, 4, "y");
        Ide.onEdt(() -> editor.setCaretPosition(0));
        Ide.onEdt(() -> navigator.setCurrent(navigator.findNavigator(EditingPointNavigator.class)));
        Ide.onEdt(() -> navigator.navigatePrevious());
        assertEquals(4, editor.getLineNumber(editor.getCaretPosition()), "back to the last edit");
        Ide.onEdt(() -> navigator.navigatePrevious());
        assertEquals(2, editor.getLineNumber(editor.getCaretPosition()), "back to the edit before");
        Ide.onEdt(() -> navigator.navigateNext());
        assertEquals(4, editor.getLineNumber(editor.getCaretPosition()), "forward again");
    }

    @Test
    void theArchiveViewerShowsTheManifestAndTheEntryChosenInTheStructure() throws Throwable {
        Ide.run(EditorTest.class, "archive");
    }

    static void archive() throws Exception {
        File jar = Ide.file("lib.jar", "");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write("Manifest-Version: 1.0\n".getBytes());
        zip.putNextEntry(new ZipEntry("readme.txt"));
        zip.write("hello readme\n".getBytes());
        zip.close();
        Browser browser = Ide.start(jar.getPath());
        Thread.sleep(500);
        Ide.onEdt(() -> { });
        assertTrue(Ide.editor().getText().contains("Manifest-Version: 1.0"), Ide.editor().getText());
        JTree tree = Ide.find(Ide.find(browser, JarStructure.class), JTree.class);
        Ide.onEdt(() -> tree.setSelectionPath(new TreePath(Steps.node(tree, "readme.txt").getPath())));
        Ide.onEdt(() -> { });
        assertEquals("hello readme", Ide.editor().getText().trim());
    }

    @Test
    void aClassFileOpenedAloneShowsItsStubSourceReadOnly() throws Throwable {
        Ide.run(EditorTest.class, "classFile");
    }

    static void classFile() throws Exception {
        File base = Ide.file("demo/Base.java", "package demo;\npublic class Base {\n}\n");
        File source = Ide.file("demo/Holder.java", "package demo;\npublic class Holder extends Base {\n"
            + "    public int weight(int n) {\n        return n;\n    }\n}\n");
        javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, base.getPath(), source.getPath());
        Ide.start(new File(source.getParentFile(), "Holder.class").getPath()); // its superclass's class file beside it
        EditorPane editor = Ide.editor();
        assertTrue(editor.getText().contains("public class Holder extends demo.Base {") && editor.getText().contains("int weight(int p0)"),
            editor.getText());
        assertFalse(editor.isEditable(), "read-only");
    }

    @Test
    void diagnosticsMarkFieldHidingSemicolonsAndOverridesWithTheirTexts() throws Throwable {
        Ide.run(EditorTest.class, "diagnostics");
    }

    static void diagnostics() throws Exception {
        File hello = Ide.file("src/demo/Hello.java", HELLO);
        Ide.start(hello.getParentFile().getParentFile().getParent(), hello.getPath());
        EditorPane editor = Ide.editor();
        FoldGutter gutter = gutterOf(editor);
        waitFor(() -> !tips(gutter, editor, 8).isEmpty());
        assertTrue(tips(gutter, editor, 8).contains("Variable total hides field of Hello"), tips(gutter, editor, 8).toString());
        assertTrue(tips(gutter, editor, 9).contains("Semicolon possibly hides code block"), tips(gutter, editor, 9).toString());
        assertTrue(tips(gutter, editor, 14).contains("Overrides method of java.lang.Object"), tips(gutter, editor, 14).toString());
    }

    @Test
    void theMatchingBraceIsHighlightedAndSmartBracesCloseWhatIsOpened() throws Throwable {
        Ide.run(EditorTest.class, "braces");
    }

    static void braces() throws Exception {
        EditorPane editor = open("Hello.java", HELLO);
        Ide.focus(editor);
        int open = HELLO.indexOf("{", HELLO.indexOf("sum("));
        int close = HELLO.indexOf("\n    }\n", open) + 5;
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("total++") + 2));
        Thread.sleep(1500); // the caret rests inside a block first, as a Local Reference step leaves it
        Ide.onEdt(() -> editor.setCaretPosition(open + 1));
        waitFor(() -> highlighted(editor, close, 1));
        Rectangle[] brace = new Rectangle[1];
        Ide.onEdt(() -> brace[0] = editor.modelToView(close));
        assertEquals(Color.black, new Color(image(editor).getRGB(brace[0].x + 1, brace[0].y)), "the matching brace is framed");

        String[] typed = {"(", "[", "\"", "'"};
        for (int i = 0; i < typed.length; i++) {
            type(editor, 17 + i, typed[i]);
            assertTrue(line(editor, 17 + i).endsWith(typed[i] + ")]\"'".charAt(i)), "closed: " + line(editor, 17 + i));
            assertEquals(line(editor, 17 + i).length(), editor.getColumnNumber(editor.getCaretPosition()), "between");
        }
        type(editor, 12, "{");
        assertEquals("        return total;{", line(editor, 12));
        assertEquals("        }", line(editor, 14), "the closing brace on its own line, indented as the line");
    }

    static String line(EditorPane editor, int line) throws Exception {
        javax.swing.text.Element e = editor.getDocument().getDefaultRootElement().getElement(line - 1);
        return editor.getDocument().getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset() - 1);
    }

    @Test
    void altShiftBListsTheBookmarksByTitleAndEnterGoesToTheChosenOne() throws Throwable {
        Ide.run(EditorTest.class, "bookmarks");
    }

    static void bookmarks() throws Exception {
        File hello = Ide.file("src/demo/Hello.java", HELLO);
        Ide.start(hello.getParentFile().getParentFile().getParent(), hello.getPath());
        EditorPane editor = Ide.editor();
        Ide.focus(editor);
        for (int line : new int[] {7, 14}) {
            Ide.onEdt(() -> editor.setCaretPosition(editor.getDocument().getDefaultRootElement().getElement(line - 1).getStartOffset()));
            key(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        }
        key(KeyEvent.VK_B, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        JList list = popupList();
        assertEquals(List.of("    int sum(int n) {", "    public String toString() {"), titles(list));
        choose(list, "    public String toString() {");
        assertEquals(14, editor.getLineNumber(editor.getCaretPosition()), "Enter went to the chosen bookmark");
    }

    @Test
    void altShiftNListsTheNavigatorsLocalReferenceStepsThroughTheReferencesOfTheWordAtTheCaretAndCtrlWExpandsFromAnEmptyBodyToTheClassAndSelectStatementSelectsTheStatementAtTheCaret() throws Throwable {
        Ide.run(EditorTest.class, "navigators");
    }

    static void navigators() throws Exception {
        EditorPane editor = open("Hello.java", HELLO);
        Ide.focus(editor);
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("total = n")));
        key(KeyEvent.VK_N, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        JList list = popupList();
        assertTrue(titles(list).contains("Method") && titles(list).contains("Editing Point"), titles(list).toString());
        choose(list, "Local Reference");
        waitFor(() -> highlighted(editor, HELLO.indexOf("return total") + 7, 5), "the references are found");
        for (int line : new int[] {10, 12}) {
            key(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK);
            assertEquals("total", editor.getSelectedText());
            assertEquals(line, editor.getLineNumber(editor.getCaretPosition()), "the next reference");
        }
        // Expand Selection (Ctrl+W) from the caret in an empty method body out to the whole class, and once more
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("m30() {}") + 7));
        for (int i = 0; i < 6; i++) {
            key(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK);
        }
        String[] selected = new String[1];
        Ide.onEdt(() -> selected[0] = editor.getSelectedText());
        assertEquals(HELLO.substring(HELLO.indexOf("public class"), HELLO.length() - 1), selected[0], "the class stays selected");
        // Edit > Select > Statement from the caret in an expression statement, one of two in its block
        Ide.onEdt(() -> editor.getDocument().insertString(HELLO.indexOf("total++;") + 8, " total--;", null));
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("total++") + 2));
        Ide.items(Ide.menu("Edit"));
        JMenu select = (JMenu) Ide.item(Ide.menu("Edit"), "Select");
        Ide.items(select);
        Ide.onEdt(() -> Ide.item(select, "Statement").doClick(0));
        Ide.onEdt(() -> selected[0] = editor.getSelectedText());
        assertEquals("total++;", selected[0]);
    }

    /** Presses the key where the focus is. */
    static void key(int code, int modifiers) throws Exception {
        Ide.onEdt(() -> { });
        Ide.onEdt(() -> {
            Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code,
                KeyEvent.CHAR_UNDEFINED));
        });
        Ide.onEdt(() -> { });
    }

    /** The list of the popup that shows with items. */
    static JList popupList() throws Exception {
        final JList[] found = new JList[1];
        waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                ContextHost host = Ide.find(w, ContextHost.class);
                found[0] = host != null && host.getList().getModel().getSize() > 0 ? host.getList() : found[0];
            }
            return found[0] != null;
        }, "a popup shows a list");
        return found[0];
    }

    /** The titles of the list's items, as the list shows them. */
    static List<String> titles(JList list) throws Exception {
        List<String> titles = new ArrayList<String>();
        Ide.onEdt(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                Container cell = (Container) list.getCellRenderer().getListCellRendererComponent(list,
                    list.getModel().getElementAt(i), i, false, false);
                titles.add(((JLabel) cell.getComponent(0)).getText().replace("\n", ""));
            }
        });
        return titles;
    }

    /** Moves down the list to the item of that title and presses Enter. */
    static void choose(JList list, String title) throws Exception {
        int index = titles(list).indexOf(title);
        for (int i = 0; i < 20 && list.getSelectedIndex() != index; i++) {
            key(KeyEvent.VK_DOWN, 0);
        }
        assertEquals(index, list.getSelectedIndex(), title);
        key(KeyEvent.VK_ENTER, 0);
    }

    @Test
    void theActiveFileIsSelectedInTheProjectPaneWhenTheSettingIsOnAndNotWhenItIsOff() throws Throwable {
        Ide.run(EditorTest.class, "projectSync");
    }

    static void projectSync() throws Exception {
        File a = Ide.file("src/demo/A.java", "package demo;\nclass A {\n}\n");
        File b = Ide.file("src/demo/B.java", "package demo;\nclass B {\n}\n");
        Browser browser = Ide.start(a.getParentFile().getParentFile().getParent(), a.getPath(), b.getPath());
        show("A.java");
        waitFor(() -> selected(browser).equals("A.java"));
        show("B.java");
        waitFor(() -> selected(browser).equals("B.java"));
        Steps.click(button(Ide.find(browser, ProjectSync.class), "Always synchronize source with project"));
        show("A.java");
        Thread.sleep(300);
        Ide.onEdt(() -> { });
        assertEquals("B.java", selected(browser), "left where it was");
    }

    // ---- steps

    /** Starts the program on a new file of the text and gives its editor. */
    static EditorPane open(String name, String text) throws Exception {
        Ide.start(Ide.file(name, text).getPath());
        return Ide.editor();
    }

    static FoldGutter gutterOf(EditorPane editor) {
        return Ide.find(editor.getParent().getParent(), FoldGutter.class);
    }

    /** Clicks the tab of the open file. */
    static void show(String name) throws Exception {
        Ide.onEdt(() -> {
            ContentManager tabs = Browser.getActiveBrowser().getContentManager();
            tabs.setSelectedIndex(tabs.indexOfTab(name));
        });
        Ide.onEdt(() -> { });
    }

    /** Types the text at the end of the 1-based line, key by key. */
    static void type(EditorPane editor, int line, String text) throws Exception {
        Ide.onEdt(() -> editor.setCaretPosition(editor.getDocument().getDefaultRootElement().getElement(line - 1).getEndOffset() - 1));
        for (char c : text.toCharArray()) {
            Ide.onEdt(() -> editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                KeyEvent.VK_UNDEFINED, c)));
        }
        Ide.onEdt(() -> { });
    }

    static MouseEvent mouse(Component c, int id, int x, int y, int modifiers, int clicks, boolean popup) {
        return new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clicks, popup,
            popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
    }

    static JPopupMenu showingPopup() throws Exception {
        final JPopupMenu[] found = new JPopupMenu[1];
        Ide.onEdt(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                JPopupMenu p = Ide.find(w, JPopupMenu.class);
                if (p != null) {
                    found[0] = p;
                }
            }
        });
        return found[0];
    }

    /** The y of the 1-based line's row in the editor (and in the gutter beside it). */
    static int rowY(EditorPane editor, int line) throws Exception {
        final int[] y = new int[1];
        Ide.onEdt(() -> y[0] = editor.modelToView(editor.getDocument().getDefaultRootElement().getElement(line - 1)
            .getStartOffset()).y);
        return y[0];
    }

    /** The tool tips of the gutter across the row of the 1-based line. */
    static List<String> tips(FoldGutter gutter, EditorPane editor, int line) throws Exception {
        List<String> tips = new ArrayList<String>();
        int y = rowY(editor, line) + 2;
        Ide.onEdt(() -> {
            for (int x = 1; x < gutter.getWidth(); x += 2) {
                String tip = gutter.getToolTipText(mouse(gutter, MouseEvent.MOUSE_MOVED, x, y, 0, 0, false));
                if (tip != null && !tips.contains(tip)) {
                    tips.add(tip);
                }
            }
        });
        return tips;
    }

    static BufferedImage image(Component c) throws Exception {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Ide.onEdt(() -> c.paint(image.getGraphics()));
        return image;
    }

    /** The colour a little below the top of the row at y. */
    static Color pixel(Component c, int x, int y) throws Exception {
        return new Color(image(c).getRGB(x, y + 2));
    }

    /** Whether the row of the 1-based line has dark (text) pixels. */
    static boolean inkInRow(EditorPane editor, int line) throws Exception {
        int y = rowY(editor, line);
        BufferedImage image = image(editor);
        for (int x = 0; x < Math.min(200, editor.getWidth()); x++) {
            for (int dy = 0; dy < editor.getFontHeight(); dy++) {
                Color c = new Color(image.getRGB(x, y + dy));
                if (c.getRed() + c.getGreen() + c.getBlue() < 300) {
                    return true;
                }
            }
        }
        return false;
    }

    static FoldBlock foldAt(EditorPane editor, int line) {
        FoldBlock[] folds = ((EditorDocument) editor.getDocument()).getFoldBlocks();
        for (int i = 0; folds != null && i < folds.length; i++) {
            if (folds[i].foldStartLineNumber == line) {
                return folds[i];
            }
        }
        return null;
    }

    /** Whether the text from the offset (of the length) is highlighted, by the editor or its view. */
    static boolean highlighted(EditorPane editor, int offset, int length) {
        Highlighter[] highlighters = {editor.getHighlighter(),
            ((EditorViewEx) editor.getUI().getRootView(editor).getView(0)).getHighlighter()};
        for (Highlighter highlighter : highlighters) {
            for (Highlighter.Highlight h : highlighter.getHighlights()) {
                if (h.getStartOffset() == offset && h.getEndOffset() == offset + length) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<String> labels(Container c) throws Exception {
        List<String> texts = new ArrayList<String>();
        Ide.onEdt(() -> collect(c, texts));
        return texts;
    }

    private static void collect(Container c, List<String> texts) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null) {
                texts.add(((JLabel) child).getText().trim());
            } else if (child instanceof Container) {
                collect((Container) child, texts);
            }
        }
    }

    static JLabel label(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && text.equals(((JLabel) child).getText())) {
                return (JLabel) child;
            }
        }
        return null;
    }

    static ActionButton button(Container c, String tip) {
        for (Component child : c.getComponents()) {
            if (child instanceof ActionButton && tip.equals(((ActionButton) child).getToolTipText())) {
                return (ActionButton) child;
            }
            if (child instanceof Container && button((Container) child, tip) != null) {
                return button((Container) child, tip);
            }
        }
        return null;
    }

    static String selected(Browser browser) throws Exception {
        final String[] name = new String[1];
        Ide.onEdt(() -> {
            Node[] nodes = browser.getProjectView().getSelectedNodes();
            name[0] = nodes.length == 1 ? nodes[0].getDisplayName() : String.valueOf(nodes.length);
        });
        return name[0];
    }

    interface Check {
        boolean holds() throws Exception;
    }

    static void waitFor(Check check) throws Exception {
        waitFor(check, "in time");
    }

    static void waitFor(Check check, String what) throws Exception {
        for (int i = 0; i < 50 && !check.holds(); i++) {
            Thread.sleep(100);
            Ide.onEdt(() -> { });
        }
        assertTrue(check.holds(), what);
    }
}
