/*
 * Table cell editor for the full class name column that shows the value in a label beside a "..."
 * button instead of a text field. Pressing Space on the focused panel opens the IDE's class
 * browser, and a chosen name replaces the label text. TextEditorDelegate moves the value between
 * the cell and the label, so the label text is the value the editor commits.
 */
package opentools.clipboard.options;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

class BrowseClassCellEditor extends DefaultCellEditor {
    private final AutoImportPolicyPanel owner;
    protected JPanel editorPanel;
    protected JButton browseButton;
    protected JLabel label;

    /** The editor delegate that TextEditorDelegate extends. */
    class TextDelegate extends EditorDelegate {
    }

    public BrowseClassCellEditor(AutoImportPolicyPanel owner) {
        // DefaultCellEditor takes a component at construction, so the shared sizing field is
        // passed here. The next statement then takes the superclass's delegate off that static
        // field, so actions in the field no longer reach this editor.
        super(AutoImportPolicyPanel.sizingField);
        this.owner = owner;
        editorPanel = new BrowseEditorPanel(this);
        label = new JLabel();
        browseButton = new JButton("...");
        // Edit through the label panel instead of the shared text field
        AutoImportPolicyPanel.sizingField.removeActionListener(delegate);
        editorComponent = editorPanel;
        // A single click starts editing.
        clickCountToStart = 1;
        // This replaces the text-field delegate, so the value that is read and set goes through
        // the label.
        delegate = new TextEditorDelegate(this);
        label.setToolTipText("<html>Press the <i>Space</i> key to browse classes</html>");
        editorPanel.setLayout(new BorderLayout());
        editorPanel.add(label, "Center");
        editorPanel.add(browseButton, "East");
        // The panel takes focus so it receives the Space key; the button is kept unfocusable so
        // that key input stays on the panel.
        editorPanel.setFocusable(true);
        editorPanel.addKeyListener(new SpaceKeyListener(this));
        browseButton.setFocusable(false);
        browseButton.setMargin(new Insets(0, 0, 0, 0));
        browseButton.setToolTipText("Browse Classes");
        browseButton.addActionListener(new ApplyPolicyListener(this));
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

        // Uses the table's font, and the transparent panel and label let the row background show
        // through.
        label.setFont(owner.table.getFont());
        editorPanel.setOpaque(false);
        label.setOpaque(false);

        return comp;
    }

    /**
     * Uses the active browser's project, and the cast assumes that project is a JBProject.
     */
    protected void browseClass() {
        JBProject project = (JBProject) Browser.getActiveBrowser().getActiveProject();
        String className = PackageBrowserTree.browseClass(
          project, editorPanel, "Select Particular Class to Import", label.getText());

        // A null or empty result leaves the existing label text in place.
        if (className != null && !"".equals(className))
            label.setText(className);
    }
    
}
