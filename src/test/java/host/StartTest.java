package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.ide.Browser;

import opentools.Ide;

@Timeout(120)
class StartTest {

    @Test
    void startLoadsTheOpenToolsAndShowsTheNamedFile() throws Throwable {
        Ide.run(StartTest.class, "showsTheFile");
    }

    static void showsTheFile() throws Exception {
        File file = Ide.file("Hello.txt", "hello, world\n");
        final Browser browser = Ide.start(file.getPath());
        assertTrue(browser.isVisible());
        assertEquals(browser, Browser.getActiveBrowser());
        final String[] text = new String[1];
        Ide.onEdt(() -> text[0] = Ide.find(browser.getActiveViewer().getViewerComponent(), JTextComponent.class).getText());
        assertEquals("hello, world\n", text[0]);
    }
}
