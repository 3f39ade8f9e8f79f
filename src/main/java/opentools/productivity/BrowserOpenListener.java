package opentools.productivity;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;

import opentools.config.codec.TokenRecord;
import opentools.productivity.licensing.LicenseManager;
import opentools.dialogs.LicenseDialog;
import opentools.dialogs.ProKeyErrorDialog;
import opentools.insight.classinsight.dialog.ExpiredDialog;

class BrowserOpenListener extends BrowserAdapter {

    private boolean needsSetup = true;

    public void browserOpened(Browser browser) {
        boolean doAgain = ProductivityActions.debugMode;
        
        if (needsSetup) {
            showErrors: {
                TokenRecord record = LicenseManager.getLicense();

                if (record == null) {
                    
                    if (LicenseManager.expired) {
                        ProKeyErrorDialog.showKeyError(browser, 1);
                        if (!doAgain) break showErrors;
                    }
                    if (LicenseManager.enabled) {
                        ProKeyErrorDialog.showKeyError(browser, 0);
                        if (!doAgain) break showErrors;
                    }
                    if (LicenseManager.tooOld) {
                        ProKeyErrorDialog.showKeyError(browser, 3);
                        if (!doAgain) break showErrors;
                    }
                    if (LicenseManager.licenseInvalid) {
                        ProKeyErrorDialog.showKeyError(browser, 1);
                        if (!doAgain) break showErrors;
                    }
                    if (LicenseManager.blocked) {
                        ProKeyErrorDialog.showKeyError(browser, 3);
                    }
                } else if (InsightSettings.isLicenseExpired()) {
                    ExpiredDialog.showDialog(browser);
                }
            }

            if (!InsightSettings.isLegacyEnabled()) {
                InsightSettings.setLegacyEnabled(LicenseDialog.showLicenseFromUrlInBrowser("/opentools/dialogs/license.html"));
            }

            needsSetup = false;
        }
    }
}
