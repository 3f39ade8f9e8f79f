package opentools.productivity;

import java.util.Date;

import opentools.config.ConfigRegistry;
import opentools.config.ReadOnlyConfig;
import opentools.config.codec.TokenRecord;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.hyperlink.HelpHyperlinkController;
import opentools.productivity.features.FeatureEntry;
import opentools.productivity.licensing.LicenseFactory;
import opentools.productivity.licensing.LicenseManager;
import opentools.scope.core.ScopeIds;

import projects.Productivity.Productivity;

public final class ProductivityActions {

    public static final ConfigRegistry actionRegistry = new ConfigRegistry();

    public static boolean debugMode = false;

    static {
        projects.Productivity.Productivity.startTime = (new Date()).getTime();
    }

    public static long getStartTime(){
        InsightSettings.markStartTime();
        return projects.Productivity.Productivity.startTime;
    }

    public static void initOpenTool(byte major, byte minor) {
        LicenseManager.setLicense(LicenseFactory.createLoader().getRecord());
        TokenRecord record = LicenseManager.getLicense();

        if (LicenseManager.trial) {
            if (record != null) {
                InsightSettings.resetVersion();
            }
            if( !ProductivityActions.debugMode ){
                return;
            }
        }

        long time = ReadOnlyConfig.flagTwo;
        long time2 = ReadOnlyConfig.flagFour;

        actionRegistry.addConfig(new FeatureEntry("Class.Insight", time2, major, minor, "Productivity.Class.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("Imports.Beautify", time2, major, minor, "Productivity.Imports.Beautify", record));
        actionRegistry.addConfig(new FeatureEntry("Implement.Insight", time2, major, minor, "Productivity.Implement.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Instantiate", time2, major, minor, "Productivity.Smart.Instantiate", record));
        actionRegistry.addConfig(new FeatureEntry("Browse.Insight", time2, major, minor, "Productivity.Browse.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("Browse.Members", time2, major, minor, "Productivity.Browse.Members", record));
        actionRegistry.addConfig(new FeatureEntry("Override.Insight", time2, major, minor, "Productivity.Override.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("Constructors.Insight", time2, major, minor, "Productivity.Constructors.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("GetSet.Creator", time2, major, minor, "Productivity.GetSet.Creator", record));
        actionRegistry.addConfig(new FeatureEntry("Get.Creator", time2, major, minor, "Productivity.Get.Creator", record));
        actionRegistry.addConfig(new FeatureEntry("Set.Creator", time2, major, minor, "Productivity.Set.Creator", record));
        actionRegistry.addConfig(new FeatureEntry("Help.Insight", time2, major, minor, "Productivity.Help.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("Help.Insight.OnMember", time2, major, minor, "Productivity.Help.Insight.OnMember", record));
        actionRegistry.addConfig(new FeatureEntry("Context.Insight", time2, major, minor, "Productivity.Context.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("Easy.JavaDoc", time2, major, minor, "Productivity.Easy.JavaDoc", record));
        actionRegistry.addConfig(new FeatureEntry("Easy.JavaDoc.Insight", time2, major, minor, "Productivity.Easy.JavaDoc.Insight", record));
        actionRegistry.addConfig(new FeatureEntry("ContextRefresh", time2, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Braces.CompleteCharacter", time2, major, minor, "Productivity.Smart.Braces.CompleteCharacters", record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Braces.CompleteCurlyBrace", time2, major, minor, "Productivity.Smart.Braces.CompleteCurly", record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Braces.CompleteSquareBrace", time2, major, minor, "Productivity.Smart.Braces.CompleteSquare", record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Braces.CompleteString", time2, major, minor, "Productivity.Smart.Braces.CompleteStrings", record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Braces.CompleteBrace", time2, major, minor, "Productivity.Smart.Braces.CompleteUsual", record));
        actionRegistry.addConfig(new FeatureEntry(HelpHyperlinkController.helpAction, time2, major, minor, HelpHyperlinkController.helpAltAction, record));
        actionRegistry.addConfig(new FeatureEntry("Hyperlink.Navigate", time2, major, minor, "Productivity.Hyperlink.Navigate", record));
        actionRegistry.addConfig(new FeatureEntry("Context.Insight.Higlight", time2, major, minor, "Productivity.Context.Insight.Higlight", record));
        actionRegistry.addConfig(new FeatureEntry("ProductivityUI", time, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("BrowserMonitoringAction", time2, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("BuildListener", time2, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Templates.Expand", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry(ScopeIds.defaultScope, ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Find.Matching.Brace", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Code Assistant", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Task.List", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry(IssueHighlighter.GROUP_NAME, ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("JavaEditorKitEx", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("JavaFileNodeEx", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("TextNodeViewerFactoryEx", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("CA", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Clipboard.Insight", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Delegate.Insight", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Introduce.Constructor", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Navigator.Insight", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Persistent.Bookmarks.Navigate", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Synchronize.Project", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Synchronize.Structure", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Smart.JavaDoc", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Smart.Selection", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Change.ReadOnly", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("Find.Matching.Code", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("ProductivityNode", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("EjbThumbnailComponent", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("UmlThumbnailComponent", ReadOnlyConfig.flagFour, major, minor, null, record));
        actionRegistry.addConfig(new FeatureEntry("referencesHighlightsGroup", ReadOnlyConfig.flagFour, major, minor, null, record));

        actionRegistry.finish();
    }
}
