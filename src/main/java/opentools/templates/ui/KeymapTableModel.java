/*
 * Table model with one row per registered keymap name, sorted with StringComparator, showing as
 * text the keystroke assigned in that keymap. setKeymaps takes a map from keymap name to KeyStroke
 * and works on a shallow copy, so setKeyStroke and clearKeyStroke change only the copy returned by
 * getKeystrokes. setKeymaps must run before any keystroke call, since keystrokes starts null.
 */
package opentools.templates.ui;

import com.borland.primetime.ide.KeymapManager;
import com.borland.primetime.ui.KeyStrokeEditorPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

class KeymapTableModel extends AbstractTableModel
{
  public static final String[] columnNames = {
      "Keymap", "Keystroke"
   };
   /**
    * Keyed by keymap name; a missing entry means no keystroke in that keymap.
    */
   protected HashMap keystrokes = null;
   protected List keymapNames = new ArrayList(0);

   public KeymapTableModel()
   {
   }

   public int getColumnCount()
   {
      return columnNames.length;
   }

   public String getColumnName(int col)
   {
      return columnNames[col];
   }

  public String getKeymapName(int row)
  {
    return (String)keymapNames.get(row);
  }

  public KeyStroke getKeyStroke(int row)
  {
    return (KeyStroke)keystrokes.get(keymapNames.get(row));
  }

  public HashMap getKeystrokes()
  {
    return keystrokes;
  }

  public int getRowCount()
  {
    return keymapNames.size();
  }

   public Object getValueAt(int row, int col)
   {
     Object result = null;
     switch (col)
     {
       case 0: result = getKeymapName(row); break;
       case 1: result = KeyStrokeEditorPanel.getKeyStrokeText(getKeyStroke(row)); break;
     }
     return result;
   }

  public void clearKeyStroke(int row)
  {
    keystrokes.remove(keymapNames.get(row));
    fireTableRowsUpdated(row, row);

  }

  /**
   * A null keystroke removes the entry, as clearKeyStroke does; either way only that row is
   * repainted.
   */
  public void setKeyStroke(int row, KeyStroke keyStroke)
  {
    if (keyStroke == null)
    {
      keystrokes.remove(keymapNames.get(row));
    } else
      keystrokes.put(keymapNames.get(row), keyStroke);
    fireTableRowsUpdated(row, row);
  }

  public void setKeymaps(HashMap value)
  {
    keystrokes = (HashMap)value.clone();
    // Rows come from the registered keymaps, not from the map's keys, so a keymap without an entry
    // still gets a row.
    String[] keymaps = KeymapManager.getRegisteredKeymapNames();
    keymapNames.clear();
    for (int i = 0; i < keymaps.length; i++)
    {
      keymapNames.add(keymaps[i]);
    }
    sortRows();
  }

  public void sortRows()
  {
    Collections.sort(keymapNames, new StringComparator(this));
    fireTableDataChanged();
  }
}
