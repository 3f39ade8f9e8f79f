package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;

import opentools.productivity.help.ProductivityHelp;

/**
 * Project options of the Code Assistant: import policies and frequent classes.
 */
public class AssistantProjectPage extends OptionsPage {
    private AutoImportPolicyPanel policyPanel = new AutoImportPolicyPanel();
    private FrequentClassPanel frequentPanel = new FrequentClassPanel();

    public AssistantProjectPage() {
        super(ProductivityHelp.projectAssistantId);
        part(policyPanel);
        part(frequentPanel);
    }

    public void loadSettings(JBProject project) {
        policyPanel.loadPolicies(project);
        frequentPanel.loadFromAssistant(project);
    }

    public void saveSettings(JBProject project) {
        policyPanel.savePolicies(project);
        frequentPanel.saveToAssistant(project);
    }

    public boolean validateSettings() {
        return policyPanel.checkPolicies();
    }
}
