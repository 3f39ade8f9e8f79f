package opentools.clipboard.options;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.GlobalBooleanProperty;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import opentools.productivity.InsightSettings;
import opentools.productivity.help.ProductivityHelp;
import opentools.ui.HelpAware;

/**
 * An options page made of check boxes bound to IDE settings or to project
 * settings ("class.insight" keys), and of other option panels.
 * showHelp reads the settings into the page, hideHelp writes them back.
 */
class OptionsPage extends JPanel implements HelpAware {
    private int topicId;
    private ArrayList boxes = new ArrayList();
    private ArrayList settings = new ArrayList();
    private ArrayList parts = new ArrayList();
    private JPanel current;

    OptionsPage(int topicId) {
        this.topicId = topicId;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** Starts a titled group of options. */
    void group(String title) {
        current = new JPanel();
        current.setLayout(new BoxLayout(current, BoxLayout.Y_AXIS));
        current.setBorder(BorderFactory.createTitledBorder(title));
        current.setAlignmentX(LEFT_ALIGNMENT);
        add(current);
    }

    /** Adds a check box for a GlobalBooleanProperty or a project key (String). */
    JCheckBox option(String label, Object setting) {
        JCheckBox box = new JCheckBox(label);
        boxes.add(box);
        settings.add(setting);
        (current != null ? current : (JComponent) this).add(box);
        return box;
    }

    void part(JComponent panel) {
        parts.add(panel);
        panel.setAlignmentX(LEFT_ALIGNMENT);
        add(panel);
    }

    public HelpTopic getHelpTopic2() {
        return ProductivityHelp.getInstance().getTopic(topicId);
    }

    public void showHelp() {
        for (int i = 0; i < boxes.size(); i++) {
            if (settings.get(i) instanceof GlobalBooleanProperty) {
                ((JCheckBox) boxes.get(i)).setSelected(((GlobalBooleanProperty) settings.get(i)).getBoolean());
            }
        }
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i) instanceof HelpAware) {
                ((HelpAware) parts.get(i)).showHelp();
            }
        }
    }

    public void hideHelp() {
        for (int i = 0; i < boxes.size(); i++) {
            if (settings.get(i) instanceof GlobalBooleanProperty) {
                ((GlobalBooleanProperty) settings.get(i)).setBoolean(((JCheckBox) boxes.get(i)).isSelected());
            }
        }
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i) instanceof HelpAware) {
                ((HelpAware) parts.get(i)).hideHelp();
            }
        }
    }

    public void loadSettings(JBProject project) {
        for (int i = 0; i < boxes.size(); i++) {
            if (settings.get(i) instanceof String) {
                ((JCheckBox) boxes.get(i)).setSelected(InsightSettings.getBoolProperty(project, (String) settings.get(i)));
            }
        }
    }

    public void saveSettings(JBProject project) {
        for (int i = 0; i < boxes.size(); i++) {
            if (settings.get(i) instanceof String) {
                InsightSettings.setBoolProperty(project, (String) settings.get(i), ((JCheckBox) boxes.get(i)).isSelected());
            }
        }
    }

    public boolean validateSettings() {
        return true;
    }
}
