package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.tasks.ui.TaskListOpenTool;
import opentools.tasks.ui.TaskListPanel;

/** The host's part: labelled items in the editor's menu on an issue, and menu keys that work at once. */
@Timeout(180)
class HostKeysAndLabelsTest {

    @Test
    void theContextMenuOnAnIssueShowsItsFixesByName() throws Throwable {
        Ide.run(HostKeysAndLabelsTest.class, "issueMenu");
    }

    static void issueMenu() throws Exception {
        String text = "public class Hello {\n    void run() {\n        Widget w = null;\n    }\n}\n";
        Ide.start(Ide.file("Hello.java", text).getPath());
        EditorPane editor = Ide.editor();
        Rectangle[] view = new Rectangle[1];
        Ide.onEdt(() -> view[0] = editor.modelToView(text.indexOf("Widget") + 2)); // the views are the event thread's
        Rectangle at = view[0];
        JPopupMenu first = Ide.contextMenu(); // a first click gives the editor the focus, which the assistant waits for
        Ide.onEdt(() -> first.setVisible(false));
        JMenu issue = null;
        // the assistant finds the issue a while after the file is parsed, its fixes once the class names are cached
        for (int i = 0; i < 100 && issue == null; i++) {
            Thread.sleep(200);
            if (i % 10 == 9) {
                Ide.onEdt(() -> editor.getDocument().insertString(text.length(), " ", null));
            }
            Ide.onEdt(() -> editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, at.x, at.y + at.height / 2, 1, true, MouseEvent.BUTTON3)));
            JPopupMenu[] menu = new JPopupMenu[1];
            Ide.onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    menu[0] = menu[0] != null ? menu[0] : Ide.find(w, JPopupMenu.class);
                }
            });
            for (Component c : menu[0] == null ? new Component[0] : menu[0].getComponents()) {
                String label = c instanceof JMenu ? ((JMenu) c).getText() : null;
                issue = label != null && label.startsWith("cannot find symbol") ? (JMenu) c : issue;
            }
            Ide.onEdt(() -> menu[0].setVisible(false));
        }
        assertNotNull(issue, "no labelled issue in the context menu");
        List<String> fixes = Ide.items(issue);
        assertTrue(fixes.contains("Find with Class.Insight..."), fixes.toString());
    }

    @Test
    void ctrlAltLOpensTheTaskListWithoutOpeningAMenuFirst() throws Throwable {
        Ide.run(HostKeysAndLabelsTest.class, "taskListKey");
    }

    static void taskListKey() throws Exception {
        Browser browser = Ide.start(Ide.file("Hello.java", "public class Hello {\n    Widget w;\n}\n").getPath());
        EditorPane editor = Ide.editor();
        Ide.onEdt(() -> editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
            InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK, KeyEvent.VK_L, KeyEvent.CHAR_UNDEFINED)));
        TaskListPanel panel = TaskListOpenTool.getTaskList(browser);
        Ide.onEdt(() -> assertTrue(panel.isShowing(), "the Task List pane is shown"));
        Ide.onEdt(() -> panel.paint(new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
    }
}
