package opentools.clipboard.options;

import opentools.productivity.ProductivitySettings;
import opentools.productivity.help.ProductivityHelp;

/**
 * IDE options of the project and structure views: synchronizing and the directory view.
 */
public class SecondaryPage extends OptionsPage {
    public SecondaryPage() {
        super(ProductivityHelp.projectViewSynchronizerId);
        group("Synchronize");
        option("Select the node of the open file in the project", ProductivitySettings.SYNCHRONIZE_NODE_WITH_PROJECT);
        option("... and collapse the other nodes", ProductivitySettings.SYNCHRONIZE_NODE_WITH_PROJECT_AND_COLLAPSE);
        option("Select the element at the caret in the structure", ProductivitySettings.SYNCHRONIZE_SOURCE_WITH_STRUCTURE);
        option("Pass through the directory view", ProductivitySettings.PASS_THROUGH_DIRECTORY_VIEW);
    }
}
