package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.borland.primetime.ide.Browser;

class StartTest {

    @TempDir
    Path folder;

    @Test
    void startLoadsTheOpenToolsAndShowsTheNamedFile() throws Exception {
        File file = folder.resolve("Hello.txt").toFile();
        FileWriter out = new FileWriter(file);
        out.write("hello, world\n");
        out.close();
        Main.initHost();
        Main.loadOpenTools(Main.class.getClassLoader());
        final Browser[] browser = new Browser[1];
        final String[] args = { file.getPath() };
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                browser[0] = Main.openBrowser(args);
            }
        });
        try {
            assertTrue(browser[0].isVisible());
            assertEquals(browser[0], Browser.getActiveBrowser());
            assertEquals("hello, world\n", findText(browser[0].getActiveViewer().getViewerComponent()).getText());
        } finally {
            browser[0].dispose();
        }
    }

    private static JTextComponent findText(Component component) {
        if (component instanceof JTextComponent) {
            return (JTextComponent) component;
        }
        Component[] children = component instanceof Container ? ((Container) component).getComponents() : new Component[0];
        for (int i = 0; i < children.length; i++) {
            JTextComponent text = findText(children[i]);
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
