package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import opentools.Ide;
import opentools.dialogs.LicenseDialog;

/** The licence agreement comes up at start-up until it is accepted; the answer is kept. */
@Timeout(240)
class LicenceAgreementTest {

    private static final String TITLE = "Productivity! Pro License Agreement";

    @Test
    void theAgreementIsAskedAtEveryStartUntilAccepted() throws Throwable {
        Ide.Folders installation = new Ide.Folders();
        installation.run(LicenceAgreementTest.class, "declinedAtTheFirstStart");
        installation.run(LicenceAgreementTest.class, "acceptedAtTheSecondStart");
        installation.run(LicenceAgreementTest.class, "notAskedAtTheThirdStart");
    }

    static void declinedAtTheFirstStart() throws Exception {
        assertNotNull(LicenseDialog.class.getResource("/opentools/dialogs/license.html"), "the agreement's text");
        Ide.acceptAgreement = false;
        File hello = Ide.file("src/demo/Hello.java", "package demo;\npublic class Hello {\n}\n");
        Ide.start(hello.getParentFile().getParentFile().getParent(), hello.getPath());
        JMenu menu = Ide.menu("Productivity!");
        Ide.items(menu);
        for (Component item : menu.getMenuComponents()) { // two items read Browse.Insight: the editor's and the project's
            assertFalse(item instanceof JMenuItem && item.isEnabled(), () -> ((JMenuItem) item).getText() + " is disabled after a declined agreement");
        }
        String dialog = Ide.dialog(TITLE);
        assertNotNull(dialog, "the agreement came up");
        assertTrue(dialog.contains("As soon as you will accept license, this dialog will never appear"), dialog);
        assertTrue(dialog.contains("\nOK (disabled)"), "OK waits for the box to be ticked: " + dialog);
        assertFalse(InsightSettings.isLegacyEnabled());
        assertEquals("false", InsightSettings.legacyProperty.getValue());
    }

    static void acceptedAtTheSecondStart() throws Exception {
        Ide.start();
        assertNotNull(Ide.dialog(TITLE), "asked again");
        assertTrue(InsightSettings.isLegacyEnabled());
    }

    static void notAskedAtTheThirdStart() throws Exception {
        Ide.start();
        assertNull(Ide.dialog(TITLE));
        assertTrue(InsightSettings.isLegacyEnabled());
    }
}
