package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import opentools.productivity.InsightSettings;
import opentools.productivity.help.ProductivityHelp;

/**
 * Project options of the imports: excluded packages and import groups.
 */
public class OptionsProjectPage extends OptionsPage {
    private JCheckBox excludeBox;
    private JTextField excludeField = new JTextField(30);
    private GroupOptionsPanel groupPanel = new GroupOptionsPanel();

    public OptionsProjectPage() {
        super(ProductivityHelp.projectOptionsId);
        group("Excluded packages");
        excludeBox = option("Exclude packages from Class.Insight:", InsightSettings.EX_PACKAGES_KEY);
        JPanel exclude = new JPanel(new BorderLayout());
        exclude.add(excludeField, BorderLayout.CENTER);
        part(exclude);
        part(groupPanel);
    }

    public void loadSettings(JBProject project) {
        super.loadSettings(project);
        excludeField.setText(InsightSettings.getExPackagesNames(project));
        groupPanel.loadSettings(project);
    }

    public void saveSettings(JBProject project) {
        super.saveSettings(project);
        InsightSettings.setExPackagesNames(project, excludeField.getText().trim());
        groupPanel.saveSettings(project);
    }
}
