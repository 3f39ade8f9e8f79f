/*
 * Draws each table cell centered both ways and sets its tooltip to the text CellTableModel maps to
 * that cell's key, so the table's model must be a CellTableModel or the cast throws
 * ClassCastException.
 */
package app.dialog.model;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class CellToolTipRenderer
    extends DefaultTableCellRenderer {

  public CellToolTipRenderer() {
    super();
    setHorizontalAlignment(JLabel.CENTER);
    setVerticalAlignment(JLabel.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                        row, column);
    // Empty cells past the last key get a null tooltip, which turns off any tooltip set while this
    // reused component drew an earlier cell.
    setToolTipText(((CellTableModel) table.getModel()).getCellText(row,
        column));
    return this;
  }
}
