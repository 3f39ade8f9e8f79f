/*
 * Draws each cell with the default renderer, then enables it only when the AutoImportPolicy at
 * that row index in the panel's model has policy 3. For example, a row whose policy is 1 renders
 * disabled.
 */
package opentools.clipboard.options;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import opentools.insight.assistant.AutoImportPolicy;

class PolicyCellRenderer extends DefaultTableCellRenderer{

	private final AutoImportPolicyPanel policies;

	PolicyCellRenderer(AutoImportPolicyPanel policies) {
		this.policies = policies;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		this.setEnabled(((AutoImportPolicy)this.policies.tableModel.getRows().get(row)).getPolicy() == 3);
		return this;
	}
}
