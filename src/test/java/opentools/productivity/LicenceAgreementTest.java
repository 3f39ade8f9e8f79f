package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import opentools.Ide;
import opentools.dialogs.LicenseDialog;

/** Job 2: the licence agreement comes up at start-up until it is accepted; the answer is kept. */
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
        Ide.start();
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
