package opentools.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.structure.Steps;
import opentools.tasks.ui.TaskListOpenTool;
import opentools.tasks.ui.TaskListPanel;
import opentools.tasks.ui.table.TaskTablePanel;

/**
 * The Task List: opened from the View menu of a start of the program (opentools.Ide) on a project with
 * Java files, used through its tool bar, its table and its dialogs.
 */
@Timeout(180)
class TaskListTest {

    static final String HELLO = "package demo;\n"
        + "\n"
        + "public class Hello {\n"
        + "    /** @todo fix the greeting */\n"
        + "    String greet() {\n"
        + "        return \"hi\";\n"
        + "    }\n"
        + "}\n";

    static final String OTHER = "package demo;\n"
        + "\n"
        + "public class Other {\n"
        + "    void run() {\n"
        + "    }\n"
        + "\n"
        + "    /** @todo write more tests */\n"
        + "    int size() {\n"
        + "        return 0;\n"
        + "    }\n"
        + "}\n";

    static final String PLAIN = "package demo;\n\npublic class Plain {\n}\n";

    static final String BROKEN = "package demo;\n"
        + "\n"
        + "public class Broken {\n"
        + "    void m() {\n"
        + "        int x = ;\n"
        + "    }\n"
        + "}\n";

    /** Call Bob: open, due in the past, reminder on; Old news: completed. */
    static final String TASKS = "Call Bob($O=root#P=3#DD=1000000000000#R=1$)\nOld news($C=1#O=root$)\n";

    @Test
    void aNewTaskIsEditedGivenAPriorityCompletedAndRemoved() throws Throwable {
        Ide.run(TaskListTest.class, "editing");
    }

    static void editing() throws Exception {
        TaskListPanel panel = openTaskList("");
        JTable table = panel.getTaskTable().getTable();
        Task task = newTask(panel, "Call Alice");
        assertEquals("Call Alice", task.getDescription());

        popupItem(table, 0, TaskTablePanel.priorityColumn.getModelIndex(), "Highest");
        assertEquals(Task.PRIORITY_HIGHEST, task.getPriority(), "the priority chosen in the Priority cell");

        popupItem(table, 0, TaskTablePanel.completedColumn.getModelIndex(), "Complete");
        assertTrue(task.isCompleted(), "completed through the Completed cell");

        Steps.onEdt(() -> table.setRowSelectionInterval(0, 0));
        Steps.click(Steps.tool(panel, "Remove Task"));
        assertEquals(0, table.getRowCount(), "the removed task leaves the table");
        assertFalse(TaskStore.getStore(Browser.getActiveBrowser().getActiveUserProject()).getTasks().contains(task));
    }

    @Test
    void theViewShowsTheChosenKindsCompletedTasksOnDemandAndTheFolderTree() throws Throwable {
        Ide.run(TaskListTest.class, "view");
    }

    static void view() throws Exception {
        TaskListPanel panel = openTaskList(TASKS, "src/demo/Hello.java");
        waitForRows(panel, "Call Bob", "fix the greeting");
        Steps.click(Steps.tool(panel, "Show completed tasks"));
        waitForRows(panel, "Call Bob", "Old news", "fix the greeting");
        Steps.choose(Steps.tool(panel, "Choose Tasks to View"), "Tasks");
        waitForRows(panel, "fix the greeting");
        Steps.choose(Steps.tool(panel, "Choose Tasks to View"), "Tasks");
        waitForRows(panel, "Call Bob", "Old news", "fix the greeting");

        Steps.click(Steps.tool(panel, "Show folder tree view"));
        Component tree = panel.getFolderTree();
        Steps.waitFor(() -> tree.isShowing() && tree.getWidth() > 20, 5000, "the folder tree");
    }

    @Test
    void tasksAndViewSettingsAreKeptForTheNextStart() throws Throwable {
        Ide.Folders installation = new Ide.Folders();
        installation.run(TaskListTest.class, "addAndClose");
        installation.run(TaskListTest.class, "keptAfterRestart");
    }

    static void addAndClose() throws Exception {
        Ide.file("src/ports/C#/Port.java", "package ports;\n\n/** @todo port to Java */\nclass Port {\n}\n");
        TaskListPanel panel = openTaskList("");
        newTask(panel, "Kept task");
        Steps.click(Steps.tool(panel, "Show To Do's for the whole project"));
        waitForRows(panel, "Kept task", "fix the greeting", "write more tests", "port to Java");
        Steps.click(Steps.tool(panel, "Show completed tasks"));
        Steps.click(Steps.tool(panel, "Turn reminders on"));
        final Browser browser = Browser.getActiveBrowser();
        Ide.onEdt(() -> browser.dispatchEvent(new WindowEvent(browser, WindowEvent.WINDOW_CLOSING)));
        assertFalse(browser.isDisplayable(), "the window closed");
    }

    static void keptAfterRestart() throws Exception {
        Ide.file("notes.txt", "a text file, active at start\n");
        TaskListPanel panel = openTaskList(null, "notes.txt");
        waitForRows(panel, "Kept task");
        assertTrue(panel.getTaskTable().getModel().getCompletedFilter().isActive() == false,
                   "Show completed tasks is still on");
        Steps.click(Steps.tool(panel, "Show To Do's for the whole project"));
        waitForRows(panel, "Kept task", "fix the greeting", "write more tests", "port to Java");
        Object[] url = new Object[1];
        Ide.onEdt(() -> url[0] = panel.getTaskTable().getModel().getValueAt(rows(panel).indexOf("port to Java"),
                                                                            TaskTablePanel.urlColumn.getModelIndex()));
        assertTrue(String.valueOf(url[0]).endsWith("/src/ports/C#/Port.java"), "the to-do's URL: " + url[0]);
    }

    @Test
    void aDueTaskWithItsReminderOnBringsTheReminderAndDismissEndsIt() throws Throwable {
        Ide.run(TaskListTest.class, "reminder");
    }

    static void reminder() throws Exception {
        TaskListPanel panel = openTaskList(TASKS);
        waitForRows(panel, "Call Bob");
        Steps.click(Steps.tool(panel, "Turn reminders on"));
        Steps.waitFor(() -> Ide.dialog("Productivity!") != null, 30000, "the reminder");
        String dialog = Ide.dialog("Productivity!");
        assertTrue(dialog.contains("Call Bob") && dialog.contains("Snooze") && dialog.contains("Dismiss"), dialog);
        Task task = panel.getTaskTable().getTask(0);
        assertTrue(task.isReminderOn());
        Ide.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                AbstractButton dismiss = Steps.button(w, "Dismiss");
                if (dismiss != null) {
                    dismiss.doClick(0);
                }
            }
        });
        assertFalse(task.isReminderOn(), "Dismiss turns the reminder off");
    }

    @Test
    void theOpenFilesIssuesAndTheProjectsToDosAreListedAndLeadToTheirPlace() throws Throwable {
        Ide.run(TaskListTest.class, "issuesAndToDos");
    }

    static void issuesAndToDos() throws Exception {
        TaskListPanel panel = openTaskList("", "src/demo/Broken.java");
        JTable table = panel.getTaskTable().getTable();
        Steps.waitFor(() -> table.getRowCount() > 0, 10000, "the parse error");
        String error = panel.getTaskTable().getTask(0).getDescription();
        assertEquals(Task.KIND_CODE_ISSUE, panel.getTaskTable().getTask(0).getKind(), error);
        doubleClick(table, 0);
        Steps.waitFor(() -> Ide.editor().getLineNumber(Ide.editor().getCaretPosition()) == 5, 5000,
                      "the caret on the error's line");

        Steps.click(Steps.tool(panel, "Show To Do's for the whole project"));
        Steps.choose(Steps.tool(panel, "Refresh"), "Refresh Project To Do's");
        waitForRows(panel, error, "fix the greeting", "write more tests");
        int row = rows(panel).indexOf("write more tests");
        Steps.onEdt(() -> table.setRowSelectionInterval(row, row));
        doubleClick(table, row);
        Steps.waitFor(() -> Ide.editor().getText().contains("class Other")
                      && Ide.editor().getLineNumber(Ide.editor().getCaretPosition()) == 7, 5000,
                      "Other.java open at its to-do");
    }

    @Test
    void newToDoInsideADocCommentIsRefusedAndTheSourceStaysAsItWas() throws Throwable {
        Ide.run(TaskListTest.class, "newToDoInComment");
    }

    static void newToDoInComment() throws Exception {
        TaskListPanel panel = openTaskList("", "src/demo/Hello.java");
        waitForRows(panel, "fix the greeting");
        Ide.onEdt(() -> Ide.editor().setCaretPosition(HELLO.indexOf("the greeting")));
        Steps.choose(Steps.tool(panel, "New Task"), "To Do");
        assertEquals("Unable to create To Do in the comment", Browser.getActiveBrowser().getStatusView().getText().trim());
        assertEquals(HELLO, Ide.editor().getText());
    }

    @Test
    void removingAToDoFromTheListTakesItOutOfTheSource() throws Throwable {
        Ide.run(TaskListTest.class, "removeToDo");
    }

    static void removeToDo() throws Exception {
        TaskListPanel panel = openTaskList("", "src/demo/Hello.java");
        waitForRows(panel, "fix the greeting");
        Steps.onEdt(() -> panel.getTaskTable().getTable().setRowSelectionInterval(0, 0));
        Steps.click(Steps.tool(panel, "Remove Task"));
        Steps.waitFor(() -> Ide.editor().getText().equals(HELLO.replace("    /** @todo fix the greeting */\n", "")), 5000,
                      "the to-do out of the source, not " + Ide.editor().getText());
        waitForRows(panel);
    }

    @Test
    void closingTheTaskListHidesTheMessagePane() throws Throwable {
        Ide.run(TaskListTest.class, "close");
    }

    static void close() throws Exception {
        openTaskList("");
        Browser browser = Browser.getActiveBrowser();
        assertTrue(browser.isMessagePaneVisible());
        Ide.onEdt(() -> Ide.item(Ide.menu("View"), "Task List").doClick(0));
        Steps.waitFor(() -> !browser.isMessagePaneVisible(), 5000, "the message pane to hide");
    }

    // ---- helpers

    /**
     * Starts on the project (with the tasks file's text, when not null) and its Java files, opens the given one
     * (Plain.java, with no to-do, by default) and the Task List from the View menu.
     */
    static TaskListPanel openTaskList(String tasks, String... open) throws Exception {
        File project = Ide.file("src/demo/Hello.java", HELLO).getParentFile().getParentFile().getParentFile();
        Ide.file("src/demo/Other.java", OTHER);
        Ide.file("src/demo/Broken.java", BROKEN);
        Ide.file("src/demo/Plain.java", PLAIN);
        if (tasks != null) {
            Files.writeString(new File(project, project.getName() + ".tasks").toPath(), tasks);
        }
        String file = new File(project, open.length > 0 ? open[0] : "src/demo/Plain.java").getPath();
        Browser browser = Ide.start(project.getPath(), file);
        Ide.items(Ide.menu("View"));
        Ide.onEdt(() -> Ide.item(Ide.menu("View"), "Task List").doClick(0));
        TaskListPanel panel = TaskListOpenTool.getTaskList(browser);
        Steps.waitFor(() -> panel.isShowing(), 5000, "the Task List");
        return panel;
    }

    /** New Task, then its description typed into its cell. */
    static Task newTask(TaskListPanel panel, String description) throws Exception {
        Steps.choose(Steps.tool(panel, "New Task"), "Task");
        JTable table = panel.getTaskTable().getTable();
        Steps.waitFor(() -> table.getRowCount() == 1, 5000, "the new task");
        edit(table, 0, TaskTablePanel.descriptionColumn.getModelIndex(), description);
        return panel.getTaskTable().getTask(0);
    }

    static List<String> rows(TaskListPanel panel) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < panel.getTaskTable().getTaskCount(); i++) {
            rows.add(panel.getTaskTable().getTask(i).getDescription());
        }
        return rows;
    }

    static void waitForRows(TaskListPanel panel, String... descriptions) throws Exception {
        try {
            Steps.waitFor(() -> new java.util.HashSet<String>(rows(panel)).equals(
                new java.util.HashSet<String>(java.util.Arrays.asList(descriptions))), 10000, "the rows");
        } catch (AssertionError e) {
            fail(java.util.Arrays.asList(descriptions) + " in the Task List, not " + rows(panel));
        }
    }

    /** Starts editing the cell as a double-click does, types the text and presses Enter. */
    static void edit(JTable table, int row, int modelColumn, String text) throws Exception {
        Steps.onEdt(() -> {
            table.editCellAt(row, table.convertColumnIndexToView(modelColumn));
            ((JTextComponent) Steps.find(table.getEditorComponent(), JTextComponent.class)).setText(text);
            table.getCellEditor().stopCellEditing();
        });
        Steps.flush();
    }

    /** Starts editing the cell, clicks its editor and then the item of the popup that comes up. */
    static void popupItem(JTable table, int row, int modelColumn, String item) throws Exception {
        Steps.onEdt(() -> {
            table.editCellAt(row, table.convertColumnIndexToView(modelColumn));
            Component c = table.getEditorComponent();
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                           InputEvent.BUTTON1_DOWN_MASK, 1, 1, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false,
                                           MouseEvent.BUTTON1));
        });
        Steps.waitFor(() -> Steps.shownMenuItem(item) != null, 5000, "the item " + item);
        Steps.onEdt(() -> Steps.shownMenuItem(item).doClick(0));
        Steps.flush();
    }

    static void doubleClick(JTable table, int row) throws Exception {
        Steps.onEdt(() -> {
            table.requestFocus();
            java.awt.Rectangle r = table.getCellRect(row, table.getColumnCount() / 2, true);
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
                table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, r.x + 2, r.y + 2, 2, false,
                    MouseEvent.BUTTON1));
            }
        });
        Steps.flush();
    }
}
