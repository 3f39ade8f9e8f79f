package opentools.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.tasks.ui.TaskListOpenTool;

/**
 * The structure pane of an open Java file, and the rules it rests on. Each test is a start of the
 * program (opentools.Ide: host.Main's start in a class loader and folders of its own, behind the evaluation window
 * and the licence agreement of a first start).
 */
@Timeout(180)
class StructurePaneTest {

    static final String SHAPES =
        "import java.util.List;\n"                       // 1
        + "\n"                                           // 2
        + "public class Shapes {\n"                      // 3
        + "    private int count;\n"                     // 4
        + "    public static final String NAME = \"shapes\";\n" // 5
        + "\n"                                           // 6
        + "    protected Shapes() {\n"                   // 7
        + "    }\n"                                      // 8
        + "\n"                                           // 9
        + "    public int area(int w, int h) {\n"        // 10
        + "        return w * h;\n"                      // 11
        + "    }\n"                                      // 12
        + "\n"                                           // 13
        + "    private void reset() {\n"                 // 14
        + "        count = 0;\n"                         // 15
        + "    }\n"                                      // 16
        + "\n"                                           // 17
        + "    static class Inner {\n"                   // 18
        + "    }\n"                                      // 19
        + "\n"                                           // 20
        + "    Runnable later() {\n"                     // 21
        + "        return new Runnable() {\n"            // 22
        + "            public void run() {\n"            // 23
        + "            }\n"                              // 24
        + "        };\n"                                 // 25
        + "    }\n"                                      // 26
        + "}\n";

    @Test
    void theStructurePaneShowsTheFileWithItsToolbarAndSelectingAnElementMovesTheCaretToIt() throws Throwable {
        Ide.run(StructurePaneTest.class, "structurePane");
    }

    static void structurePane() throws Exception {
        Browser browser = Ide.start(Ide.file("Shapes.java", SHAPES).getPath());
        StructurePanel panel = structurePanel(browser);
        JTree tree = shownTree(panel, "area(int, int)");
        String[] elements = { "java.util.List", "Shapes", "count", "NAME", "Shapes()", "area(int, int)", "reset()",
                              "Inner" };
        for (int i = 0; i < elements.length; i++) {
            assertNotNull(Steps.node(tree, elements[i]), elements[i] + " in " + Steps.texts(tree));
        }
        String[] tools = { "Expand ", "Collapse Tree", "Filter by element type", "Filter by visibility",
                           "Show all elements" };
        for (int i = 0; i < tools.length; i++) {
            assertNotNull(Steps.toolButton(panel, tools[i]), "tool bar button " + tools[i]);
        }

        EditorPane editor = Ide.editor();
        Steps.select(tree, Steps.node(tree, "area(int, int)"));
        assertEquals(10, line(editor));
        Steps.select(tree, Steps.node(tree, "Inner"));
        assertEquals(18, line(editor));
    }

    @Test
    void eachFilterHidesTheElementsItNamesAndShowAllBringsThemBack() throws Throwable {
        Ide.run(StructurePaneTest.class, "filters");
    }

    static void filters() throws Exception {
        Browser browser = Ide.start(Ide.file("Shapes.java", SHAPES).getPath());
        StructurePanel panel = structurePanel(browser);
        JTree tree = shownTree(panel, "area(int, int)");

        Steps.choose(Steps.tool(panel, "Filter by element type"), "Fields");
        waitUntilShown(tree, new String[] { "area(int, int)", "reset()", "Inner" }, new String[] { "count", "NAME" });
        Steps.click(Steps.tool(panel, "Show all elements"));
        waitUntilShown(tree, new String[] { "count", "NAME", "area(int, int)" }, new String[0]);

        Steps.choose(Steps.tool(panel, "Filter by visibility"), "Private");
        waitUntilShown(tree, new String[] { "area(int, int)", "NAME", "Shapes()" }, new String[] { "count", "reset()" });
        Steps.click(Steps.tool(panel, "Show all elements"));
        waitUntilShown(tree, new String[] { "count", "reset()" }, new String[0]);

        Steps.choose(Steps.tool(panel, "Filter by element type"), "Inner Classes");
        waitUntilShown(tree, new String[] { "Shapes", "area(int, int)" }, new String[] { "Inner" });
        Steps.click(Steps.tool(panel, "Show all elements"));
        waitUntilShown(tree, new String[] { "Inner" }, new String[0]);

        waitUntilShown(tree, new String[] { "Runnable" }, new String[0]);
        Steps.choose(Steps.tool(panel, "Filter by element type"), "Local and Anonymous Classes");
        waitUntilShown(tree, new String[] { "later()", "Inner" }, new String[] { "Runnable" });
        Steps.click(Steps.tool(panel, "Show all elements"));
        waitUntilShown(tree, new String[] { "Inner" }, new String[0]);

        Steps.choose(Steps.tool(panel, "Filter by visibility"), "Static");
        waitUntilShown(tree, new String[] { "count", "area(int, int)" }, new String[] { "NAME" });
        Steps.click(Steps.tool(panel, "Show all elements"));
        waitUntilShown(tree, new String[] { "count", "NAME", "area(int, int)", "reset()", "Shapes()", "Inner" },
                       new String[0]);
    }

    @Test
    void theMergeAndJavaDocConflictFiltersHideAndShowTheConflictsOfTheFile() throws Throwable {
        Ide.run(StructurePaneTest.class, "conflicts");
    }

    static void conflicts() throws Exception {
        String conflict = "public class Conflict {\n"
            + "<<<<<<< HEAD\n    int a;\n=======\n    int b;\n>>>>>>> other\n"
            + "    /** Sets it.\n     * @param zz the value */\n    void set(int value) {\n    }\n}\n";
        final java.io.File file = Ide.file("Conflict.java", conflict);
        final Browser browser = Ide.start(file.getParent());
        Ide.items(Ide.menu("View"));
        Ide.onEdt(new Ide.Code() {
            public void run() {
                Ide.item(Ide.menu("View"), "Task List").doClick(0);
            }
        });
        Ide.onEdt(new Ide.Code() {
            public void run() {
                browser.open(file);
            }
        });
        StructurePanel panel = structurePanel(browser);
        String[] all = { "<<<<<<< HEAD", "@param zz names no parameter", "no @param for value" };
        JTree tree = shownTree(panel, "set(int)");
        waitUntilShown(tree, all, new String[] { "<error>" }); // javac's error-recovery variables are no members
        Steps.choose(Steps.tool(panel, "Filter by element type"), "Merge Conflicts");
        waitUntilShown(tree, new String[] { all[1], all[2] }, new String[] { all[0] });
        Steps.choose(Steps.tool(panel, "Filter by element type"), "JavaDoc Conflicts");
        waitUntilShown(tree, new String[] { "set(int)" }, all);
        Steps.click(Steps.tool(panel, "Show all elements"));
        waitUntilShown(tree, all, new String[0]);

        final JTable tasks = TaskListOpenTool.getTaskList(browser).getTaskTable().getTable();
        Steps.waitFor(new Steps.Condition() {
            public boolean holds() {
                return tasks.getRowCount() > 0;
            }
        }, 10000, "the file's tasks shown in the Task List");
    }

    @Test
    void theFilterSettingsAreKeptForTheNextStart() throws Throwable {
        Ide.Folders installation = new Ide.Folders();
        installation.run(StructurePaneTest.class, "hideMethods");
        installation.run(StructurePaneTest.class, "methodsStayHidden");
    }

    static void hideMethods() throws Exception {
        Browser browser = Ide.start(Ide.file("Shapes.java", SHAPES).getPath());
        StructurePanel panel = structurePanel(browser);
        JTree tree = shownTree(panel, "area(int, int)");
        Steps.choose(Steps.tool(panel, "Filter by element type"), "Methods");
        waitUntilShown(tree, new String[] { "count" }, new String[] { "area(int, int)" });
    }

    static void methodsStayHidden() throws Exception {
        Browser browser = Ide.start(Ide.file("Figures.java", SHAPES.replaceAll("Shapes", "Figures")).getPath());
        StructurePanel panel = structurePanel(browser);
        JTree tree = shownTree(panel, "count");
        waitUntilShown(tree, new String[] { "count", "NAME" }, new String[] { "area(int, int)", "reset()" });
        assertFalse(ticked(Steps.tool(panel, "Filter by element type"), "Methods"));
        assertTrue(ticked(Steps.tool(panel, "Filter by element type"), "Fields"));
    }

    @Test
    void theTreesContextMenuFiltersAndTheMouseOverHintDescribesTheElement() throws Throwable {
        Ide.run(StructurePaneTest.class, "contextMenuAndHint");
    }

    static void contextMenuAndHint() throws Exception {
        final Browser browser = Ide.start(Ide.file("Shapes.java", SHAPES).getPath());
        final JTree tree = shownTree(structurePanel(browser), "area(int, int)");
        final java.awt.Rectangle area = rowBounds(tree, "area(int, int)");
        Steps.onEdt(new Runnable() {
            public void run() {
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0,
                                                  area.x + 2, area.y + 2, 0, false));
            }
        });
        assertEquals("public method", browser.getStatusView().getText().trim());

        Steps.onEdt(new Runnable() {
            public void run() {
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                                  InputEvent.BUTTON3_DOWN_MASK, area.x + 2, area.y + 2, 1, true,
                                                  MouseEvent.BUTTON3));
            }
        });
        for (String menu : new String[] { "Toolbar", "Filter by element type" }) {
            final JMenu item = (JMenu) Steps.shownMenuItem(menu);
            assertNotNull(item, "the context menu holds " + menu);
            Steps.onEdt(new Runnable() {
                public void run() {
                    item.setSelected(true);
                }
            });
        }
        final AbstractButton fields = Steps.shownMenuItem("Fields");
        Steps.onEdt(new Runnable() {
            public void run() {
                fields.doClick(0);
                MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });
        waitUntilShown(tree, new String[] { "area(int, int)" }, new String[] { "count", "NAME" });
    }

    @Test
    void theJavaDocTreeHasItsOwnFiltersInnerClassesAmongThem() throws Throwable {
        Ide.run(StructurePaneTest.class, "javaDocTree");
    }

    static void javaDocTree() throws Exception {
        final Browser browser = Ide.start(Ide.file("Shapes.java", SHAPES).getPath());
        StructurePanel panel = structurePanel(browser);
        JTree tree = shownTree(panel, "area(int, int)");
        Steps.choose(Steps.tool(panel, "Filter by element type"), "Methods");
        waitUntilShown(tree, new String[] { "count" }, new String[] { "area(int, int)" });

        final JTabbedPane[] tabs = new JTabbedPane[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                for (java.awt.Container c = Ide.editor(); tabs[0] == null; c = c.getParent()) {
                    if (c instanceof JTabbedPane && ((JTabbedPane) c).indexOfTab("Smart.JavaDoc") >= 0) {
                        tabs[0] = (JTabbedPane) c;
                    }
                }
                tabs[0].setSelectedIndex(tabs[0].indexOfTab("Smart.JavaDoc"));
            }
        });
        final Component[] view = new Component[1];
        Steps.waitFor(new Steps.Condition() {
            public boolean holds() {
                view[0] = Steps.find(browser, opentools.javatree.StructureViewPanel.class);
                return view[0] != null && view[0].isShowing();
            }
        }, 10000, "the JavaDoc tree");
        JTree javaDoc = (JTree) Steps.find(view[0], JTree.class);
        waitUntilShown(javaDoc, new String[] { "count", "area(int, int)", "reset()", "Inner" }, new String[0]);
        Steps.choose(Steps.tool(view[0], "Filter by element type"), "Inner Classes");
        waitUntilShown(javaDoc, new String[] { "Shapes", "area(int, int)" }, new String[] { "Inner" });
    }

    @Test
    void collapseTreeFoldsEveryElementAndExpandAllUnfoldsThem() throws Throwable {
        Ide.run(StructurePaneTest.class, "expandAndCollapse");
    }

    static void expandAndCollapse() throws Exception {
        Browser browser = Ide.start(Ide.file("Shapes.java", SHAPES).getPath());
        StructurePanel panel = structurePanel(browser);
        final JTree tree = shownTree(panel, "area(int, int)");
        final int[] rows = new int[1];

        Steps.click(Steps.tool(panel, "Collapse Tree"));
        Steps.onEdt(new Runnable() {
            public void run() {
                rows[0] = tree.getRowCount();
            }
        });
        assertEquals(tree.getModel().getChildCount(tree.getModel().getRoot()), rows[0], "only the top elements show");

        Steps.choose(Steps.tool(panel, "Expand "), "Expand All");
        Steps.onEdt(new Runnable() {
            public void run() {
                rows[0] = tree.getRowCount();
            }
        });
        assertEquals(Steps.texts(tree).size() - 1, rows[0], "every element shows");
    }

    @Test
    void parseErrorsShowInThePaneLeadToTheirLineAndGoWhenMended() throws Throwable {
        Ide.run(StructurePaneTest.class, "parseErrors");
    }

    static void parseErrors() throws Exception {
        String broken = "public class Broken {\n"
            + "    void m() {\n"
            + "        int x = ;\n"
            + "    }\n"
            + "}\n";
        Browser browser = Ide.start(Ide.file("Broken.java", broken).getPath());
        StructurePanel panel = structurePanel(browser);
        final JTree tree = shownTree(panel, "Errors");
        DefaultMutableTreeNode errors = Steps.node(tree, "Errors");
        assertEquals(1, errors.getChildCount(), Steps.texts(tree).toString());
        String message = String.valueOf(((DefaultMutableTreeNode) errors.getChildAt(0)).getUserObject());
        assertFalse(message.trim().length() == 0);

        final EditorPane editor = Ide.editor();
        Steps.select(tree, (DefaultMutableTreeNode) errors.getChildAt(0));
        assertEquals(3, line(editor));

        Steps.onEdt(new Runnable() {
            public void run() {
                int at = editor.getText().indexOf("= ;") + 2;
                editor.setCaretPosition(at);
                editor.replaceSelection("0");
            }
        });
        Steps.waitFor(new Steps.Condition() {
            public boolean holds() {
                return Steps.node(tree, "Errors") == null && Steps.node(tree, "m()") != null;
            }
        }, 10000, "the error to leave the structure after the mend");
    }

    // ---- helpers

    static java.awt.Rectangle rowBounds(final JTree tree, final String element) throws Exception {
        final java.awt.Rectangle[] bounds = new java.awt.Rectangle[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                javax.swing.tree.TreePath path = new javax.swing.tree.TreePath(Steps.node(tree, element).getPath());
                tree.makeVisible(path);
                bounds[0] = tree.getPathBounds(path);
            }
        });
        return bounds[0];
    }

    static int line(final EditorPane editor) throws Exception {
        final int[] line = new int[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                line[0] = editor.getLineNumber(editor.getCaretPosition());
            }
        });
        return line[0];
    }

    /** The structure pane the browser shows for its active Java file. */
    static StructurePanel structurePanel(final Browser browser) throws Exception {
        final StructurePanel[] panel = new StructurePanel[1];
        final String[] shown = new String[1];
        try {
            Steps.waitFor(new Steps.Condition() {
                public boolean holds() {
                    panel[0] = (StructurePanel) Steps.find(browser, StructurePanel.class);
                    shown[0] = browser.getActiveViewer() == null ? "no viewer"
                        : browser.getActiveViewer().getClass().getName() + " with structure "
                          + (browser.getActiveViewer().getStructureComponent() == null ? null
                             : browser.getActiveViewer().getStructureComponent().getClass().getName());
                    return panel[0] != null && panel[0].isShowing();
                }
            }, 10000, "the structure pane");
        } catch (AssertionError e) {
            fail("the structure pane is not a StructurePanel: the browser shows " + shown[0]);
        }
        return panel[0];
    }

    /** The pane's tree, once it shows the element. */
    static JTree shownTree(StructurePanel panel, final String element) throws Exception {
        final JTree tree = panel.getTreeView();
        Steps.waitFor(new Steps.Condition() {
            public boolean holds() {
                return Steps.node(tree, element) != null;
            }
        }, 10000, element + " in the structure pane");
        return tree;
    }

    static void waitUntilShown(final JTree tree, final String[] shown, final String[] hidden) throws Exception {
        try {
            Steps.waitFor(new Steps.Condition() {
                public boolean holds() {
                    for (int i = 0; i < shown.length; i++) {
                        if (Steps.node(tree, shown[i]) == null) {
                            return false;
                        }
                    }
                    for (int i = 0; i < hidden.length; i++) {
                        if (Steps.node(tree, hidden[i]) != null) {
                            return false;
                        }
                    }
                    return true;
                }
            }, 10000, "the structure to change");
        } catch (AssertionError e) {
            fail("expected " + java.util.Arrays.asList(shown) + " shown and " + java.util.Arrays.asList(hidden)
                 + " hidden, the pane shows " + Steps.texts(tree));
        }
    }

    /** Whether the item of the drop-down tool button's menu is ticked (the menu is closed again). */
    static boolean ticked(java.awt.Component toolButton, final String item) throws Exception {
        Steps.click(toolButton);
        final boolean[] ticked = new boolean[1];
        final boolean[] found = new boolean[1];
        Steps.onEdt(new Runnable() {
            public void run() {
                AbstractButton b = Steps.shownMenuItem(item);
                found[0] = b != null;
                ticked[0] = b != null && b.isSelected();
                javax.swing.MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
                for (int i = 0; i < path.length; i++) {
                    path[i].getComponent().setVisible(false);
                }
                MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });
        assertTrue(found[0], "the menu has the item " + item);
        return ticked[0];
    }
}
