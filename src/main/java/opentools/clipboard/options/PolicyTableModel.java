/*
 * Table model that shows column 1's stored integer as a name from
 * AutoImportPolicyPanel.policyNames and turns a chosen name back into a number on edit.
 */
package opentools.clipboard.options;

import app.ui.table.SortSettings;
import app.ui.table.SortingTableColumn;

class PolicyTableModel extends SortSettings{

	private final AutoImportPolicyPanel policies;

	PolicyTableModel(AutoImportPolicyPanel policies, SortingTableColumn[] columns, Class entryClass) {
		super(columns, entryClass);
		this.policies = policies;
	}

	public Object getValueAt(int row, int col) {
		Object value = super.getValueAt(row, col);
		if (col == 1)
		{
			// Stored values are read as 1-based, so a stored 3 shows policyNames[2].
			value = AutoImportPolicyPanel.policyNames[((Integer)value).intValue() - 1];
		}
		return value;
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 0)
		{
			return !"*".equals(this.getValueAt(row, col));
		}
		if (col == 2)
		{
			return this.policies.tableModel.getValueAt(row, 1) == AutoImportPolicyPanel.policyNames[2];
		}
		return true;
	}

	public void setValueAt(Object aValue, int row, int col) {
		if (col == 1)
		{
			// With verboseMode false, the converted number is the only write. Otherwise the next
			// call also stores aValue itself.
			super.setValueAt(new Integer(this.policies.indexOfPolicy((String)aValue)), row, col);
			if (!RefreshSettingsPanel.verboseMode)
			{
				return;
			}
		}
		super.setValueAt(aValue, row, col);
	}
}
