package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import opentools.Ide;

/** The Productivity menus on the menu bar, in the editor's context menu, and in the Help menu. */
@Timeout(180)
class MenusTest {

    @Test
    void theProductivityMenusAreOnTheMenuBarInTheEditorAndInHelp() throws Throwable {
        Ide.run(MenusTest.class, "menus");
    }

    static void menus() throws Exception {
        Ide.start(Ide.file("Hello.java", "public class Hello {\n}\n").getPath());

        JMenu productivity = Ide.menu("Productivity!");
        assertNotNull(productivity, "Productivity! on the menu bar");
        assertEquals(KeyEvent.VK_D, productivity.getMnemonic());
        List<String> items = Ide.items(productivity);
        assertFalse(items.isEmpty());
        assertEquals(1, Collections.frequency(items, "Browse Members"), "the browse items once: " + items);
        JMenu pro = Ide.menu("Productivity! Pro");
        assertNotNull(pro, "Productivity! Pro on the menu bar");
        assertEquals(KeyEvent.VK_O, pro.getMnemonic());
        assertFalse(Ide.items(pro).isEmpty());

        List<String> context = Ide.texts(Ide.contextMenu().getComponents());
        assertTrue(context.contains("Productivity!") && context.contains("Productivity! Pro"), context.toString());

        JMenu help = Ide.menu("Help");
        List<String> helpItems = Ide.items(help);
        assertTrue(helpItems.contains("Productivity! Help") && helpItems.contains("Productivity! Shortcuts"), helpItems.toString());
        assertTrue(Ide.item(help, "Productivity! Help").isEnabled(), "productivity_docs.jar installed");
        Ide.onEdt(() -> Ide.item(help, "About Productivity!...").doClick(0));
        String about = Ide.dialog("About Productivity!");
        assertNotNull(about, "the About dialog came up");
        assertTrue(about.contains("Productivity! Pro 2.02") && about.contains("Licence: EVAL - "), about);
    }
}
