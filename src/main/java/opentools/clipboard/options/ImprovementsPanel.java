package opentools.clipboard.options;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import opentools.productivity.InsightSettings;
import opentools.theme.ThemeManager;

/**
 * Look and feel improvements: the Metal theme the IDE uses.
 */
public class ImprovementsPanel extends JPanel {
    private JComboBox themeBox = new JComboBox(new String[] {"Steel", "Plain Steel", "Plain Steel (W2K)"});

    public ImprovementsPanel() {
        super(new FlowLayout(FlowLayout.LEFT));
        add(new JLabel("Metal theme:"));
        add(themeBox);
    }

    public void loadOptions() {
        themeBox.setSelectedItem(InsightSettings.getColorTheme());
    }

    public void saveOptions() {
        InsightSettings.setColorTheme((String) themeBox.getSelectedItem());
        ThemeManager.refreshLookAndFeel(true, true);
    }
}
