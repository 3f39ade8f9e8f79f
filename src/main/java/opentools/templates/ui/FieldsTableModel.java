/*
 * Table model that mirrors the TemplateFieldDefinitions of an ObservableList into its own rows
 * list, leaving out predefined ones when copying in setTemplates and in onAdd. It registers itself
 * as a ModificationListener on that list, so later adds and removes update rows, and switching
 * lists clears rows and moves the listener. Rows are sorted with FieldNameComparator. The third
 * column reports whether a field's name is in the usedNames set given through setUsedNames.
 */
package opentools.templates.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.collect.index.ModificationListener;
import app.collect.index.ObservableList;
import opentools.templates.TemplateFieldDefinition;

class FieldsTableModel extends AbstractTableModel
    implements ModificationListener
{
  public static final String[] COLUMN_NAMES = {"Name", "Expression", "In Use"};
  static Class booleanClass;
  protected List rows;
  protected ObservableList templates = null;

  /**
   * Names counted as in use; while null, every row reports in use.
   */
  protected HashSet usedNames = null;

  FieldsTableModel()
  {
    rows = new ArrayList();
  }

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Listener callback; predefined fields stay out of rows, matching the filter in setTemplates.
   */
  public void onAdd(Object item, Object list)
  {
    if (!((TemplateFieldDefinition)item).isPredefined())
      rows.add(item);
  }

  public void onRemove(Object item, Object list)
  {
    rows.remove(item);
  }

  /**
   * Appends each item of the batch in iteration order.
   */
  public void onAddAll(Collection items, Object list)
  {
    Iterator i = items.iterator();
    while (i.hasNext())
    {
      rows.add(i.next());
    }
  }

  public void onRemoveAll(Collection items, Object list)
  {
    rows.removeAll(items);
  }

  public Class getColumnClass(int col)
  {
    Class result;
    switch (col)
    {
      case 2:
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

  public List getRows()
  {
    return rows;
  }

  public int getRowCount()
  {
    return rows.size();
  }

  public ObservableList getTemplates()
  {
    return templates;
  }

  public HashSet getUsedNames()
  {
    return usedNames;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    Object result = null;
    TemplateFieldDefinition row = (TemplateFieldDefinition)rows.get(rowIndex);
    switch (columnIndex)
    {
      case 0: result = row.getName();
        break;
      case 1: result = row.getDefaultValue();
        break;
      // Starts as TRUE so the column reads checked while no usedNames set exists; with usedNames
      // {"a"}, row "a" gives TRUE and row "b" FALSE.
      case 2:
        result = Boolean.TRUE;
        if (usedNames != null)
          result = usedNames.contains(row.getName()) ? Boolean.TRUE : Boolean.FALSE;
        break;
    }
    return result;
  }

  /**
   * The same list again does nothing. Otherwise the old list's rows are dropped and the listener
   * detached before the new list's non-predefined fields are copied and the listener attached, so
   * the model stops following the old list.
   */
  public void setTemplates(ObservableList list)
  {
    if (templates != list)
    {
      if (templates != null)
      {
        rows.clear();
        templates.removeListener(this);
      }
      templates = list;
      if (templates != null)
      {
        for (int i = 0; i < templates.size(); i++)
        {
          TemplateFieldDefinition row = (TemplateFieldDefinition)templates.get(i);
          if (!row.isPredefined())
            rows.add(row);
        }
        templates.addListener(this);
      }
      sortRows();
    }
  }

  public void setUsedNames(HashSet value)
  {
    usedNames = value;
  }

  /**
   * Does nothing while no list is set, including after setTemplates(null); otherwise sorts rows in
   * place and fires a full data change.
   */
  public void sortRows()
  {
    if (templates != null)
    {
      Collections.sort(rows, new FieldNameComparator(this));
      fireTableDataChanged();
    }
  }
}
