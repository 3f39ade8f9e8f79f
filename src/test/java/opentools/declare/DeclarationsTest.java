package opentools.declare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import opentools.insight.javadoc.JavaDocPlugin;
import opentools.productivity.InsightSettings;
import opentools.Ide;
import opentools.structure.Steps;

/**
 * Declarations: the parse node found at the caret and the declaration printed for it, through
 * the path of their callers (Easy.JavaDoc, the insight actions): the open editor, its caret, the project's model.
 */
@Timeout(180)
class DeclarationsTest {

    static final String CALCULATOR =
        "import java.io.IOException;\n"                                       // 1
        + "\n"                                                                // 2
        + "public class Calculator implements Runnable {\n"                   // 3
        + "    private int total;\n"                                          // 4
        + "\n"                                                                // 5
        + "    public int add(int first, int second) throws IOException {\n"  // 6
        + "        return first + second;\n"                                  // 7
        + "    }\n"                                                           // 8
        + "\n"                                                                // 9
        + "    public void run() {\n"                                         // 10
        + "    }\n"                                                           // 11
        + "}\n";

    @Test
    void easyJavaDocWritesTheCommentOfTheMethodAtTheCaret() throws Throwable {
        Ide.run(DeclarationsTest.class, "easyJavaDoc");
    }

    static void easyJavaDoc() throws Exception {
        final EditorPane editor = open(CALCULATOR);
        caretAt(editor, "first + second");

        pressKeyOf(editor, JavaDocPlugin.ACTION_ID);

        String text = text(editor);
        int method = text.indexOf("    public int add(");
        int comment = text.indexOf("/**");
        assertTrue(comment >= 0 && comment < method, "a comment above the method:\n" + text);
        String doc = text.substring(comment, method);
        assertTrue(doc.trim().endsWith("*/"), doc);
        int ret = doc.indexOf("@return");
        int first = doc.indexOf("@param first");
        int second = doc.indexOf("@param second");
        int thrown = doc.indexOf("@throws IOException");
        assertTrue(ret >= 0 && first > ret && second > first && thrown > second, doc);
        assertTrue(text.startsWith(CALCULATOR.substring(0, CALCULATOR.indexOf("    public int add("))),
                   "what comes before the method is kept:\n" + text);
        assertTrue(text.endsWith(CALCULATOR.substring(CALCULATOR.indexOf("    public int add("))),
                   "the method and what follows are kept:\n" + text);
    }

    @Test
    void theNodeFoundAtTheCaretIsTheInnermostMethodOrClassAroundIt() throws Throwable {
        Ide.run(DeclarationsTest.class, "nodeAtCaret");
    }

    static void nodeAtCaret() throws Exception {
        EditorPane editor = open(CALCULATOR);

        caretAt(editor, "first + second");
        JotMarker marker = parseAtCaret(editor).getLastMarker();
        assertTrue(marker instanceof JotMethod, String.valueOf(marker));
        assertEquals("add", ((JotMethod) marker).getName());

        caretAt(editor, "\n    public void run");
        marker = parseAtCaret(editor).getLastMarker();
        assertTrue(marker instanceof JotClass, String.valueOf(marker));
        assertEquals("Calculator", ((JotClass) marker).getName());

        caretAt(editor, "java.io");
        SourceContext2 outside = parseAtCaret(editor);
        assertNull(outside == null ? null : outside.getLastMarker(), "no class or method around the import");
    }

    @Test
    void theDeclarationPrintedForTheCaretGivesModifiersTypesParametersAndThrows() throws Throwable {
        Ide.run(DeclarationsTest.class, "declarationAtCaret");
    }

    static void declarationAtCaret() throws Exception {
        EditorPane editor = open(CALCULATOR);
        caretAt(editor, "first + second");
        SourceContext2 context = parseAtCaret(editor);

        assertEquals("public class Calculator implements Runnable\n"
                     + "  public int add(int first,int second) throws IOException",
                     DeclarationPrinter.buildMarkersDeclaration(context, false, 2).getText());
        String full = DeclarationPrinter.buildMarkersDeclaration(context, true, 2).getText();
        assertTrue(full.indexOf("implements java.lang.Runnable") > 0 && full.endsWith("throws java.io.IOException"),
                   full);

        JotMethod add = (JotMethod) context.getLastMarker();
        // the insight popup's line for the method, and the short form the JavaDoc writer asks about
        assertEquals("public int add(int first, int second) throws IOException",
                     DeclarationPrinter.methodSignatureWithName(add, "add", false));
        assertEquals("add(int, int)", DeclarationPrinter.methodSignature(add, null, false, false, false, false));
    }

    @Test
    void aFileWithCrLfLineEndsStillGivesTheNodeUnderTheCaret() throws Throwable {
        Ide.run(DeclarationsTest.class, "crLfLineEnds");
    }

    static void crLfLineEnds() throws Exception {
        EditorPane editor = open(CALCULATOR.replaceAll("\n", "\r\n"));

        caretAt(editor, "second;");
        JotMarker marker = parseAtCaret(editor).getLastMarker();
        assertTrue(marker instanceof JotMethod && "add".equals(((JotMethod) marker).getName()),
                   String.valueOf(marker));

        caretAtLast(editor, "    }");
        marker = parseAtCaret(editor).getLastMarker();
        assertTrue(marker instanceof JotMethod && "run".equals(((JotMethod) marker).getName()),
                   "the last method, found after ten CR/LF line ends: " + marker);
    }

    // ---- the callers' path

    /** Starts the program on Calculator.java of the given text; its editor. */
    static EditorPane open(String text) throws Exception {
        Ide.start(Ide.file("Calculator.java", text).getPath());
        return Ide.editor();
    }

    /** As the insight actions ask: the context at the editor's caret, with the settings they pass. */
    static SourceContext2 parseAtCaret(final EditorPane editor) throws Exception {
        final SourceContext2[] context = new SourceContext2[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                context[0] = DeclarationPrinter.parseActiveFile(editor, editor.getCaretPosition(),
                    InsightSettings.getCpd(), (EditorDocument) editor.getDocument(),
                    InsightSettings.isIncludeDeclared(), InsightSettings.isShowErrorMessages());
            }
        });
        return context[0];
    }

    static void caretAt(final EditorPane editor, final String before) throws Exception {
        Steps.onEdt(new Runnable() {
            public void run() {
                int at = editor.getText().indexOf(before);
                if (at < 0) {
                    fail("no " + before + " in the editor");
                }
                editor.requestFocusInWindow();
                editor.setCaretPosition(at);
            }
        });
    }

    static void caretAtLast(final EditorPane editor, final String before) throws Exception {
        Steps.onEdt(new Runnable() {
            public void run() {
                editor.setCaretPosition(editor.getText().lastIndexOf(before));
            }
        });
    }

    static String text(final EditorPane editor) throws Exception {
        final String[] text = new String[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                text[0] = editor.getText();
            }
        });
        return text[0];
    }

    /**
     * The user presses the key the editor's keymap binds to the action; if no key is bound, the action registered
     * for the editor is performed on it as its menu item does.
     */
    static void pressKeyOf(final EditorPane editor, final String actionId) throws Exception {
        final boolean[] pressed = new boolean[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                for (Keymap map = editor.getKeymap(); map != null && !pressed[0]; map = map.getResolveParent()) {
                    KeyStroke[] keys = map.getBoundKeyStrokes();
                    for (int i = 0; keys != null && i < keys.length && !pressed[0]; i++) {
                        Action action = map.getAction(keys[i]);
                        if (action != null && (actionId.equals(action.getValue("com.jproductivity.opentools.ActionID"))
                                               || action == JavaDocPlugin.javaDocAction)) {
                            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                                                              keys[i].getModifiers(), keys[i].getKeyCode(),
                                                              KeyEvent.CHAR_UNDEFINED));
                            pressed[0] = true;
                        }
                    }
                }
                if (!pressed[0]) {
                    assertNotNull(JavaDocPlugin.javaDocAction, "Easy.JavaDoc is registered (evaluation window)");
                    JavaDocPlugin.javaDocAction.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED,
                                                                                actionId));
                }
            }
        });
        Steps.flush();
    }
}
