/*
 * Combo box editor for the import policy column that rebuilds the panel's shared policyCombo each
 * time editing starts and notifies the table model when editing ends.
 */
package opentools.clipboard.options;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

class ImportCellEditor extends DefaultCellEditor {
    private final AutoImportPolicyPanel owner;

    public ImportCellEditor(AutoImportPolicyPanel owner) {
        super(owner.policyCombo);
        this.owner = owner;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The combo is shared, so its items are rebuilt for each row; on the "*" row, for example,
        // it lists only Never, Any and Unique.
        owner.policyCombo.removeAllItems();
        boolean notWildcard = ! "*".equals(owner.tableModel.getValueAt(row, 0));
        // "Particular" is only offered for rows other than the "*" wildcard
        for (int i = 0; i < AutoImportPolicyPanel.policyNames.length; i++) {
            if (i != AutoImportPolicyPanel.ACTION_PARTICULAR || notWildcard)
                owner.policyCombo.addItem(AutoImportPolicyPanel.policyNames[i]);
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public boolean stopCellEditing() {
        int row = owner.table.getEditingRow();
        // The editing row is read before super.stopCellEditing ends editing, because after that
        // getEditingRow no longer reports it.
        owner.tableModel.fireTableRowsUpdated(row, row);
        return super.stopCellEditing();
    }
}
