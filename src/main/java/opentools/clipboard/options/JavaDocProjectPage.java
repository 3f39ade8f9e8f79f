package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import opentools.productivity.InsightSettings;
import opentools.productivity.help.ProductivityHelp;

/**
 * Project options of Easy.JavaDoc: the tags generated for classes and methods
 * and what to do with an existing comment.
 */
public class JavaDocProjectPage extends OptionsPage {
    private JComboBox policyBox = new JComboBox(new String[] {"Keep", "Overwrite", "Ask"});

    public JavaDocProjectPage() {
        super(ProductivityHelp.projectEasyJavadocId);
        group("Class tags");
        option("@author", InsightSettings.JD_C_AUTHOR_KEY);
        option("@version", InsightSettings.JD_C_VERSION_KEY);
        option("@since", InsightSettings.JD_C_SINCE_KEY);
        option("@see", InsightSettings.JD_C_SEE_KEY);
        option("@deprecated", InsightSettings.JD_C_DEPRECATED_KEY);
        group("Method tags");
        option("@author", InsightSettings.JD_M_AUTHOR_KEY);
        option("@since", InsightSettings.JD_M_SINCE_KEY);
        option("@see", InsightSettings.JD_M_SEE_KEY);
        option("@deprecated", InsightSettings.JD_M_DEPRECATED_KEY);
        option("Describe getters and setters", InsightSettings.JD_AUTO_DESCR_GET_SET_KEY);
        JPanel policy = new JPanel(new FlowLayout(FlowLayout.LEFT));
        policy.add(new JLabel("Existing comment:"));
        policy.add(policyBox);
        part(policy);
    }

    public void loadSettings(JBProject project) {
        super.loadSettings(project);
        policyBox.setSelectedIndex(Math.max(0, Math.min(2, InsightSettings.getJdPolicy(project))));
    }

    public void saveSettings(JBProject project) {
        super.saveSettings(project);
        InsightSettings.setJdPolicy(project, policyBox.getSelectedIndex());
    }
}
