package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.editor.AbstractSchemeDefinition;
import com.borland.primetime.editor.ColorPropertyGroup;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.MasterStyleContext;

import opentools.Ide;

/** The plug-in's editor styles, and its custom colours in every colour scheme. */
@Timeout(180)
class EditorStylesTest {

    @Test
    void theStylesAreInTheEditorAndTheColoursInEveryScheme() throws Throwable {
        Ide.run(EditorStylesTest.class, "styles");
    }

    static void styles() throws Exception {
        Ide.start();
        MasterStyleContext styles = EditorManager.getStyleContext();
        String[] names = { "current.line.highlight", "braces.highlight", "braces.path", "matching.code.path",
            "line.numbers", "scope.lines", "inplace.rename" };
        for (String name : names) {
            assertNotNull(styles.getStyle(name), name);
        }
        assertEquals(new Color(252, 252, 235), StyleConstants.getBackground(styles.getStyle("current.line.highlight")));
        assertEquals(Color.yellow, StyleConstants.getBackground(styles.getStyle("braces.highlight")));
        assertEquals(new Color(0, 0, 128), StyleConstants.getForeground(styles.getStyle("inplace.rename")));

        assertSchemeColours(ColorPropertyGroup.getSchemeList());
        ColorPropertyGroup.readProperties();
        assertSchemeColours(ColorPropertyGroup.getSchemeList());
    }

    /** The last three custom colours: scope lines, braces path, and the scheme's own highlight colour. */
    private static void assertSchemeColours(List schemes) {
        Map<String, Color> own = new HashMap<String, Color>();
        own.put("Defaults", new Color(252, 252, 235));
        own.put("Classic", new Color(0, 0, 160));
        own.put("Twilight", new Color(64, 64, 64));
        own.put("Ocean", new Color(0, 240, 255));
        assertEquals(4, schemes.size());
        for (Object o : schemes) {
            AbstractSchemeDefinition scheme = (AbstractSchemeDefinition) o;
            Color[] colors = scheme.getCustomColors();
            int n = colors.length;
            assertEquals(own.get(scheme.getSchemeName()), colors[n - 1], scheme.getSchemeName());
            assertEquals(new Color(153, 153, 204), colors[n - 2], scheme.getSchemeName());
            assertEquals(new Color(235, 235, 235), colors[n - 3], scheme.getSchemeName());
        }
    }
}
