package opentools.javadoc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.productivity.InsightSettings;
import opentools.structure.Steps;

/**
 * Easy.JavaDoc: Productivity! > Easy.JavaDoc writes a comment for the method or class at the caret, with
 * the tags the project's JavaDoc settings ask for.
 */
@Timeout(180)
class EasyJavaDocTest {

    @Test
    void easyJavadocCommentsAMethodAndOverwritesTheClassCommentWithTheProjectsDeprecatedTag() throws Throwable {
        Ide.run(EasyJavaDocTest.class, "easyJavaDoc");
    }

    static void easyJavaDoc() throws Exception {
        Browser browser = Ide.start(Ide.file("src/demo/Twice.java", "package demo;\n"
            + "\n"
            + "/** Old. */\n"
            + "public class Twice {\n"
            + "  public int twice(int value) {\n"
            + "    return 2 * value;\n"
            + "  }\n"
            + "}\n").getPath());
        JBProject project = (JBProject) browser.getActiveProject();
        InsightSettings.setJdMDeprecated(project, true);
        InsightSettings.setJdCDeprecated(project, true);
        InsightSettings.setJdPolicy(project, 1);
        final EditorPane editor = Ide.editor();
        easyJavaDocAt(editor, "return 2");
        assertEquals(editor.getText().indexOf("return 2"), editor.getCaretPosition(), "the caret stays on its text");
        easyJavaDocAt(editor, "class Twice");
        assertEquals("package demo;\n"
                     + "\n"
                     + "/**\n"
                     + " *   TODO: Insert description of the class here.....\n"
                     + " * @deprecated \n"
                     + " */\n"
                     + "public class Twice {\n"
                     + "  /**\n"
                     + "   * TODO: Insert description of the method here.....\n"
                     + "   * @return \n"
                     + "   * @param value\n"
                     + "   * @deprecated \n"
                     + "   */\n"
                     + "  public int twice(int value) {\n"
                     + "    return 2 * value;\n"
                     + "  }\n"
                     + "}\n", editor.getText());
    }

    /** Clicks the caret onto the text and chooses Productivity! > Easy.JavaDoc. */
    static void easyJavaDocAt(final EditorPane editor, final String text) throws Exception {
        Ide.focus(editor);
        Ide.onEdt(() -> editor.setCaretPosition(editor.getText().indexOf(text)));
        final JMenu productivity = Ide.menu("Productivity!");
        Ide.items(productivity);
        Ide.onEdt(() -> Ide.item(productivity, "Easy.JavaDoc").doClick(0));
        Steps.flush();
    }
}
