package opentools.productivity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import opentools.Ide;
import opentools.config.ConfigRegistry;
import opentools.config.ReadOnlyConfig;
import opentools.config.codec.TokenRecord;
import opentools.productivity.features.FeatureEntry;
import opentools.productivity.licensing.LicenseManager;

/** The rules the licence and the feature gate rest on: the record, its refusals, the evaluation's pinned end, the registry. */
@Timeout(120)
class LicenceRulesTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    void aRecordIsReadFromItsTokensOrNotAtAll() {
        TokenRecord record = new TokenRecord();
        record.parse("2\0" + "2\0" + "0\0Team\0" + "5\0" + "1000\0" + "0\0" + "1\0 \0");
        assertTrue(record.isParsed());
        assertEquals(2, record.getMajor());
        assertEquals("Team", record.getProductName());
        assertEquals(5, record.getLevel());
        assertEquals(1000L, record.getStartTime());
        assertEquals(TokenRecord.modeOne, record.getMode());
        assertNull(record.getDetail(), "a blank detail is none");

        record.parse("2\0" + "2\0" + "0\0Team\0" + "5\0" + "1000\0" + "0");
        assertEquals(TokenRecord.modeTwo, record.getMode(), "no mode token and no end");
        record.parse("2\0" + "2\0" + "0\0Team\0" + "5\0" + "1000\0" + "2000");
        assertEquals(TokenRecord.modeZero, record.getMode(), "no mode token, an end");

        TokenRecord copy = new TokenRecord();
        copy.parse(record.toString());
        assertTrue(copy.isParsed());
        assertEquals(2000L, copy.getEndTime());

        record.parse("2\0" + "2\0" + "0\0Team\0" + "5\0" + "1000");
        assertFalse(record.isParsed(), "too few tokens");
        record.parse("2\0" + "two\0" + "0\0Team\0" + "5\0" + "1000\0" + "0");
        assertFalse(record.isParsed(), "not a number");
        record.parse(null);
        assertFalse(record.isParsed());
    }

    @Test
    void aFeatureIsOnWhenAnEntryOfItsNameHasAtLeastTheLevelAsked() {
        ConfigRegistry registry = new ConfigRegistry();
        registry.addConfig(new FeatureEntry("Class.Insight", ReadOnlyConfig.flagFour, (byte) 4, (byte) 8, null, null));
        registry.addConfig(new FeatureEntry("ProductivityUI", ReadOnlyConfig.flagOne, (byte) 4, (byte) 8, null, null));
        registry.finish();
        assertTrue(registry.isEnabled(new ReadOnlyConfig("Class.Insight", ReadOnlyConfig.secondLabel)));
        assertTrue(registry.isEnabled(new ReadOnlyConfig("Class.Insight", ReadOnlyConfig.flagFour)));
        assertTrue(registry.isEnabled(new ReadOnlyConfig("ProductivityUI", ReadOnlyConfig.firstLabel)));
        assertFalse(registry.isEnabled(new ReadOnlyConfig("ProductivityUI", ReadOnlyConfig.secondLabel)), "a higher level");
        assertFalse(registry.isEnabled(new ReadOnlyConfig("Browse.Insight", ReadOnlyConfig.secondLabel)));
        registry.addConfig(new FeatureEntry("Browse.Insight", ReadOnlyConfig.flagFour, (byte) 4, (byte) 8, null, null));
        assertFalse(registry.isEnabled(new ReadOnlyConfig("Browse.Insight", ReadOnlyConfig.secondLabel)),
            "a finished registry takes no more entries");
    }

    @Test
    void aRecordOfAnotherVersionIsDropped() throws Throwable {
        Ide.run(LicenceRulesTest.class, "otherMajorVersion");
        Ide.run(LicenceRulesTest.class, "olderMinorVersion");
    }

    static void otherMajorVersion() {
        LicenseManager.setLicense(new TokenRecord(3, 0, 0, "Team", 1, 0, 0, TokenRecord.modeOne, ""));
        assertNull(LicenseManager.getLicense());
        assertTrue(LicenseManager.licenseInvalid);
    }

    static void olderMinorVersion() {
        LicenseManager.setLicense(new TokenRecord(2, 1, 0, "Team", 1, 0, 0, TokenRecord.modeOne, ""));
        assertNull(LicenseManager.getLicense());
        assertTrue(LicenseManager.tooOld);
    }

    @Test
    void aRecordThatEndedOrStartsLaterLeavesTheFeaturesOff() throws Throwable {
        Ide.run(LicenceRulesTest.class, "ended");
        Ide.run(LicenceRulesTest.class, "startsLater");
    }

    static void ended() {
        long now = System.currentTimeMillis();
        LicenseManager.setLicense(new TokenRecord(2, 2, 0, "EVAL", 1, now - 20 * DAY, now - DAY, TokenRecord.modeZero, ""));
        assertTrue(LicenseManager.trial);
        assertTrue(InsightSettings.isLicenseExpired());
        assertEquals("2,0,1,0", InsightSettings.versionProperty.getValue(), "later starts take the mode check");
    }

    static void startsLater() {
        long now = System.currentTimeMillis();
        LicenseManager.setLicense(new TokenRecord(2, 2, 0, "EVAL", 1, now + 2 * DAY, now + 14 * DAY, TokenRecord.modeZero, ""));
        assertTrue(LicenseManager.trial);
        assertTrue(InsightSettings.isLicenseExpired());
    }

    @Test
    void theFirstEvaluationEndIsPinnedAndANewOneDoesNotExtendIt() throws Throwable {
        Ide.run(LicenceRulesTest.class, "pinned");
    }

    static void pinned() {
        long end = System.currentTimeMillis() + 14 * DAY;
        assertEquals(end, InsightSettings.checkTrial(end));
        assertEquals(end, InsightSettings.checkTrial(end + 10 * DAY));
    }
}
