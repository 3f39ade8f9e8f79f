package opentools.build;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import opentools.Ide;
import opentools.insight.classinsight.ProjectClassNamesCache;

/**
 * Builds: Project > Make Project and Rebuild Project run the plug-in's builders over the project, the
 * build's messages show in the Build tab, and after a make without errors the class-names cache (refresh after make
 * set for the project) and the class model hold the new classes.
 */
@Timeout(180)
class BuildTest {

    @Test
    void makeProjectCompilesTheSourcesAndTheCacheAndClassModelHoldTheNewClass() throws Throwable {
        Ide.run(BuildTest.class, "make");
    }

    @Test
    void rebuildProjectCompilesAndAMakeWithACompileErrorShowsItAndLeavesTheCache() throws Throwable {
        Ide.run(BuildTest.class, "rebuildAndError");
    }

    static Browser startOnProject() throws Exception {
        Ide.file("jbproject.properties", "class.insight/refreshAfterMake=1\n");
        Ide.file("src/demo/Base.java", "package demo;\n\npublic abstract class Base {\n    public abstract String describe(int level);\n}\n");
        File hello = Ide.file("src/demo/Hello.java", "package demo;\n\npublic class Hello extends Base {\n"
            + "    public String describe(int level) {\n        return \"hello \" + level;\n    }\n}\n");
        return Ide.start(hello.getParentFile().getParentFile().getParent(), hello.getPath());
    }

    static void make() throws Exception {
        Browser browser = startOnProject();
        JBProject project = (JBProject) browser.getActiveProject();
        assertNull(project.getJotPackages().getClass("demo.Hello", 1), "nothing compiled yet");
        ProjectClassNamesCache cache = ProjectClassNamesCache.forProject(project);

        build(browser, "Make Project");
        assertTrue(new File(project.getPaths().getOutPath().getFileObject(), "demo/Hello.class").isFile());
        assertTrue(messages(browser).contains("Make Project: succeeded"), messages(browser).toString());
        refreshed(browser, cache, "Hello");

        Ide.file("src/demo/Widget.java", "package demo;\n\npublic class Widget extends Hello {\n}\n");
        assertFalse(has(cache, "Widget"));
        build(browser, "Make Project");
        refreshed(browser, cache, "Widget");
        assertNotNull(project.getJotPackages().getClass("demo.Widget", 1), "the class model sees the compiled class");
    }

    static void rebuildAndError() throws Exception {
        Browser browser = startOnProject();
        JBProject project = (JBProject) browser.getActiveProject();
        ProjectClassNamesCache cache = ProjectClassNamesCache.forProject(project);
        build(browser, "Rebuild Project");
        assertTrue(new File(project.getPaths().getOutPath().getFileObject(), "demo/Base.class").isFile());
        assertTrue(messages(browser).contains("Rebuild Project: succeeded"), messages(browser).toString());
        build(browser, "Make Project");
        refreshed(browser, cache, "Hello");

        Ide.file("src/demo/Broken.java", "package demo;\n\npublic class Broken {\n    int count = \"many\";\n}\n");
        build(browser, "Make Project");
        List<String> shown = messages(browser);
        assertTrue(shown.contains("Make Project: 1 error(s)"), shown.toString());
        assertTrue(shown.stream().anyMatch(m -> m.startsWith("Error: Broken.java(4:")), shown.toString());
        assertFalse(shown.contains("Updating Productivity! classes cache"), shown.toString());
        Thread.sleep(1000);
        assertFalse(has(cache, "Broken"), "the cache is as it was");
    }

    /** Chooses the item of the Project menu (the status bar cleared first). */
    static void build(Browser browser, String item) throws Exception {
        Ide.onEdt(() -> browser.getStatusView().setText(""));
        Ide.items(Ide.menu("Project"));
        Ide.onEdt(() -> Ide.item(Ide.menu("Project"), item).doClick(0));
    }

    /** The lines of the message pane's Build tab. */
    static List<String> messages(Browser browser) throws Exception {
        List<String> out = new ArrayList<String>();
        Ide.onEdt(() -> {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) Ide.find(browser.getMessageView(), JTree.class).getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                out.add(root.getChildAt(i).toString());
            }
        });
        return out;
    }

    /** Waits until a refresh of the cache (the plug-in's, after the build) is done and the cache holds the class. */
    static void refreshed(Browser browser, ProjectClassNamesCache cache, String name) throws Exception {
        waitFor(() -> String.valueOf(browser.getStatusView().getText()).startsWith("Productivity!: Preparing cache succeeded")
            && has(cache, name), "the cache holds " + name);
        Thread.sleep(500);
        waitFor(() -> !cache.isBusy(), "the cache is ready");
    }

    static boolean has(ProjectClassNamesCache cache, String name) {
        return !cache.isBusy() && !cache.findClassNamesSimple(name, true, 10).isEmpty();
    }

    static void waitFor(BooleanSupplier condition, String what) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), what);
    }
}
