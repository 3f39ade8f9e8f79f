package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.borland.primetime.properties.GlobalProperty;

import opentools.Ide;
import opentools.config.ReadOnlyConfig;
import opentools.config.codec.TokenRecord;
import opentools.insight.javadoc.JavaDocPlugin;
import opentools.productivity.licensing.LicenseManager;

/** The licence check at start, the 14-day evaluation, and the feature registry every feature asks. */
@Timeout(180)
class LicenceTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    void withoutAKeyFileAFourteenDayEvaluationStartsAndTheFeaturesRegister() throws Throwable {
        Ide.run(LicenceTest.class, "evaluation");
    }

    static void evaluation() throws Exception {
        long before = System.currentTimeMillis();
        Ide.start();
        TokenRecord record = LicenseManager.getLicense();
        assertNotNull(record);
        assertTrue(record.getProductName().startsWith("EVAL - "), record.getProductName());
        assertEquals(2, record.getMajor());
        assertEquals(2, record.getMinor());
        assertTrue(record.getEndTime() >= before + 14 * DAY && record.getEndTime() <= System.currentTimeMillis() + 14 * DAY);
        assertFalse(LicenseManager.trial);
        assertNull(Ide.dialog("Productivity! Pro"), "no key-error dialog");
        // the end of the evaluation is pinned in the settings and in the check file of the doc folder
        assertNotEquals("none", InsightSettings.timestampProperty.getValue());
        assertTrue(new File(System.getProperty("primetime.install.dir"), "doc/jbuilder_chk.dat").isFile());
        // the features are registered, and the checks in the tree answer from the registry
        assertTrue(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Class.Insight", ReadOnlyConfig.secondLabel)));
        assertTrue(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("ProductivityNode", ReadOnlyConfig.secondLabel)));
        assertFalse(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("No.Such.Feature", ReadOnlyConfig.secondLabel)));
        assertNotNull(JavaDocPlugin.javaDocAction, "Easy.JavaDoc is on");
        assertNotNull(Ide.menu("Productivity!"));
    }

    @Test
    void afterThePinnedEndOfTheEvaluationNothingRegisters() throws Throwable {
        Ide.run(LicenceTest.class, "evaluationOver");
    }

    static void evaluationOver() throws Exception {
        // an earlier evaluation pinned its end at 7 May 2003; the setting keeps it as the milliseconds
        // after InsightSettings' reference time 1012514400000
        long pinnedEnd = new GregorianCalendar(2003, 4, 7).getTimeInMillis();
        new GlobalProperty("class.insight", "ts").setValue(Long.toString(pinnedEnd - 1012514400000L));
        Ide.start();
        assertNotNull(LicenseManager.getLicense(), "a new evaluation record is made");
        assertTrue(LicenseManager.trial, "but the evaluation is over");
        assertTrue(InsightSettings.isLicenseExpired());
        assertTrue(ProductivityActions.actionRegistry.getActions().isEmpty());
        assertFalse(ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig("Class.Insight", ReadOnlyConfig.secondLabel)));
        assertNull(JavaDocPlugin.javaDocAction, "Easy.JavaDoc is off");
        assertNull(Ide.menu("Productivity!"));
        String expired = Ide.dialog("Productivity! Pro");
        assertNotNull(expired, "the user is told");
        assertTrue(expired.contains("Your evaluation version of Productivity! Pro is expired."), expired);
    }

    @Test
    void aKeyFileThatDoesNotDecodeBringsTheKeyErrorDialog() throws Throwable {
        Ide.run(LicenceTest.class, "undecodableKey");
    }

    static void undecodableKey() throws Exception {
        writeKeyFile(true);
        Ide.start();
        String dialog = Ide.dialog("Productivity! Pro");
        assertNotNull(dialog, "the key-error dialog came up");
        assertTrue(dialog.contains("You are using old Productivity! Pro key."), dialog);
        assertNull(LicenseManager.getLicense());
        assertTrue(ProductivityActions.actionRegistry.getActions().isEmpty());
    }

    @Test
    void aKeyFileWithAWrongChecksumIsReportedCorrupted() throws Throwable {
        Ide.run(LicenceTest.class, "corruptKey");
    }

    static void corruptKey() throws Exception {
        writeKeyFile(false);
        Ide.start();
        String dialog = Ide.dialog("Productivity! Pro");
        assertNotNull(dialog, "the key-error dialog came up");
        assertTrue(dialog.contains("Your Productivity! Pro key file is corrupted."), dialog);
        assertTrue(ProductivityActions.actionRegistry.getActions().isEmpty());
    }

    /** A key file that is not a key: its checksum (the CRC32 of the rest) right or wrong. */
    private static void writeKeyFile(boolean rightChecksum) throws Exception {
        // the key file of JBuilder 2005 (OpenTools 4.8): ~/.jbuilder11/productivityPro.key
        File file = new File(System.getProperty("user.home"), ".jbuilder11/productivityPro.key");
        file.getParentFile().mkdirs();
        byte[] body = "this is not a key".getBytes("UTF-8");
        CRC32 crc = new CRC32();
        crc.update(body);
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.writeLong(rightChecksum ? crc.getValue() : crc.getValue() + 1);
        out.write(body);
        out.close();
    }
}
