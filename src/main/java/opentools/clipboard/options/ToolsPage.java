package opentools.clipboard.options;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;

/**
 * Editor options of the tools: smart braces, gutter and view decorations, Smart.Clipboard.
 */
public class ToolsPage extends OptionsPage {
    public ToolsPage() {
        super(ProductivityHelp.editorToolsId);
        group("Smart braces");
        option("Highlight matching braces", ProductivitySettings.USE_SMART_BRACES);
        option("Use displaying delay", ProductivitySettings.SMART_BRACES_USE_DISPLAYING_DELAY);
        option("Use expiration delay", ProductivitySettings.SMART_BRACES_USE_EXPIRATION_DELAY);
        group("View");
        option("Line numbers", ProductivitySettings.SHOW_LINE_NUMBERS);
        option("Scope lines", ProductivitySettings.SHOW_SCOPE_LINES);
        option("Current line highlight", ProductivitySettings.SHOW_CURRENT_LINE_HIGHLIGHT);
        option("Smart gutter marks", ProductivitySettings.SHOW_GUTTER_MARKS);
        option("Collapse JavaDoc comments", ProductivitySettings.COLLAPSE_JAVADOC_COMMENTS);
        part(new ClipboardOptionsPanel());
    }
}
