package opentools.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.structure.Steps;

/**
 * The code generation services the later jobs call: method stubs, import insertion, indenting and
 * statement ranges at the caret, each on the buffer of a Java file opened in the program.
 */
@Timeout(180)
class CodeGenerationTest {

    private static Browser browser;
    private static EditorPane editor;

    /** Starts the program on the file and keeps its window and editor. */
    private static void open(String name, String text) throws Exception {
        browser = Ide.start(Ide.file(name, text).getPath());
        editor = Ide.editor();
    }

    @Test
    void methodStubsOfAnInterfaceFillAnAnonymousClassAtTheCaretAndImportTheirTypes() throws Throwable {
        Ide.run(CodeGenerationTest.class, "methodStubs");
    }

    static void methodStubs() throws Exception {
        open("Finder.java",
             "import java.io.FilenameFilter;\n"
             + "\n"
             + "public class Finder {\n"
             + "    public void find() {\n"
             + "        FilenameFilter filter = new FilenameFilter()\n"
             + "    }\n"
             + "}\n");
        caretAfter("new FilenameFilter()");
        final JBProject project = (JBProject) browser.getActiveProject();
        final JotClass filter = project.getJotPackages().getClass("java.io.FilenameFilter");
        assertNotNull(filter);

        Steps.onEdt(new Runnable() {
            public void run() {
                MethodStubGenerator.insertMethodStubsAtCaret(editor, project, filter, false, 3, false, true,
                                                             null, null, false);
            }
        });

        assertEquals("import java.io.FilenameFilter;\n"
                     + "import java.io.File;\n"
                     + "\n"
                     + "public class Finder {\n"
                     + "    public void find() {\n"
                     + "        FilenameFilter filter = new FilenameFilter() {\n"
                     + "          public boolean accept(File file, String string) {\n"
                     + "            /**@todo Implement this accept() method*/\n"
                     + "            throw new UnsupportedOperationException(\"Method accept() not yet implemented.\");\n"
                     + "          }\n"
                     + "        };\n"
                     + "    }\n"
                     + "}\n", text());
    }

    @Test
    void anImportGoesAfterTheLastImportOrThePackageAndTheCaretStaysOnItsText() throws Throwable {
        Ide.run(CodeGenerationTest.class, "importPlace");
    }

    static void importPlace() throws Exception {
        open("Basket.java",
             "package shop;\n"
             + "\n"
             + "import java.util.List;\n"
             + "\n"
             + "public class Basket {\n"
             + "    List items;\n"
             + "}\n");
        caretAfter("List items");
        insertImport("java.io", "File", false, 3);
        assertEquals("package shop;\n"
                     + "\n"
                     + "import java.util.List;\n"
                     + "import java.io.File;\n"
                     + "\n"
                     + "public class Basket {\n"
                     + "    List items;\n"
                     + "}\n", text());
        assertEquals(text().indexOf("List items") + "List items".length(), caret());

        Steps.onEdt(new Runnable() {
            public void run() {
                editor.setText("package shop;\n\npublic class Basket {\n}\n");
            }
        });
        insertImport("java.io", "File", false, 3);
        assertEquals("package shop;\n\nimport java.io.File;\n\npublic class Basket {\n}\n", text());
    }

    @Test
    void whatIsImportedAlreadyIsLeftAloneAndManyImportsOfAPackageCollapseIntoOne() throws Throwable {
        Ide.run(CodeGenerationTest.class, "importCollapse");
    }

    static void importCollapse() throws Exception {
        String basket = "package shop;\n"
            + "\n"
            + "import java.util.List;\n"
            + "import java.util.Map;\n"
            + "\n"
            + "public class Basket {\n"
            + "}\n";
        open("Basket.java", basket);

        insertImport("java.util", "List", true, 2);
        insertImport("java.lang", "String", true, 2);
        insertImport("shop", "Order", true, 2);
        assertEquals(basket, text(), "an import already there, of java.lang or of the own package adds nothing");

        insertImport("java.util", "Set", true, 2);
        assertEquals("package shop;\n"
                     + "\n"
                     + "import java.util.*;\n"
                     + "\n"
                     + "public class Basket {\n"
                     + "}\n", text());
        insertImport("java.util", "Iterator", true, 2);
        assertEquals(1, count(text(), "import "), "the wildcard covers the next class of the package");
    }

    @Test
    void theIndentAtTheCaretIsOneLevelBeyondTheLineOfTheOpenBrace() throws Throwable {
        Ide.run(CodeGenerationTest.class, "indentAtCaret");
    }

    static void indentAtCaret() throws Exception {
        open("Orders.java",
             "public class Orders {\n"
             + "    public void check(int x) {\n"
             + "        if (x > 0) { // } in a comment\n"
             + "            String s = \"}\";\n"
             + "\n"
             + "        }\n"
             + "    }\n"
             + "}\n");
        caretAfter("\"}\";\n");
        final int[] indent = new int[2];
        Steps.onEdt(new Runnable() {
            public void run() {
                indent[0] = new CodeFormatter().indentAtCaret(editor);
            }
        });
        assertEquals(8 + 2, indent[0], "the braces in the comment and the string do not count");

        caretAfter("\n    }\n");
        Steps.onEdt(new Runnable() {
            public void run() {
                indent[1] = new CodeFormatter().indentAtCaret(editor);
            }
        });
        assertEquals(0 + 2, indent[1], "after the method's end the class brace is the open one");
    }

    @Test
    void anExitStatementAtTheCaretGivesItsRangeAndTheRangeOfWhatItLeaves() throws Throwable {
        Ide.run(CodeGenerationTest.class, "statementRanges");
    }

    static void statementRanges() throws Exception {
        String orders = "public class Orders {\n"
            + "    public int count(int[] values) {\n"
            + "        int n = 0;\n"
            + "        for (int i = 0; i < values.length; i++) {\n"
            + "            if (values[i] < 0) {\n"
            + "                break;\n"
            + "            }\n"
            + "            if (values[i] == 0) {\n"
            + "                continue;\n"
            + "            }\n"
            + "            n++;\n"
            + "        }\n"
            + "        return n;\n"
            + "    }\n"
            + "}\n";
        open("Orders.java", orders);
        String loop = orders.substring(orders.indexOf("for ("), orders.indexOf("        return n;") - 1);
        String method = orders.substring(orders.indexOf("public int count"), orders.lastIndexOf("    }") + 5);

        assertRange("break", "break;", loop);
        assertRange("continue", "continue;", loop);
        assertRange("n;", "return n;", method);
        assertNull(rangeAt(orders.indexOf("n++")), "a plain statement has no range");
    }

    // ---- helpers

    private static void assertRange(String caretBefore, String statement, String block) throws Exception {
        String text = text();
        OffsetRange range = rangeAt(text.indexOf(caretBefore));
        assertNotNull(range, "a range at " + caretBefore);
        assertEquals(statement, text.substring(range.startOffset, range.endOffset));
        assertEquals(block, text.substring(range.blockStartOffset, range.blockEndOffset));
    }

    private static OffsetRange rangeAt(final int offset) throws Exception {
        final OffsetRange[] range = new OffsetRange[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                SourceInfo info = ((JavaFileNode) browser.getActiveNode()).getSourceInfo();
                range[0] = CaretRangeFinder.findRangeAt(editor, info, offset);
            }
        });
        return range[0];
    }

    private static void insertImport(final String pkg, final String name, final boolean collapse, final int threshold)
        throws Exception {
        final boolean[] done = new boolean[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                done[0] = ImportManager.insertImport(editor, pkg, name, collapse, threshold);
            }
        });
        assertTrue(done[0], "insertImport " + pkg + "." + name);
    }

    private static void caretAfter(final String before) throws Exception {
        Steps.onEdt(new Runnable() {
            public void run() {
                int at = editor.getText().indexOf(before);
                if (at < 0) {
                    fail("no " + before + " in the editor");
                }
                editor.setCaretPosition(at + before.length());
            }
        });
    }

    private static String text() throws Exception {
        final String[] text = new String[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                text[0] = editor.getText();
            }
        });
        return text[0];
    }

    private static int caret() throws Exception {
        final int[] caret = new int[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                caret[0] = editor.getCaretPosition();
            }
        });
        return caret[0];
    }

    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
