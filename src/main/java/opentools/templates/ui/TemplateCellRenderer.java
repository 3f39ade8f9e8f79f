/*
 * Draws template table cells with the default text renderer but picks the foreground from the
 * owner page: red when nameCounter counts the row's template name more than once, else the focus,
 * selection or normal table color.
 */
package opentools.templates.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class TemplateCellRenderer extends DefaultTableCellRenderer
{
  private final CustomizeTemplatesPage owner;

  TemplateCellRenderer(CustomizeTemplatesPage customizeTemplatesPage)
  {
    owner = customizeTemplatesPage;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    CodeTemplateInfo item = (CodeTemplateInfo)
      owner.tableModel.getItems().get(row);
    // The duplicate check comes first, so a duplicate stays red even when focused or selected.
    if (owner.nameCounter.getCount(item.getTemplateName()) > 1)
    {
      setForeground(Color.red);
      return this;
    }
    if (hasFocus) {
      setForeground(UIManager.getColor("Table.focusCellForeground"));
      return this;
    }
    if (isSelected) {
      setForeground(table.getSelectionForeground());
      return this;
    }
    super.setForeground(table.getForeground());
    return this;
  }
}
