package opentools.javadoc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.viewer.TextNodeViewer;

import app.html.ExtendedTextPane;
import opentools.Ide;
import opentools.structure.Steps;
import opentools.ui.javadoc.JavaDocViewer;
import opentools.ui.javadoc.ViewCounters;

/**
 * The Smart.JavaDoc tab (issue 12): the comment of the element picked in its structure tree, one editor a tag,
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

    static Browser browser;
    static Node node;

    @Test
    void editedCommentsOfAMethodAndAClassAreWrittenBackAsJavadocAtTheElementsIndent() throws Throwable {
        Ide.run(SmartJavaDocTest.class, "writeBack");
    }

    static void writeBack() throws Exception {
        open(HELLO);
        pick("greet(String, int)");
        type(editor(0), "person.", " Politely.");
        pick("Hello");
        type(editor(0), "greeter.", " Friendly.");
        assertEquals(HELLO.replace(" * A greeter.\n", " * A greeter. Friendly.\n")
                     .replace("   * Greets a person.\n", "   * Greets a person. Politely.\n   * \n"), source());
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
        return text.getEditor().getText();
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
