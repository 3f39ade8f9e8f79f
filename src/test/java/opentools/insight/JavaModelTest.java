package opentools.insight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import opentools.Ide;
import opentools.codegen.MethodStubGenerator;
import opentools.insight.accessor.AccessorGenerator;
import opentools.insight.classinsight.ProjectClassNamesCache;
import opentools.productivity.ProductivitySettings;
import opentools.structure.Steps;

/**
 * The Java model the assistant works on: a buffer is checked against its project's paths and the
 * JDK, the class-name cache holds the JDK's classes, @todo tags and the plug-in's own warnings become issues. Each
 * job test is a start of the program (opentools.Ide) on a project folder with a src tree.
 */
@Timeout(180)
class JavaModelTest {

    static final String HELLO =
        "package demo;\n"
        + "\n"
        + "import demo.util.WidgetFactory;\n"
        + "\n"
        + "public class Hello {\n"
        + "    WidgetFactory factory;\n"
        + "    Circle circle;\n"
        + "    ArrayList list;\n"
        + "    Missing missing;\n"
        + "}\n";

    @Test
    void aProjectClassOfAnotherPackageIsNoErrorAndUnknownOwnAndJdkClassesAreImportedWhenTheCaretRests()
        throws Throwable {
        Ide.run(JavaModelTest.class, "imports");
    }

    static void imports() throws Exception {
        // the used project class has an error of its own: it is not the file's error
        Ide.file("src/demo/util/WidgetFactory.java", "package demo.util;\npublic class WidgetFactory {\n"
                 + "    void make() { int y = 2 }\n}\n");
        Ide.file("src/demo/model/Circle.java", "package demo.model;\npublic class Circle {\n}\n");
        Browser browser = start("Hello.java", HELLO);
        EditorPane editor = Ide.editor();
        Steps.waitFor(() -> tip(editor, "Missing") != null, 30000, "the file was checked");
        assertNull(tip(editor, "WidgetFactory;"), "the imported project class");
        assertNull(tip(editor, "WidgetFactory factory"), "the project class in use");

        // the class names are cached at first use, which an edit brings if the first check came too early;
        // the issues made before are prepared again after an edit
        JBProject project = (JBProject) browser.getActiveProject();
        edit(editor);
        Steps.waitFor(() -> !ProjectClassNamesCache.forProject(project).isEmpty()
                      && !ProjectClassNamesCache.forProject(project).isBusy(), 60000, "the class names cached");
        edit(editor);
        Steps.waitFor(() -> editor.getText().contains("import java.util.ArrayList;")
                      && editor.getText().contains("import demo.model.Circle;"), 30000,
                      "the imports of ArrayList and Circle in\n" + editor.getText());
        assertTrue(editor.getText().indexOf("import") < editor.getText().indexOf("public class Hello"));
    }

    @Test
    void aTodoTagIsAToDoIssue() throws Throwable {
        Ide.run(JavaModelTest.class, "todo");
    }

    static void todo() throws Exception {
        ProductivitySettings.setCollapseJavaDocComments(false); // the tag stays in sight
        start("Plan.java", "/** Plans.\n * @todo say more */\npublic class Plan {\n}\n");
        EditorPane editor = Ide.editor();
        Steps.waitFor(() -> "say more".equals(tip(editor, "@todo")), 30000, "the to-do issue on the tag");
    }

    @Test
    void aWarningShowsItsMessage() throws Throwable {
        Ide.run(JavaModelTest.class, "warning");
    }

    static void warning() throws Exception {
        start("Loop.java", "public class Loop {\n    void run(boolean b) {\n        while (b);\n        {\n"
              + "            b = false;\n        }\n    }\n}\n");
        EditorPane editor = Ide.editor();
        Steps.waitFor(() -> tip(editor, ";\n") != null, 30000, "the warning on the semicolon");
        assertEquals("Semicolon possibly hides code block", tip(editor, ";\n"));
    }

    /** Starts the program on the project folder with the file, written under src/demo (or src for no package). */
    static Browser start(String name, String text) throws Exception {
        File file = Ide.file(text.startsWith("package demo;") ? "src/demo/" + name : "src/" + name, text);
        return Ide.start(new File(System.getProperty("user.home"), "project").getPath(), file.getPath());
    }

    /** The tool tip the editor shows with the mouse resting on the first character of the text. */
    /** A new line typed at the end, the caret after it. */
    static void edit(EditorPane editor) throws Exception {
        Ide.onEdt(() -> {
            editor.requestFocus();
            editor.getDocument().insertString(editor.getDocument().getLength(), "\n", null);
            editor.setCaretPosition(editor.getDocument().getLength());
        });
    }

    static String tip(EditorPane editor, String text) throws Exception {
        String[] tip = new String[1];
        Ide.onEdt(() -> {
            Rectangle r = editor.modelToView(editor.getText().indexOf(text));
            tip[0] = editor.getToolTipText(new MouseEvent(editor, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(),
                                                          0, r.x + 1, r.y + r.height / 2, 0, false));
        });
        return tip[0];
    }

    // ---- rules

    @Test
    void setCreatorOffersOnlyFieldsWithoutTheirSetter() throws Exception {
        File src = Files.createTempDirectory("model").toFile();
        File bean = new File(src, "demo/Bean.java");
        bean.getParentFile().mkdirs();
        Files.writeString(bean.toPath(), "package demo;\npublic class Bean {\n    private String name;\n"
                          + "    private int count;\n    public void setName(String value) {\n        name = value;\n"
                          + "    }\n}\n");
        JotPackages packages = new JotPackages(new Url[] {new Url(src)}, new Url[0]);
        JotClass c = packages.getClass("demo.Bean");
        JotField[] fields = c.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            int flags = AccessorGenerator.accessorFlags(fields[i], MethodStubGenerator.getMethods(c, packages, true),
                                                        "", "");
            assertEquals("name".equals(fields[i].getName()), (flags & AccessorGenerator.ACCESSOR_SETTER) != 0,
                         fields[i].getName() + " has a setter");
        }
    }

    @Test
    void classesCompiledIntoAnOutputFolderMadeAfterTheProjectOpenedAreFound() throws Exception {
        File root = Files.createTempDirectory("model").toFile();
        File out = new File(root, "classes");
        JotPackages packages = new JotPackages(new Url[0], new Url[] {new Url(out)});
        File source = new File(root, "Built.java");
        Files.writeString(source.toPath(), "public class Built {\n}\n");
        javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), source.getPath());
        assertEquals("Built", packages.getClass("Built", 1).getName());
    }
}
