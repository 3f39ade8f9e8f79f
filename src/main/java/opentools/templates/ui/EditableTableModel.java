/*
 * Table model built on SortSettings from the given sorting columns and row class, whose
 * isCellEditable reports every cell editable whatever the row or column.
 */
package opentools.templates.ui;

import app.ui.table.SortSettings;
import app.ui.table.SortingTableColumn;

class EditableTableModel extends SortSettings
{
  private final CustomizeTemplatesPage owner;

  EditableTableModel(CustomizeTemplatesPage customizeTemplatesPage, SortingTableColumn[] sortingTableColumns, Class aClass)
  {
    super(sortingTableColumns, aClass);
    owner = customizeTemplatesPage;
  }

  public boolean isCellEditable(int row, int column)
  {
    return true;
  }
}
