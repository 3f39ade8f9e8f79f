package opentools.insight;

import static opentools.insight.InsightPopupsTest.items;
import static opentools.insight.InsightPopupsTest.key;
import static opentools.insight.InsightPopupsTest.open;
import static opentools.insight.InsightPopupsTest.popup;
import static opentools.insight.InsightPopupsTest.type;
import static opentools.insight.InsightPopupsTest.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.insight.java.MemberPopup;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.editor.EditorPane;

import opentools.Ide;
import opentools.highlight.ReferenceHighlighter;
import opentools.ui.editor.EditorHighlightRegistry;
import opentools.insight.popup.ContextHost;
import opentools.productivity.InsightSettings;

/**
 * The insight jobs, each from a start of the program on a project of several classes (Base and Holder
 * compiled into the output folder), driven as a user does: menu item or key, typed filter, chosen items, Enter.
 */
@Timeout(180)
class InsightJobsTest {

    static final String HELLO = "package demo;\n\npublic class Hello extends Base implements Runnable {\n"
        + "    private String name;\n    private boolean active;\n    private int count;\n    private Holder items = new Holder();\n\n"
        + "    public Hello(String name) {\n        this.name = name;\n    }\n\n"
        + "    public boolean isActive() {\n        return active;\n    }\n\n"
        + "    public void setActive(boolean active) {\n        this.active = active;\n    }\n\n"
        + "    public void greet(String who, int times) {\n        System.out.println(\"Hello \" + who);\n    }\n\n"
        + "    public void run() {\n        greet(getTitle(), 1);\n    }\n\n"
        + "    public static void main(String[] args) {\n        new Hello(\"x\").run();\n    }\n}\n";

    static final String USER = "package demo;\n\npublic class User {\n    private Hello hello;\n\n"
        + "    void touch(Hello hello) {\n        hello.run();\n    }\n}\n";

    /** Starts on the project with Hello open, the caret after the mark. */
    static EditorPane start(String mark) throws Exception {
        return start("src/demo/Hello.java", HELLO, mark);
    }

    /** Starts on the project (Hello in its source) with the file open, the caret after the mark. */
    static EditorPane start(String name, String text, String mark) throws Exception {
        Ide.file("src/demo/Hello.java", HELLO);
        Ide.file("src/demo/Base.java", "package demo;\n\n/** The base. */\npublic abstract class Base {\n    protected String title;\n\n"
            + "    public Base() {\n    }\n\n    public Base(String title) {\n        this.title = title;\n    }\n\n"
            + "    public String getTitle() {\n        return title;\n    }\n\n    public void reset() {\n    }\n\n"
            + "    protected abstract void describe(int depth);\n}\n");
        Ide.file("src/demo/Holder.java", "package demo;\n\npublic class Holder {\n    public void add(Object o) {\n    }\n\n"
            + "    public void clear() {\n    }\n}\n");
        return open(name, text, mark, "demo/Base.java", "demo/Holder.java");
    }

    /** Runs the item of the Productivity! menu. */
    static void menu(String menu, String item) throws Exception {
        Ide.items(Ide.menu(menu));
        Ide.onEdt(() -> Ide.item(Ide.menu(menu), item).doClick(0));
    }

    /** Chooses the items of the popup's list whose text holds one of the names, as Ctrl+clicks do. */
    static void choose(ContextHost popup, String... names) throws Exception {
        Ide.onEdt(() -> {
            JList list = popup.getList();
            List<Integer> chosen = new ArrayList<Integer>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                for (String name : names) {
                    if (label(list.getModel().getElementAt(i)).contains(name)) {
                        chosen.add(i);
                    }
                }
            }
            assertEquals(names.length, chosen.size(), names(list));
            list.setSelectedIndices(chosen.stream().mapToInt(Integer::intValue).toArray());
        });
    }

    static int line(EditorPane editor) throws Exception {
        int[] line = new int[1];
        Ide.onEdt(() -> line[0] = editor.getDocument().getDefaultRootElement().getElementIndex(editor.getCaretPosition()) + 1);
        return line[0];
    }

    @Test
    void overrideAndConstructorsInsightInsertTheChosenMethodsAndConstructors() throws Throwable {
        Ide.run(InsightJobsTest.class, "overrideAndConstructors");
    }

    static void overrideAndConstructors() throws Exception {
        EditorPane editor = start("    }\n\n    public static");
        menu("Productivity!", "Override.Insight");
        ContextHost popup = popup(true);
        choose(popup, "describe", "reset");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the chosen methods are inserted", () -> editor.getText().contains("protected void describe(int depth)")
            && editor.getText().contains("super.reset();"));
        assertFalse(popup.isShowing());
        key(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        ContextHost constructors = popup(true);
        assertEquals("[Base()]", names(constructors.getList()), "Base(String) is there already as Hello(String)");
        choose(constructors, "Base()");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the chosen constructor is inserted", () -> editor.getText().contains("public Hello() {"));
    }

    @Test
    void delegateInsightWritesDelegatingMethodsForTheChosenFieldAndMethods() throws Throwable {
        Ide.run(InsightJobsTest.class, "delegate");
    }

    static void delegate() throws Exception {
        // a compiled interface whose getSelectedObjects() returns an array (Object[]): no delegate, the list still shows
        EditorPane editor = start("src/demo/Hello.java", HELLO.replace("implements Runnable", "implements Runnable, java.awt.ItemSelectable"),
            "    }\n\n    public static");
        menu("Productivity! Pro", "Delegate.Insight");
        ContextHost fields = popup(true);
        Ide.onEdt(() -> assertTrue(names(fields.getList()).contains("items"), names(fields.getList())));
        choose(fields, "items");
        key(KeyEvent.VK_ENTER, 0);
        ContextHost methods = popup(true);
        choose(methods, "add", "clear");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the delegating methods are inserted", () -> editor.getText().contains("items.add(")
            && editor.getText().contains("items.clear();"));
        // in an interface, the constant of the interface it extends is offered
        Ide.file("src/demo/Named.java", "package demo;\n\npublic interface Named {\n    String PREFIX = \"Mr. \";\n}\n");
        File person = Ide.file("src/demo/Person.java", "package demo;\n\npublic interface Person extends Named {\n    String name();\n}\n");
        Ide.onEdt(() -> Browser.getActiveBrowser().open(person));
        waitFor("the interface opens", () -> Ide.editor().getText().contains("interface Person"));
        Ide.onEdt(() -> Ide.editor().setCaretPosition(Ide.editor().getText().indexOf("name();")));
        Ide.focus(Ide.editor());
        menu("Productivity! Pro", "Delegate.Insight");
        ContextHost constants = popup(true);
        Ide.onEdt(() -> assertTrue(names(constants.getList()).contains("PREFIX"), names(constants.getList())));
    }

    @Test
    void theCreatorsInsertTheAccessorsOfTheChosenFieldsAndOfferOnlyFieldsWithoutThem() throws Throwable {
        Ide.run(InsightJobsTest.class, "accessors");
    }

    static void accessors() throws Exception {
        EditorPane editor = start("src/demo/Hello.java", HELLO.replace("    private int count;\n", "    private int count;\n<<<<<<< HEAD\n=======\n>>>>>>> other\n"),
            "    }\n\n    public static"); // merge marks: no field of javac's error
        InsightSettings.setJdGenerate((JBProject) Browser.getActiveBrowser().getActiveProject(), true);
        menu("Productivity!", "Get.Creator");
        ContextHost getters = popup(true);
        assertEquals("[count, items, name]", names(getters.getList()));
        choose(getters, "name");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the getter is inserted", () -> editor.getText().contains("getName()"));
        assertTrue(editor.getText().contains("     * @return \n     */\n    public java.lang.String getName()"), "the getter's comment");
        InsightSettings.setJdAutoDescr((JBProject) Browser.getActiveBrowser().getActiveProject(), true); // Describe getters and setters
        menu("Productivity!", "Set.Creator");
        ContextHost setters = popup(true);
        assertEquals("[count, items, name]", names(setters.getList()));
        choose(setters, "count");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the setter is inserted", () -> editor.getText().contains("setCount("));
        assertTrue(editor.getText().contains("     * @param countValue new value of count field\n     */\n    public void setCount(int countValue)"),
            "the setter's comment names its parameter: " + editor.getText());
        menu("Productivity!", "GetSet.Creator");
        ContextHost both = popup(true);
        assertEquals("[count, items, name]", names(both.getList()), "the fields without getter or setter");
        choose(both, "items");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("getter and setter are inserted", () -> editor.getText().contains("getItems()") && editor.getText().contains("setItems("));
    }

    /** The labels of the list's items: members by name, methods with their parameters. */
    static String names(JList list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            names.add(label(list.getModel().getElementAt(i)));
        }
        return names.toString();
    }

    static String label(Object item) {
        return item instanceof JotField ? ((JotField) item).getName() : item.toString();
    }


    @Test
    void browseInsightListsTheClassesOfTheTypedPrefixWithTheirHelpAndOpensTheChosenClass() throws Throwable {
        Ide.run(InsightJobsTest.class, "browseInsight");
    }

    static void browseInsight() throws Exception {
        docs();
        start("greet(getTi");
        key(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
        ContextHost popup = popup(false);
        type("Base"); // the JDK's classes are listed too
        waitFor("the typed name selects its class", () -> "demo.Base".equals(InsightPopupsTest.selected(popup.getList())));
        waitFor("the class help shows beside", () -> shown().contains("BASE-DOC"));
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the class's source opens", () -> Ide.editor().getText().contains("public abstract class Base"));
    }

    @Test
    void ctrlF1InBrowseMembersShowsTheChosenMembersHelpBesideTheList() throws Throwable {
        Ide.run(InsightJobsTest.class, "browseMembersHelp");
    }

    static void browseMembersHelp() throws Exception {
        docs();
        start("greet(getTi");
        menu("Search", "Browse Members");
        JList list = popup(true).getList();
        for (String member : new String[] { "greet", "run", "greet" }) {
            Ide.onEdt(() -> { // a click on the member, the list having the focus
                int row = 0;
                while (!String.valueOf(list.getModel().getElementAt(row)).startsWith(member)) {
                    row++;
                }
                Rectangle cell = list.getCellBounds(row, row);
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
                    list.dispatchEvent(new MouseEvent(list, id, System.currentTimeMillis(), 0, cell.x + 5, cell.y + 3, 1, false, MouseEvent.BUTTON1));
                }
            });
            Ide.focus(list);
            key(KeyEvent.VK_F1, InputEvent.CTRL_DOWN_MASK);
            String doc = member.toUpperCase() + "-DOC";
            waitFor(member + "'s help beside the list", () -> shown().contains(doc) && !shown().contains(doc.equals("RUN-DOC") ? "GREET-DOC" : "RUN-DOC"));
        }
    }

    @Test
    void helpInsightShowsTheMembersSectionFromTheProjectDocsOrAnArchiveAndFollowsItsLinks() throws Throwable {
        Ide.run(InsightJobsTest.class, "helpInsight");
    }

    static void helpInsight() throws Exception {
        docs();
        EditorPane editor = start("greet(getTi");
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("out.print") + 6));
        menu("Productivity!", "Help.Insight");
        waitFor("the member's section from the install's archive", () -> shown().contains("PRINTLN-DOC"));
        assertFalse(shown().contains("FLUSH-DOC"), "only the member's section: " + shown());
        key(KeyEvent.VK_ESCAPE, 0);
        Ide.focus(editor);
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("greet(getTi")));
        menu("Productivity!", "Help.Insight.OnMember");
        waitFor("the member's section from the project's doc folder", () -> shown().contains("RUN-DOC"));
        assertFalse(shown().contains("GREET-DOC"), "only the member's section: " + shown());
        Ide.onEdt(() -> {
            JEditorPane page = page("RUN-DOC");
            Rectangle r = page.modelToView(page.getDocument().getText(0, page.getDocument().getLength()).indexOf("greet") + 1);
            page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
        });
        waitFor("the link opens", () -> shown().contains("GREET-DOC"));
    }

    @Test
    void hyperlinksGoToTheDeclarationOnCtrlClickAndShowTheMemberOrItsHelpOnHover() throws Throwable {
        Ide.run(InsightJobsTest.class, "hyperlinks");
    }

    static void hyperlinks() throws Exception {
        docs();
        EditorPane editor = start("greet(getTi");
        int word = HELLO.indexOf("greet(getTi") + 2;
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("public static")));
        hover(editor, word, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL);
        waitFor("Ctrl+hover shows the member: " + shown(), () -> shown().contains("Member:"));
        click(editor, word, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL);
        waitFor("Ctrl+click goes to the declaration", () -> line(editor) == 21);
        hover(editor, word, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT);
        waitFor("Alt+hover shows the help", () -> shown().contains("GREET-DOC"));
        InsightPopupsTest.send(KeyEvent.KEY_RELEASED, KeyEvent.VK_ALT, 0, KeyEvent.CHAR_UNDEFINED);
    }

    @Test
    void helpInsightHoverAndCtrlClickReachTheMembersOfAnotherProjectClassAndCtrlClickAParameterGoesToIt() throws Throwable {
        Ide.run(InsightJobsTest.class, "otherClass");
    }

    static void otherClass() throws Exception {
        docs();
        EditorPane editor = start("src/demo/User.java", USER, "hello.ru");
        menu("Productivity!", "Help.Insight");
        waitFor("the help of Hello.run", () -> shown().contains("RUN-DOC"));
        key(KeyEvent.VK_ESCAPE, 0);
        Ide.focus(editor);
        int run = USER.indexOf("hello.run") + 7;
        hover(editor, run, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL);
        waitFor("Ctrl+hover shows Hello.run", () -> shown().contains("demo.Hello run"));
        click(editor, run - 4, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL);
        waitFor("Ctrl+click on the parameter goes to it, not to the field", () -> line(editor) == 6);
        click(editor, run, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_CONTROL);
        waitFor("Ctrl+click opens Hello at run()", () -> Ide.editor().getText().equals(HELLO) && line(Ide.editor()) == 25);
    }

    @Test
    void altClickAndF1InBrowseMembersShowTheProjectMembersJavadocPageInTheHelpWindow() throws Throwable {
        Ide.run(InsightJobsTest.class, "projectJavadoc");
    }

    static void projectJavadoc() throws Exception {
        System.setProperty("user.home", new File(System.getProperty("user.home"), "my home").getPath()); // the project's folder has a space
        docs();
        EditorPane editor = start("greet(getTi");
        hover(editor, HELLO.indexOf("greet(getTi") + 2, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT);
        click(editor, HELLO.indexOf("greet(getTi") + 2, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT);
        waitFor("Alt+click shows the page", () -> helpPage().contains("GREET-DOC"));
        Ide.onEdt(() -> helpWindow().setVisible(false));
        Ide.focus(editor);
        menu("Search", "Browse Members");
        ContextHost popup = popup(true);
        type("ru");
        waitFor("the list shows run()", () -> popup.getList().getModel().getSize() == 1);
        key(KeyEvent.VK_F1, 0);
        waitFor("F1 shows the page", () -> helpPage().contains("RUN-DOC"));
        Ide.onEdt(() -> helpWindow().dispose()); // the Help window is no part of the browser, which closes at the end
    }

    /** The text of the page in the Help window, when it shows. */
    static String helpPage() {
        return helpWindow() == null ? "" : Ide.find(helpWindow(), JEditorPane.class).getText();
    }

    /** The Help window, when it shows. */
    static Window helpWindow() {
        for (Window w : Window.getWindows()) {
            if (w instanceof java.awt.Frame && "Help".equals(((java.awt.Frame) w).getTitle()) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    @Test
    void ctrlSpaceListsTheMembersOfTheTypeBeforeTheCaretAndShiftF1ShowsTheHelpOfTheChosenOne() throws Throwable {
        Ide.run(InsightJobsTest.class, "memberList");
    }

    static void memberList() throws Exception {
        docs();
        start("src/demo/User.java", USER, "hello.ru");
        key(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
        JList[] list = new JList[1];
        waitFor("Ctrl+Space lists Hello's members, run chosen", () -> {
            for (Window w : Window.getWindows()) {
                list[0] = w instanceof MemberPopup && w.isShowing() ? ((MemberPopup) w).getList() : list[0];
            }
            return list[0] != null && "run".equals(String.valueOf(list[0].getSelectedValue()));
        });
        assertTrue(InsightPopupsTest.items(list[0]).contains("greet, hashCode"), InsightPopupsTest.items(list[0]));
        Thread.sleep(1500); // the plug-in looks for the host's member list every second
        key(KeyEvent.VK_UP, 0);
        key(KeyEvent.VK_F1, InputEvent.SHIFT_DOWN_MASK);
        waitFor("Shift+F1 shows the help of Base.reset", () -> shown().contains("RESET-DOC"));
    }

    static void hover(EditorPane editor, int offset, int modifiers, int key) throws Exception {
        InsightPopupsTest.send(KeyEvent.KEY_PRESSED, key, modifiers, KeyEvent.CHAR_UNDEFINED);
        mouse(editor, offset, MouseEvent.MOUSE_MOVED, modifiers);
    }

    /** Clicks at the offset with the modifier's key held. */
    static void click(EditorPane editor, int offset, int modifiers, int key) throws Exception {
        InsightPopupsTest.send(KeyEvent.KEY_PRESSED, key, modifiers, KeyEvent.CHAR_UNDEFINED);
        mouse(editor, offset, MouseEvent.MOUSE_PRESSED, modifiers);
        mouse(editor, offset, MouseEvent.MOUSE_RELEASED, modifiers);
        mouse(editor, offset, MouseEvent.MOUSE_CLICKED, modifiers);
        InsightPopupsTest.send(KeyEvent.KEY_RELEASED, key, 0, KeyEvent.CHAR_UNDEFINED);
    }

    static void mouse(EditorPane editor, int offset, int id, int modifiers) throws Exception {
        Ide.onEdt(() -> {
            Rectangle r = editor.modelToView(offset);
            editor.dispatchEvent(new MouseEvent(editor, id, System.currentTimeMillis(), modifiers | (id == MouseEvent.MOUSE_MOVED
                ? 0 : InputEvent.BUTTON1_DOWN_MASK), r.x + 2, r.y + r.height / 2, 1, false, id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1));
        });
    }

    @Test
    void clipboardInsightListsTheCopiesNewestFirstAndPastesTheChosenOne() throws Throwable {
        Ide.run(InsightJobsTest.class, "clipboard");
    }

    static void clipboard() throws Exception {
        EditorPane editor = start("    }\n\n    public static");
        for (String copied : new String[] { "boolean active;", "boolean active;", "int count;", "String name;" }) {
            Ide.onEdt(() -> editor.select(HELLO.indexOf(copied), HELLO.indexOf(copied) + copied.length()));
            key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
        }
        Ide.onEdt(() -> editor.setCaretPosition(HELLO.indexOf("    public static")));
        key(KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        ContextHost popup = popup(true);
        List<String> copies = new ArrayList<String>();
        Ide.onEdt(() -> InsightPopupsTest.texts(popup.getList(), copies));
        assertTrue(copies.toString().matches(".*String name;.*int count;.*boolean active;.*"), "newest first: " + copies);
        key(KeyEvent.VK_DOWN, 0);
        key(KeyEvent.VK_DOWN, 0);
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the chosen copy is pasted", () -> editor.getText().contains("int count;    public static"));
    }

    @Test
    void referenceHighlightingUnderlinesAndListsTheReferencesAndEscapeClearsThem() throws Throwable {
        Ide.run(InsightJobsTest.class, "references");
    }

    static void references() throws Exception {
        EditorPane editor = start("private boolean act");
        key(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);
        waitFor("the references are underlined", () -> underlined(editor) >= 4);
        List<String> listed = new ArrayList<String>();
        Ide.onEdt(() -> rows(SwingUtilities.getWindowAncestor(editor), listed));
        assertTrue(listed.toString().contains("private boolean active;"), "the references are listed: " + listed);
        key(KeyEvent.VK_ESCAPE, 0);
        waitFor("Escape clears them", () -> underlined(editor) == 0);
    }

    /** The rows of the trees showing under c. */
    static void rows(Component c, List<String> out) {
        if (c instanceof JTree && c.isShowing()) {
            for (int i = 0; i < ((JTree) c).getRowCount(); i++) {
                out.add(String.valueOf(((JTree) c).getPathForRow(i).getLastPathComponent()));
            }
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                rows(child, out);
            }
        }
    }

    static int underlined(EditorPane editor) {
        int n = 0;
        for (Object group : EditorHighlightRegistry.getInstance().getGroupsOfType(editor, ReferenceHighlighter.class)) {
            n += ((ReferenceHighlighter) group).getHighlights().length;
        }
        return n;
    }

    @Test
    void easyJavaDocInsightListsTheMembersWithoutACommentAndCommentsTheChosenOnes() throws Throwable {
        Ide.run(InsightJobsTest.class, "easyJavaDoc");
    }

    static void easyJavaDoc() throws Exception {
        EditorPane editor = start("    }\n\n    public static");
        key(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        ContextHost popup = popup(true);
        String offered = names(popup.getList());
        assertTrue(offered.contains("greet") && offered.contains("run"), offered);
        choose(popup, "greet", "run");
        key(KeyEvent.VK_ENTER, 0);
        waitFor("the chosen members get a comment", () -> editor.getText().matches("(?s).*\\*/\\s*public void greet.*\\*/\\s*public void run.*"));
        assertFalse(editor.getText().matches("(?s).*\\*/\\s*public boolean isActive.*"), editor.getText());
    }

    /**
     * JDK 1.4-style javadoc pages: demo/Hello.html in the project's doc folder, demo/Base.html and
     * java/io/PrintStream.html in an archive in the install's doc folder; each member's section marked with its own text.
     */
    static void docs() throws Exception {
        Ide.file("doc/demo/Hello.html", page("Hello", "demo.Base", "run()", "RUN-DOC <A HREF=\"Hello.html#greet(java.lang.String, int)\">greet</A>",
            "greet(java.lang.String, int)", "GREET-DOC"));
        File zip = new File(System.getProperty("primetime.install.dir"), "doc/demo-api.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("demo/Base.html"));
            out.write(page("Base", "java.lang.Object", "getTitle()", "TITLE-DOC", "reset()", "RESET-DOC").getBytes());
            out.putNextEntry(new ZipEntry("java/io/PrintStream.html"));
            out.write(page("PrintStream", "java.lang.Object", "flush()", "FLUSH-DOC", "println(java.lang.String)", "PRINTLN-DOC").getBytes());
        }
    }

    static String page(String name, String parent, String... members) {
        StringBuilder html = new StringBuilder("<HTML>\n<HEAD>\n<TITLE>\n" + name + "\n</TITLE>\n</HEAD>\n<BODY BGCOLOR=\"white\">\n"
            + "<!-- ========= START OF TOP NAVBAR ======= -->\n<A NAME=\"navbar_top\"><!-- --></A>\n"
            + "<!-- ========= END OF TOP NAVBAR ========= -->\n<HR>\n<!-- ======== START OF CLASS DATA ======== -->\n"
            + "<H2>\n<FONT SIZE=\"-1\">\ndemo</FONT>\n<BR>\nClass " + name + "</H2>\n<PRE>\n" + parent + "\n</PRE>\n<HR>\n"
            + "<P>\n" + name.toUpperCase() + "-DOC\n<P>\n<HR>\n\n<A NAME=\"method_detail\"><!-- --></A>\n"
            + "<TABLE BORDER=\"1\" WIDTH=\"100%\" CELLPADDING=\"3\" CELLSPACING=\"0\">\n<TR BGCOLOR=\"#CCCCFF\">\n"
            + "<TD COLSPAN=1><FONT SIZE=\"+2\">\n<B>Method Detail</B></FONT></TD>\n</TR>\n</TABLE>\n");
        for (int i = 0; i < members.length; i += 2) {
            String member = members[i];
            html.append("\n<A NAME=\"" + member + "\"><!-- --></A><H3>\n" + member.substring(0, member.indexOf('(')) + "</H3>\n"
                + "<PRE>\npublic void <B>" + member + "</B></PRE>\n<DL>\n<DD>" + members[i + 1] + "\n<P>\n<DD><DL>\n</DL>\n</DD>\n</DL>\n"
                + (i + 2 < members.length ? "<HR>\n" : ""));
        }
        return html.append("<!-- ========= END OF CLASS DATA ========= -->\n<HR>\n</BODY>\n</HTML>\n").toString();
    }

    /** The texts showing in every window. */
    static String shown() throws Exception {
        List<String> texts = new ArrayList<String>();
        Ide.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    InsightPopupsTest.texts(w, texts);
                }
            }
        });
        return texts.toString();
    }

    /** The showing page whose text holds the mark. */
    static JEditorPane page(String mark) {
        for (Window w : Window.getWindows()) {
            JEditorPane page = Ide.find(w, JEditorPane.class);
            if (page != null && !(page instanceof EditorPane) && page.getText().contains(mark)) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + mark);
    }
}
