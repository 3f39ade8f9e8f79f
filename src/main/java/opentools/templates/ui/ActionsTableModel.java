/*
 * Table model that shows each TemplateDefinition of an ObservableList as one row, reading name,
 * short name, a flag and a keystroke from the definition each time a cell is asked for. setItems
 * stores the list, sorts it in place with TemplateNameComparator and fires a full data-changed
 * event so an attached JTable reloads. sortItems can be called again after the list changes. With
 * no list set the table reports zero rows.
 */
package opentools.templates.ui;

import com.borland.primetime.editor.EditorManager;

import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

import app.collect.index.ObservableList;
import opentools.templates.TemplateDefinition;

class ActionsTableModel extends AbstractTableModel
{
  public static final int    ACTIVE_COLUMN = 3;
  public static final int    DESCRIPTION_COLUMN = 2;
  public static final int    NAME_COLUMN = 1;
  public static final String[] COLUMN_NAMES = new String[] {
    "Name",
    "Description",
    "Active",
    "Shortcut"
  };
  public static final int SHORTCUT_COLUMN = 4;
  protected ObservableList items = null;
  /**
   * Lazily filled cache of the Boolean class object, shared by all instances; reporting it as a
   * column class makes JTable draw that column as a check box.
   */
  static Class booleanClass;

  /**
   * Wraps Class.forName, turning the checked ClassNotFoundException into an unchecked
   * NoClassDefFoundError so callers need no try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException exception) {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }

  public Class getColumnClass(int col)
  {
    Class result;
    switch (col)
    {
      case ACTIVE_COLUMN:
        if (booleanClass == null)
          booleanClass = loadClass("java.lang.Boolean");
        result = booleanClass;
        break;
      default:
        result = super.getColumnClass(col);
    }

    return result;
  }

  public int getColumnCount()
  {
    return COLUMN_NAMES.length;
  }

  public String getColumnName(int col)
  {
    return COLUMN_NAMES[col];
  }

  public int getRowCount()
  {
    return (items == null ? 0 : items.size());
  }

  public ObservableList getItems()
  {
    return items;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object result = null;
    TemplateDefinition row = (TemplateDefinition)items.get(rowIndex);
    switch (columnIndex)
    {
      case NAME_COLUMN: result = row.getName();
        break;
      case DESCRIPTION_COLUMN: result = row.getShortName();
        break;
      // Boolean-typed, matching the class getColumnClass reports for this column.
      case ACTIVE_COLUMN: result = new Boolean(row.isUserDefined());
        break;
      case SHORTCUT_COLUMN:
        {
          // Keystroke for the keymap named by EditorManager; with none the cell is null. With Ctrl
          // and J it renders as "Ctrl+J".
          KeyStroke keyStroke = row.getKeyStroke(EditorManager.getKeymapName());
          result = keyStroke != null ? (KeyEvent.getKeyModifiersText(keyStroke.getModifiers()) + "+" + KeyEvent.getKeyText(keyStroke.getKeyCode())) : null;
        }
        break;
    }
    return result;
  }

  public void setItems(ObservableList list)
  {
    items = list;
    sortItems();
  }

  public void sortItems()
  {
    if (items != null)
    {
      Collections.sort(items.getList(), new TemplateNameComparator(this));
      fireTableDataChanged();
    }
  }
}
