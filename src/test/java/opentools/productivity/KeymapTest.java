package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.editor.DefaultKeymap;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.KeymapManager;

import opentools.Ide;
import opentools.insight.javadoc.JavaDocPlugin;

/** The "Macintosh Safe" keymap, and the Productivity key bindings of the keymap the user picks. */
@Timeout(180)
class KeymapTest {

    private static final KeyStroke CTRL_D = KeyStroke.getKeyStroke("ctrl D");
    private static final KeyStroke CTRL_ALT_D = KeyStroke.getKeyStroke("ctrl alt D");

    @Test
    void macintoshSafeIsACopyOfMacintoshAmongTheKeymaps() throws Throwable {
        Ide.run(KeymapTest.class, "macintoshSafe");
    }

    static void macintoshSafe() throws Exception {
        Ide.start(Ide.file("Hello.java", "public class Hello {\n}\n").getPath());
        assertTrue(Arrays.asList(KeymapManager.getRegisteredKeymapNames()).contains("Macintosh Safe"));
        DefaultKeymap ide = (DefaultKeymap) KeymapManager.getKeymap("Macintosh Safe");
        assertEquals(((DefaultKeymap) KeymapManager.getKeymap("Macintosh")).getBindings(), ide.getBindings());
        Keymap mac = EditorManager.getKeymap("Macintosh");
        Keymap safe = EditorManager.getKeymap("Macintosh Safe");
        assertNotNull(safe);
        assertTrue(safe.getDefaultAction() instanceof EditorActions.DefaultKeyTypedAction);
        KeyStroke[] strokes = mac.getBoundKeyStrokes();
        assertTrue(strokes.length > 0);
        for (KeyStroke k : strokes) {
            assertEquals(mac.getAction(k).getValue(Action.NAME), safe.getAction(k).getValue(Action.NAME), k.toString());
        }
        // the user picks it: the open editor takes it
        Ide.onEdt(() -> EditorManager.setKeymapName("Macintosh Safe"));
        EditorPane editor = Ide.editor();
        assertSame(safe, editor.getKeymap());
        assertEquals("copy-to-clipboard", editor.getKeymap().getAction(KeyStroke.getKeyStroke("meta C")).getValue(Action.NAME));
    }

    @Test
    void theKeyBindingsOfTheSchemeInUseAreBoundAndBoundAgainOnAChange() throws Throwable {
        Ide.run(KeymapTest.class, "keyBindings");
    }

    static void keyBindings() throws Exception {
        Ide.start(Ide.file("Hello.java", "public class Hello {\n}\n").getPath());
        EditorPane editor = Ide.editor();
        Action javaDoc = JavaDocPlugin.javaDocAction;
        assertNotNull(javaDoc);
        assertSame(javaDoc, editor.getKeymap().getAction(CTRL_D), "Ctrl+D in the keymap in use at start (CUA)");
        Ide.onEdt(() -> EditorManager.setKeymapName("Macintosh Safe"));
        assertSame(javaDoc, editor.getKeymap().getAction(CTRL_ALT_D), "Macintosh Safe: Ctrl+Alt+D");
        assertNotSame(javaDoc, editor.getKeymap().getAction(CTRL_D));
        Ide.onEdt(() -> EditorManager.setKeymapName("CUA"));
        assertSame(javaDoc, editor.getKeymap().getAction(CTRL_D), "back to CUA: Ctrl+D");
    }

    @Test
    void aSchemeHasItsOwnKeyStrokesElseTheCommonOnes() throws Throwable {
        Ide.run(KeymapTest.class, "schemes");
    }

    static void schemes() {
        KeyBindings bindings = KeyBindings.getInstance();
        assertArrayEquals(new KeyStroke[] { CTRL_D }, bindings.getKeyStrokes("CUA", "Easy.JavaDoc"));
        assertArrayEquals(new KeyStroke[] { CTRL_ALT_D }, bindings.getKeyStrokes("Brief", "Easy.JavaDoc"));
        assertArrayEquals(new KeyStroke[] { CTRL_ALT_D }, bindings.getKeyStrokes("Macintosh Safe", "Easy.JavaDoc"));
        assertArrayEquals(new KeyStroke[] { KeyStroke.getKeyStroke("ctrl alt SPACE"), KeyStroke.getKeyStroke("ctrl alt H") },
            bindings.getKeyStrokes("Emacs", "Class.Insight"));
        assertEquals(0, bindings.getKeyStrokes("CUA", "No.Such.Action").length);
    }
}
