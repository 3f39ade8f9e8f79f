package opentools.clipboard.options;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;

/**
 * Editor options of the Code Assistant: display, delays, automatic fixes and warnings.
 */
public class AssistantPage extends OptionsPage {
    public AssistantPage() {
        super(ProductivityHelp.editorCodeAnalyzerId);
        group("Code Assistant");
        option("Show code assistant", ProductivitySettings.SHOW_CODE_ASSISTANT);
        option("Show info assistant", ProductivitySettings.SHOW_INFO_ASSISTANT);
        option("Code assistant while debugging", ProductivitySettings.CODE_ASSIST_IN_DEBUG);
        group("Treat as warning");
        option("Case without break", ProductivitySettings.TREAT_AS_WARNING_CASE_WITHOUT_BREAK);
        option("Fields hidden by fields", ProductivitySettings.TREAT_AS_WARNING_HIDE_BY_FIELDS);
        option("Fields hidden by locals", ProductivitySettings.TREAT_AS_WARNING_HIDE_BY_LOCALS);
        option("Empty loops", ProductivitySettings.TREAT_AS_WARNING_LOOPS);
        part(new AssistantPopupDelayPanel());
        part(new AutoFixOptionsPanel());
    }
}
