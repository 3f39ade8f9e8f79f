package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import opentools.productivity.InsightSettings;

/**
 * Import grouping of a project: on or off, and the package prefixes of the
 * groups (separated by InsightSettings.GROUP_SEPARATOR).
 */
public class GroupOptionsPanel extends JPanel {
    private JCheckBox groupBox = new JCheckBox("Group imports by packages:");
    private JTextField namesField = new JTextField(30);

    public GroupOptionsPanel() {
        super(new BorderLayout(5, 5));
        groupBox.addActionListener(new GroupDelegateListener(this));
        add(groupBox, BorderLayout.NORTH);
        add(namesField, BorderLayout.CENTER);
    }

    void onGroupAction(ActionEvent e) {
        namesField.setEnabled(groupBox.isSelected());
    }

    public void loadSettings(JBProject project) {
        groupBox.setSelected(InsightSettings.isGroupImports(project));
        String names = InsightSettings.getGroupNames(project);
        namesField.setText(names == null ? "" : names);
        onGroupAction(null);
    }

    public void saveSettings(JBProject project) {
        InsightSettings.setGroupImports(project, groupBox.isSelected());
        InsightSettings.setGroupNames(project, namesField.getText().trim());
    }
}
