package opentools.clipboard.options;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import opentools.productivity.InsightSettings;

/**
 * Edits one refresh group: its name and its list of package patterns
 * (kept as one string, separated by InsightSettings.GROUP_SEPARATOR).
 */
public class PackageListPanel extends JPanel {
    static final String ADD = "Add";
    static final String REMOVE = "Remove";

    private JTextField nameField = new JTextField(20);
    private JTextField patternField = new JTextField(20);
    private DefaultListModel patterns = new DefaultListModel();
    private JList patternList = new JList(patterns);
    private String savedName = "";
    private String savedPatterns = "";

    public PackageListPanel() {
        super(new BorderLayout(5, 5));
        JPanel north = new JPanel(new BorderLayout(5, 5));
        north.add(new JLabel("Group name:"), BorderLayout.WEST);
        north.add(nameField, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout(5, 5));
        south.add(patternField, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        JButton add = new JButton(ADD);
        JButton remove = new JButton(REMOVE);
        add.addActionListener(new ForwardingActionListener(this));
        remove.addActionListener(new ForwardingActionListener(this));
        buttons.add(add);
        buttons.add(remove);
        south.add(buttons, BorderLayout.EAST);
        add(north, BorderLayout.NORTH);
        add(new JScrollPane(patternList), BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    static void dispatchAction(PackageListPanel panel, ActionEvent e) {
        if (ADD.equals(e.getActionCommand())) {
            String text = panel.patternField.getText().trim();
            if (text.length() > 0 && !panel.patterns.contains(text)) {
                panel.patterns.addElement(text);
            }
            panel.patternField.setText("");
        } else if (REMOVE.equals(e.getActionCommand())) {
            int index = panel.patternList.getSelectedIndex();
            if (index >= 0) {
                panel.patterns.removeElementAt(index);
            }
        }
    }

    /** Shows the stored name and patterns again. */
    public void reload() {
        nameField.setText(savedName);
        patterns.clear();
        StringTokenizer st = new StringTokenizer(savedPatterns, InsightSettings.GROUP_SEPARATOR);
        while (st.hasMoreTokens()) {
            patterns.addElement(st.nextToken());
        }
    }

    public void clear() {
        savedName = "";
        savedPatterns = "";
        reload();
    }

    public String getGroupName() {
        return nameField.getText().trim();
    }

    public String getPackagePatterns() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < patterns.size(); i++) {
            if (i > 0) {
                buf.append(InsightSettings.GROUP_SEPARATOR);
            }
            buf.append(patterns.elementAt(i));
        }
        return buf.toString();
    }

    public void setGroupName(String name) {
        savedName = name == null ? "" : name;
        reload();
    }

    public void setPackagePatterns(String patternText) {
        savedPatterns = patternText == null ? "" : patternText;
        reload();
    }

    public void requestListFocus() {
        patternField.requestFocus();
    }
}
