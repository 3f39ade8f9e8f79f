package opentools.codeinsight.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.clipboard.options.AutoImportPolicyPanel;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;

/** The options dialogs over the Productivity! pages, the keymap choice, and the Help pages. */
@Timeout(180)
class OptionsPagesTest {

    @Test
    void editorOptionsShowTheStoredValuesRefuseABadNumberAndStoreOnOk() throws Throwable {
        Ide.run(OptionsPagesTest.class, "editorOptions");
    }

    static void editorOptions() throws Exception {
        Ide.start(Ide.file("Hello.java", "public class Hello {\n}\n").getPath());
        ProductivitySettings.JAVADOC_INDENT_TEXT.setBoolean(false);
        JDialog dialog = open("Tools", "Editor Options...", "Editor Options");
        AbstractButton indent = button(dialog, "Indent JavaDoc tag text");
        assertFalse(indent.isSelected(), "the Smart.JavaDoc tab, read after Smart.Templates, shows the stored value");
        JTextField maximum = (JTextField) Ide.all(dialog, IdeOptionsPage.class).get(0).generalPage.getMaximumImportField();
        Ide.onEdt(() -> {
            button(dialog, "Import class and consolidate packages").setSelected(true);
            indent.setSelected(true);
            maximum.setText("abc");
        });
        press(dialog, "OK");
        String error = Ide.dialog("Error");
        assertTrue(error != null && error.contains("valid positive integer number for amount of imported classes"), error);
        assertTrue(dialog.isShowing(), "a bad number keeps the dialog open");
        Ide.onEdt(() -> maximum.setText("7"));
        press(dialog, "OK");
        assertFalse(dialog.isShowing());
        assertTrue(ProductivitySettings.JAVADOC_INDENT_TEXT.getBoolean());
        assertEquals(7, InsightSettings.getMaxImports());
    }

    @Test
    void ideOptionsShowAndStoreTheProductivityPage() throws Throwable {
        Ide.run(OptionsPagesTest.class, "ideOptions");
    }

    static void ideOptions() throws Exception {
        Ide.start();
        InsightSettings.setColorTheme("Plain Steel");
        JDialog dialog = open("Tools", "IDE Options...", "IDE Options");
        JComboBox themes = Ide.all(dialog, JComboBox.class).get(0);
        assertEquals("Plain Steel", themes.getSelectedItem());
        Ide.onEdt(() -> themes.setSelectedItem("Plain Steel (W2K)"));
        MetalTheme before = MetalLookAndFeel.getCurrentTheme();
        try {
            press(dialog, "OK");
            assertEquals("Plain Steel (W2K)", InsightSettings.getColorTheme());
            assertEquals("Tahoma", Ide.menu("Tools").getFont().getName(), "the menus show the theme's font at once");
        } finally {
            Ide.onEdt(() -> {
                MetalLookAndFeel.setCurrentTheme(before);
                UIManager.setLookAndFeel(new MetalLookAndFeel());
            });
        }
    }

    @Test
    void projectPropertiesStoreTheJavaDocTagsThatEasyJavaDocWrites() throws Throwable {
        Ide.run(OptionsPagesTest.class, "projectProperties");
    }

    static void projectProperties() throws Exception {
        String text = "public class Hello {\n\n    int count;\n}\n";
        Browser browser = Ide.start(Ide.file("Hello.java", text).getPath());
        JDialog dialog = open("Project", "Project Properties...", "Project Properties");
        assertTrue(Ide.all(dialog, AutoImportPolicyPanel.class).size() > 0, "the import list tab");
        Ide.onEdt(() -> button(dialog, "@author").setSelected(true)); // the first: the class tags
        press(dialog, "OK");
        assertEquals("1", ((JBProject) browser.getActiveProject()).getProperty("class.insight", "jdGenerateCAuthor"));
        EditorPane editor = Ide.editor();
        Ide.onEdt(() -> {
            editor.setCaretPosition(text.indexOf("\n\n") + 1);
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_D, KeyEvent.CHAR_UNDEFINED));
        });
        Ide.onEdt(() -> assertTrue(editor.getText().contains("@author"), editor.getText()));
    }

    @Test
    void theKeymapIsPickedOnTheEditorPageAndHelpShowsItsShortcuts() throws Throwable {
        Ide.run(OptionsPagesTest.class, "keymapAndHelp");
    }

    static void keymapAndHelp() throws Exception {
        Ide.start(Ide.file("Hello.java", "public class Hello {\n}\n").getPath());
        JDialog dialog = open("Tools", "Editor Options...", "Editor Options");
        JComboBox keymaps = Ide.all(dialog, JComboBox.class).get(0);
        assertEquals("CUA", keymaps.getSelectedItem());
        Ide.onEdt(() -> keymaps.setSelectedItem("Macintosh Safe"));
        press(dialog, "OK");
        assertEquals("Macintosh Safe", Ide.editor().getKeymap().getName());
        assertEquals("Macintosh Safe", EditorManager.getKeymapName());

        JMenu help = Ide.menu("Help");
        Ide.items(help);
        Ide.onEdt(() -> Ide.item(help, "Productivity! Shortcuts").doClick(0));
        assertHelpShows("Productivity! Shortcuts: Macintosh Safe keymap");
        assertHelpShows("Ctrl+Shift+G"); // Get.Creator's key of that keymap
        Ide.onEdt(() -> Ide.item(help, "Productivity! Help").doClick(0));
        assertHelpShows("Productivity! Pro 2.02 Help");
    }

    @Test
    void everyHelpTopicHasItsPageAndAnOptionsPageHelpShowsIt() throws Throwable {
        Ide.run(OptionsPagesTest.class, "helpPages");
    }

    static void helpPages() throws Exception {
        Ide.start(Ide.file("Hello.java", "public class Hello {\n}\n").getPath());
        for (java.lang.reflect.Field f : ProductivityHelp.class.getFields()) {
            int id = f.getName().endsWith("Id") ? f.getInt(null) : 0;
            HelpTopic topic = ProductivityHelp.getInstance().getTopic(id);
            assertTrue(id == 0 || (topic != null && topic.getURL() != null), f.getName() + " has no page in productivity_docs.jar");
        }
        JDialog dialog = open("Project", "Project Properties...", "Project Properties");
        press(dialog, "Help");
        assertHelpShows("Project Properties: Options");
        Ide.onEdt(() -> dialog.dispose());
    }

    /** Fails unless the page the help window shows holds the wanted text within a while. */
    private static void assertHelpShows(String wanted) throws Exception {
        final String[] text = new String[1];
        for (int i = 0; i < 50 && (text[0] == null || !text[0].contains(wanted)); i++) {
            Thread.sleep(100);
            Ide.onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    JEditorPane page = w.isShowing() && !(w instanceof Browser) ? Ide.find(w, JEditorPane.class) : null;
                    text[0] = page != null ? page.getDocument().getText(0, page.getDocument().getLength()) : text[0];
                }
            });
        }
        assertTrue(text[0] != null && text[0].contains(wanted), text[0]);
    }

    // ---- the dialog

    /** Opens the dialog through its menu item; returns it once it shows (it is left to the test). */
    private static JDialog open(String menu, String item, String title) throws Exception {
        Ide.leaveDialog(title);
        JMenu m = Ide.menu(menu);
        Ide.items(m);
        SwingUtilities.invokeLater(() -> Ide.item(m, item).doClick(0));
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
        }
        fail("no dialog " + title);
        return null;
    }

    private static void press(JDialog dialog, String text) throws Exception {
        Ide.onEdt(() -> button(dialog, text).doClick(0));
    }

    private static AbstractButton button(Container c, String text) {
        for (AbstractButton b : Ide.all(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        fail("no button " + text);
        return null;
    }
}
