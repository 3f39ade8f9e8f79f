package opentools.theme;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import opentools.Ide;
import opentools.productivity.InsightSettings;

/** Switching the look and feel to Metal applies the Metal theme the setting names. */
@Timeout(180)
class ThemeTest {

    @Test
    void switchingToMetalAppliesTheThemeOfTheSetting() throws Throwable {
        Ide.run(ThemeTest.class, "themes");
    }

    static void themes() throws Exception {
        Ide.start();
        try {
            assertThemeOnSwitch("Plain Steel");
            assertThemeOnSwitch("Plain Steel (W2K)");
            assertThemeOnSwitch("Steel");
        } finally {
            Ide.onEdt(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
        }
    }

    @Test
    void theDefaultSteelIsAppliedAtStart() throws Throwable {
        Ide.run(ThemeTest.class, "steelFirst");
    }

    static void steelFirst() throws Exception {
        Ide.onEdt(() -> {
            MetalLookAndFeel.setCurrentTheme(new OceanTheme()); // the JDK's own, as a new JVM has it
            UIManager.setLookAndFeel(new NimbusLookAndFeel());
        });
        try {
            Ide.start();
            Ide.onEdt(() -> UIManager.setLookAndFeel(new MetalLookAndFeel())); // the IDE's look and feel comes in
            Ide.onEdt(() -> { });
            assertEquals("Steel", MetalLookAndFeel.getCurrentTheme().getName());
        } finally {
            Ide.onEdt(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
        }
    }

    private static void assertThemeOnSwitch(String name) throws Exception {
        InsightSettings.setColorTheme(name);
        Ide.onEdt(() -> UIManager.setLookAndFeel(new NimbusLookAndFeel()));
        Ide.onEdt(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
        Ide.onEdt(() -> { }); // the theme is applied by a task the switch queues
        assertEquals(name, MetalLookAndFeel.getCurrentTheme().getName());
        assertEquals(name, ThemeManager.getCurrentThemeName());
    }
}
