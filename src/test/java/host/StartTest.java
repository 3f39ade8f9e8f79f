package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Path;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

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
            JScrollPane tab = (JScrollPane) browser[0].getContentArea().getSelectedComponent();
            assertEquals("hello, world\n", ((JTextArea) tab.getViewport().getView()).getText());
        } finally {
            browser[0].dispose();
        }
    }
}
