package opentools.javadoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import java.awt.event.ActionEvent;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

import app.dialog.layout.CardPanel;
import app.editor.action.ActionItem;
import app.editor.actions.CommentActions;
import app.editor.actions.CommentRemoveActions;
import app.editor.actions.HeadingActions;
import app.editor.actions.InsertActions;
import app.editor.actions.ListActions;
import app.editor.actions.TableActions;
import app.html.ExtendedTextPane;
import opentools.Ide;
import opentools.clipboard.options.IssueHighlightPanel;
import opentools.productivity.ProductivitySettings;
import opentools.structure.Steps;
import opentools.ui.javadoc.JavaDocViewer;
import opentools.ui.javadoc.ViewCounters;

/**
 * The Smart.JavaDoc tab: the comment of the element picked in its structure tree, one editor a tag,
 * written back into the source when the user leaves the tab.
 */
@Timeout(180)
class SmartJavaDocTest {

    static final String HELLO = "package demo;\n"
        + "\n"
        + "import java.io.IOException;\n"
        + "\n"
        + "/**\n"
        + " * A greeter.\n"
        + " */\n"
        + "public class Hello {\n"
        + "  /** How many times. */\n"
        + "  private int count;\n"
        + "\n"
        + "  /**\n"
        + "   * Greets a person.\n"
        + "   * @param name the name\n"
        + "   */\n"
        + "  public String greet(String name, int times) throws IOException {\n"
        + "    return name;\n"
        + "  }\n"
        + "}\n";

    static final String NO_DOC = "  public int noDoc(int value) throws IOException {\n"
        + "    return value;\n"
        + "  }\n"
        + "\n";

    static Browser browser;
    static Node node;

    @Test
    void editedCommentsOfAMethodAndAClassAreWrittenBackAsJavadocAtTheElementsIndent() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "writeBack");
    }

    static void writeBack() throws Exception {
        String text = HELLO.replace("\n  ", "\n    ");
        open(text);
        node.getProject().setProperty("generalFormatting", "blockIndent", "4");
        pick("greet(String, int)");
        type(editor(0), "person.", " Politely.!");
        backSpace(editor(0)); // one character goes
        pick("Hello");
        type(editor(0), "greeter.", " Friendly.");
        assertEquals(text.replace(" * A greeter.\n", " * A greeter. Friendly.\n")
                     .replace("     * Greets a person.\n", "     * Greets a person. Politely.\n     * \n"), source());
    }

    @Test
    void uncommentedMethodGetsFieldsToFillAndFieldAndPackageCommentsShow() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "fields");
    }

    static void fields() throws Exception {
        open("/** The demo package. */\n" + HELLO.replace("  /**\n   * Greets", NO_DOC + "  /**\n   * Greets")
             .replace(" * A greeter.\n", " * A greeter.\n * @see Hello#greet(String, int)\n"));
        pick("noDoc(int)");
        assertTrue(label(view(), "value - ") && label(view(), "Return:") && label(view(), "IOException - "));
        type(editor(1), "", "a number");
        type(editor(2), "", "the number");
        type(editor(3), "", "never");
        pick("count");
        assertTrue(editor(0).getText().contains("How many times."));
        pick("demo");
        assertTrue(editor(0).getText().contains("The demo package."));
        pick("Hello");
        assertTrue(editor(1).getText().contains("Hello#greet(String, int)</a>"), "a reference is not split at its space");
        assertTrue(source().contains("  private int count;\n"
                                     + "\n"
                                     + "  /**\n"
                                     + "   * @param value a number\n"
                                     + "   * \n"
                                     + "   * @return the number\n"
                                     + "   * \n"
                                     + "   * @exception IOException never\n"
                                     + "   */\n"
                                     + "  public int noDoc("));
    }

    @Test
    void uncommentedFieldAndClassGetADescriptionAndTheNextMemberPickedShowsItsOwnComment() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "newComments");
    }

    static void newComments() throws Exception {
        open(HELLO.replace("/**\n * A greeter.\n */\n", "").replace("  /** How many times. */\n", ""));
        pick("count");
        type(editor(0), "", "How many.");
        pick("greet(String, int)");
        assertTrue(editor(0).getText().contains("Greets a person."), "greet shows its own comment after the write-back");
        pick("Hello");
        type(editor(0), "", "A greeter.");
        pick("count");
        assertTrue(source().startsWith("package demo;\n\nimport java.io.IOException;\n\n/**\n * A greeter.\n */\n"
                                       + "public class Hello {\n  /**\n   * How many.\n   */\n  private int count;\n"), source());
    }

    @Test
    void aRemovedAndARenamedTagAreGoneFromTheSource() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "removeAndRename");
    }

    static void removeAndRename() throws Exception {
        open(HELLO.replace("   * @param name the name\n", "   * @param name the name\n   * @since 1.1\n   * @return the name\n"));
        pick("greet(String, int)");
        Ide.focus(editor(2));
        Steps.click(tool(CommentRemoveActions.removeCurrentGroup));
        Ide.focus(editor(2));
        Steps.click(tool(CommentActions.editCommentAction));
        String source = source();
        assertFalse(source.contains("@since") || source.contains("@return") || !source.contains(" the name\n"), source);
    }

    @Test
    void anImageASymbolAndPreformattedTextAreWrittenAsCleanHtml() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "html");
    }

    static void html() throws Exception {
        open(HELLO.replace("   * Greets a person.\n", "   * Greets a person.<br>\n   * By name.\n   * <p>Politely.</p>\n")
             .replace(" * A greeter.\n", " * A greeter.\n * <table><tr><td>cell</td></tr></table>\n"));
        pick("greet(String, int)");
        ExtendedTextPane param = editor(1);
        type(param, "name", "");
        JDialog image = dialog(InsertActions.imageAction, param, "Insert a New Image");
        Ide.onEdt(() -> Ide.find(image, JTextField.class).setText("pic.png"));
        Ide.onEdt(() -> { // the Appearance tab: the spacing "Left and Right:" emptied, counts as not given
            JTabbedPane tabs = Ide.find(image, JTabbedPane.class);
            tabs.setSelectedIndex(tabs.indexOfTab("Appearance"));
            Ide.all(image, JLabel.class).stream().filter(l -> "Left and Right:".equals(l.getText()))
                .map(l -> (JTextField) l.getLabelFor()).forEach(f -> f.setText(""));
        });
        Ide.onEdt(() -> Steps.button(image, "OK").doClick(0));
        JDialog symbol = dialog(InsertActions.specialCharAction, param, "Insert Special Character");
        Ide.onEdt(() -> {
            JTable table = Ide.find(symbol, JTable.class);
            for (int r = 0; r < table.getRowCount(); r++) {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    if (Character.valueOf('\u00b1').equals(table.getValueAt(r, c))) {
                        table.changeSelection(r, c, false, false);
                    }
                }
            }
            Steps.button(symbol, "OK").doClick(0);
        });
        select(editor(0), "Greets");
        Steps.click(tool(HeadingActions.headingGroup));
        String source = source();
        assertTrue(source.contains("   * <pre>\n   * Greets a person.\n   * By name.</pre><p>\n   * Politely.\n   * </p>\n")
                   && source.contains("@param name the name<img src=\"pic.png\" align=\"middle\">&plusmn;\n"), source);
        show(JavaDocViewer.class);
        pick("count");
        pick("greet(String, int)"); // read again from the source
        type(editor(0), "Politely.", " Twice.");
        assertEquals(source.replace("Politely.", "Politely. Twice."), source(), "the second write-back changes only the edit");
        show(JavaDocViewer.class);
        pick("Hello"); // Remove Column in the one cell of the table that ends the comment: the table goes
        ExtendedTextPane comment = editor(0);
        select(comment, "cell");
        Ide.onEdt(() -> TableActions.removeColumnAction.actionPerformed(new ActionEvent(comment, ActionEvent.ACTION_PERFORMED, null)));
        assertTrue(source().contains(" * A greeter.\n") && !source().contains("cell"), source());
    }

    @Test
    void aRuleShowsAsARuleKeepsTextTypedOnItsLineAndGoesOnBackSpaceBelowItAndAPreAfterAParagraphKeepsItsLinesWithHtmlTagsNotSeparated() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "ruleAndPre");
    }

    static void ruleAndPre() throws Exception {
        open(HELLO.replace("   * Greets a person.\n", "   * Greets a person.\n   * <hr>\n   * By name.\n")
             .replace("  /** How many times. */\n", "  /**\n   * How many times.\n   * <pre>\n   *   a = 1;\n   *   b = 2;\n   *   List&lt;String&gt; c;\n   * </pre>\n   * <p>Often.</p>\n   */\n"));
        pick("greet(String, int)");
        assertTrue(ruled(editor(0)), "the rule shows");
        type(editor(0), "By name.", " Twice.");
        String source = source();
        assertTrue(source.contains("   * Greets a person.\n   * </p><hr><p>\n   * By name. Twice.\n"), source);
        show(JavaDocViewer.class);
        pick("count");
        pick("greet(String, int)"); // read again from the source
        assertTrue(ruled(editor(0)), "the rule shows after the write-back");
        type(editor(0), "Twice.", " Again.");
        assertEquals(source.replace("Twice.", "Twice. Again."), source(), "the second write-back changes only the edit");
        show(JavaDocViewer.class);
        pick("count");
        pick("greet(String, int)");
        type(editor(0), "person.\n", "Ab"); // on the rule's line
        backSpace(editor(0)); // takes back the b alone
        assertTrue(source().contains("   * Greets a person.\n   * </p><hr><p>\n   * A\n   * </p><p>\n   * By name."), source());
        show(JavaDocViewer.class);
        pick("count");
        pick("greet(String, int)");
        type(editor(0), "\u00a0\n", ""); // the caret at the start of the paragraph below the rule
        backSpace(editor(0));
        assertFalse(ruled(editor(0)), "BackSpace below the rule removes it");
        assertTrue(source().contains("   * Greets a person.\n   * </p><p>\n   * A\n   * </p><p>\n   * By name. Twice. Again.\n"), source());

        ProductivitySettings.JAVADOC_SEPARATE_TAGS.setBoolean(true); // Separate HTML tags off
        show(JavaDocViewer.class);
        pick("count");
        type(editor(0), "How many times.", " Now.");
        source = source();
        assertTrue(source.matches("(?s).*<pre>\n   \\*   a = 1;\n   \\*   b = 2;\n   \\*   List&lt;String&gt; c;.*"), source);
        show(JavaDocViewer.class);
        pick("greet(String, int)");
        pick("count");
        type(editor(0), "Now.", " Then.");
        assertEquals(source.replace("Now.", "Now. Then."), source(), "the pre's lines are kept at the next write-back");
    }

    /** The view's tool button of the action. */
    static ActionButton tool(javax.swing.Action action) {
        for (ActionButton button : Ide.all(view(), ActionButton.class)) {
            if (button.getAction() == action
                || button.getAction() instanceof ActionItem && ((ActionItem) button.getAction()).getAction() == action) {
                return button;
            }
        }
        throw new AssertionError("no tool button " + action);
    }

    /** Runs the action on the pane as its tool button does and gives the dialog it brings up. */
    static JDialog dialog(final javax.swing.Action action, final ExtendedTextPane pane, final String title) throws Exception {
        Ide.leaveDialog(title);
        SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null)));
        final JDialog[] shown = new JDialog[1];
        Steps.waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    shown[0] = (JDialog) w;
                }
            }
            return shown[0] != null;
        }, 10000, title);
        return shown[0];
    }

    @Test
    void theIssueHighlightStyleChosenInEditorOptionsMarksTheViewsJavadocIssue() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "issueStyle");
    }

    static void issueStyle() throws Exception {
        open(HELLO);
        pick("greet(String, int)"); // no @param times: an issue of the highest priority
        assertEquals(0, painted(Color.blue));
        Ide.leaveDialog("Editor Options");
        Ide.leaveDialog("Choose Color");
        Ide.items(Ide.menu("Tools"));
        SwingUtilities.invokeLater(() -> Ide.item(Ide.menu("Tools"), "Editor Options...").doClick(0));
        Steps.waitFor(() -> dialog("Editor Options") != null, 10000, "Editor Options");
        IssueHighlightPanel styles = Ide.all(dialog("Editor Options"), IssueHighlightPanel.class).get(0);
        Ide.onEdt(() -> {
            Ide.all(styles, JComboBox.class).get(0).setSelectedItem("Highest");
            Ide.all(styles, JComboBox.class).get(1).setSelectedIndex(3); // Double Line
        });
        SwingUtilities.invokeLater(() -> Steps.button(styles, "Color...").doClick(0));
        Steps.waitFor(() -> dialog("Choose Color") != null, 10000, "the colour chooser");
        Ide.onEdt(() -> {
            Ide.all(dialog("Choose Color"), JColorChooser.class).get(0).setColor(Color.blue);
            Steps.button(dialog("Choose Color"), "OK").doClick(0);
            Steps.button(dialog("Editor Options"), "OK").doClick(0);
        });
        Steps.waitFor(() -> painted(Color.blue) > 0, 10000, "the header marked in the chosen blue");
    }

    /** The showing dialog of that title; null when none. */
    static JDialog dialog(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** How many pixels of the colour the view's header (the element's signature above the editors) paints. */
    static int painted(Color color) throws Exception {
        ExtendedTextPane header = null;
        for (ExtendedTextPane pane : panes()) {
            header = header == null && !pane.isEditable() ? pane : header;
        }
        int count = 0;
        for (int[] row : pixels(header)) {
            for (int rgb : row) {
                count += rgb == color.getRGB() ? 1 : 0;
            }
        }
        return count;
    }

    /** Whether the pane paints a rule: a grey line across more than half its width. */
    static boolean ruled(ExtendedTextPane pane) throws Exception {
        for (int[] row : pixels(pane)) {
            int grey = 0;
            for (int rgb : row) {
                grey += rgb == Color.gray.getRGB() ? 1 : 0;
            }
            if (grey > row.length / 2) {
                return true;
            }
        }
        return false;
    }

    /** The pixels the pane paints, row by row. */
    static int[][] pixels(final ExtendedTextPane pane) throws Exception {
        final int[][][] rows = new int[1][][];
        Ide.onEdt(() -> {
            BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
            pane.paint(image.getGraphics());
            rows[0] = new int[image.getHeight()][];
            for (int y = 0; y < image.getHeight(); y++) {
                rows[0][y] = image.getRGB(0, y, image.getWidth(), 1, null, 0, image.getWidth());
            }
        });
        return rows[0];
    }

    @Test
    void boldFromTheToolBarShowsUndoesRedoesAndIsWrittenTabMovesAndCtrlTabIndents() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "toolBar");
    }

    static void toolBar() throws Exception {
        open(HELLO);
        pick("greet(String, int)");
        ExtendedTextPane description = editor(0);
        int at = select(description, "person");
        Steps.click(Steps.tool(view(), "style-bold"));
        assertTrue(bold(description, at), "the selected word shows bold");
        assertTrue(Steps.tool(view(), "utility-undo").isEnabled());
        Steps.click(Steps.tool(view(), "utility-undo"));
        assertFalse(bold(description, at));
        Steps.click(Steps.tool(view(), "utility-redo"));
        assertTrue(bold(description, at));

        press(description, KeyEvent.VK_TAB, 0);
        Steps.waitFor(() -> editor(1).isFocusOwner(), 5000, "Tab to move to the next editor");
        press(editor(1), KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK);
        assertTrue(editor(1).getText().contains("margin-left"), "Ctrl+Tab indents");
        for (ActionButton button : Ide.all(view(), ActionButton.class)) {
            if (button.getAction() == ListActions.listGroup) {
                Steps.click(button);
            }
        }
        assertTrue(editor(1).getText().contains("<ul>"), "the list drop-down's own part makes the marked list");
        assertTrue(source().contains("   * Greets a <b>person</b>.\n"));
    }


    @Test
    void ctrlPageDownMovesToTheNextMemberInTheViewOfTheFileGoneBackTo() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "pageDown");
    }

    static void pageDown() throws Exception {
        final java.io.File other = Ide.file("src/demo/Other.java", HELLO.replace("Hello", "Other"));
        open(HELLO);
        final Node hello = node;
        Ide.onEdt(() -> browser.open(other));
        node = browser.getActiveNode();
        show(JavaDocViewer.class);
        node = hello;
        Ide.onEdt(() -> browser.setActiveNode(hello, true));
        pick("count");
        press(editor(0), KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_DOWN_MASK);
        Steps.waitFor(() -> label(view(), "greet(String, int)"), 5000, "Ctrl+PgDn to show the next member of Hello");
    }

    @Test
    void copyJavadocFromTheRightClickMenuAndTheSelectionFromTheToolBar() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "copy");
    }

    static void copy() throws Exception {
        open(HELLO);
        pick("greet(String, int)");
        final Component cards = Steps.find(view(), CardPanel.class);
        Ide.onEdt(() -> cards.dispatchEvent(new MouseEvent(cards, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
            InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        Ide.onEdt(() -> Steps.shownMenuItem("Copy JavaDoc").doClick());
        assertEquals("/**\n * Greets a person.\n * \n * @param name the name\n */\n", clipboard());

        select(editor(0), "person");
        final Component copy = Steps.tool(view(), "Copy");
        Ide.onEdt(() -> copy.dispatchEvent(new MouseEvent(copy, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
        Steps.click(copy);
        assertEquals("person", clipboard());
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    // ---- the user's steps

    static void open(String text) throws Exception {
        browser = Ide.start(Ide.file("src/demo/Hello.java", text).getPath());
        node = browser.getActiveNode();
        show(JavaDocViewer.class);
    }

    /** Clicks the viewer's tab under the file. */
    static NodeViewer show(final Class type) throws Exception {
        final NodeViewer viewer = browser.getViewerOfType(node, type);
        Ide.onEdt(() -> browser.setActiveViewer(node, viewer, true));
        Steps.flush();
        return viewer;
    }

    /** The Source tab's text. */
    static String source() throws Exception {
        TextNodeViewer text = (TextNodeViewer) show(TextNodeViewer.class);
        String[] shown = new String[1];
        Ide.onEdt(() -> shown[0] = text.getEditor().getText()); // read where Swing writes it
        return shown[0];
    }

    /** Clicks the element in the Smart.JavaDoc structure tree. */
    static void pick(final String element) throws Exception {
        final JTree tree = (JTree) Steps.find(browser.getActiveViewer().getStructureComponent(), JTree.class);
        Steps.waitFor(() -> Steps.node(tree, element) != null, 10000, element + " in the tree");
        Steps.select(tree, Steps.node(tree, element));
        Steps.waitFor(() -> label(view(), element), 10000, element + " in the Smart.JavaDoc view");
    }

    /** Whether a label under c shows the text (the status bar names the element shown). */
    static boolean label(Component c, String text) {
        if (c instanceof javax.swing.JLabel && text.equals(((javax.swing.JLabel) c).getText())) {
            return true;
        }
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            if (label(child, text)) {
                return true;
            }
        }
        return false;
    }

    static ViewCounters view() {
        return ((JavaDocViewer) browser.getActiveViewer()).getDocPane();
    }

    /** The tag editors of the view, top down. */
    static List<ExtendedTextPane> panes() throws Exception {
        List<ExtendedTextPane> out = new ArrayList<ExtendedTextPane>();
        Ide.onEdt(() -> collect(view(), out));
        return out;
    }

    private static void collect(Component c, List<ExtendedTextPane> out) {
        if (c instanceof ExtendedTextPane && c.isShowing()) {
            out.add((ExtendedTextPane) c);
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, out);
            }
        }
    }

    /** The i-th tag editor of the view (the header above them is no editor). */
    static ExtendedTextPane editor(int i) throws Exception {
        List<ExtendedTextPane> editors = new ArrayList<ExtendedTextPane>();
        for (ExtendedTextPane pane : panes()) {
            if (pane.isEditable()) {
                editors.add(pane);
            }
        }
        return editors.get(i);
    }

    /** Clicks into the editor (it gets the focus) and selects the word; gives the word's offset. */
    static int select(final ExtendedTextPane pane, final String word) throws Exception {
        final int[] at = new int[1];
        Ide.onEdt(() -> at[0] = pane.getDocument().getText(0, pane.getDocument().getLength()).indexOf(word));
        Ide.focus(pane);
        Ide.onEdt(() -> pane.select(at[0], at[0] + word.length()));
        return at[0];
    }

    /** Whether the view shows the text at the offset bold. */
    static boolean bold(final ExtendedTextPane pane, final int at) throws Exception {
        final boolean[] bold = new boolean[1];
        Ide.onEdt(() -> {
            javax.swing.text.View v = pane.getUI().getRootView(pane);
            while (v.getViewCount() > 0) {
                v = v.getView(v.getViewIndex(at + 1, javax.swing.text.Position.Bias.Forward));
            }
            bold[0] = javax.swing.text.StyleConstants.isBold(v.getAttributes());
        });
        return bold[0];
    }

    /** The user presses the key with the modifiers in the focused editor. */
    static void press(final ExtendedTextPane pane, final int key, final int modifiers) throws Exception {
        Ide.onEdt(() -> java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
            new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED)));
        Steps.flush();
    }

    /** The user presses BackSpace once in the editor: the key pressed, its character typed, the key released. */
    static void backSpace(final ExtendedTextPane pane) throws Exception {
        Ide.focus(pane);
        Ide.onEdt(() -> {
            java.awt.KeyboardFocusManager focus = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager();
            long now = System.currentTimeMillis();
            focus.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_BACK_SPACE, '\b'));
            focus.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, '\b'));
            focus.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_BACK_SPACE, '\b'));
        });
        Steps.flush();
    }

    /** Types the text after the words in the editor. */
    static void type(final ExtendedTextPane pane, final String after, final String text) throws Exception {
        Ide.onEdt(() -> {
            pane.requestFocusInWindow();
            String shown = pane.getDocument().getText(0, pane.getDocument().getLength());
            pane.setCaretPosition(shown.indexOf(after) + after.length());
            pane.replaceSelection(text);
        });
        Steps.flush();
    }
}
