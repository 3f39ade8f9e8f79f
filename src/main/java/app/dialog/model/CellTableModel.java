/*
 * Lays the keys of a BidiHashMap out as a sorted grid five columns wide, filled row by row;
 * getValueAt returns the key in a cell and getCellText the String mapped to that key, both null
 * for cells past the last key.
 */
package app.dialog.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import app.util.BidiHashMap;

public class CellTableModel
    extends AbstractTableModel {

  protected List cells = new ArrayList();

  protected BidiHashMap data;

  protected int columnCount = 5;

  public CellTableModel(final BidiHashMap data) {
    this.data = data;
    this.cells.addAll(data.keySet());
    // Sorting a raw list needs mutually comparable keys, otherwise it throws ClassCastException
    // here.
    Collections.sort(cells);
  }

  public int getColumnCount() {
    return this.columnCount;
  }

  public int getRowCount() {
    // Ceiling division: 12 keys over 5 columns give (12 + 4) / 5 = 3 rows, the last holding two
    // keys and three null cells.
    return (this.cells.size() + getColumnCount() - 1) / getColumnCount();
  }

  public String getCellText(int row, int column) {
    int index = row * getColumnCount() + column;
    return index < this.cells.size() ? (String) data.get(this.cells.get(index)) : null;
  }

  public Object getValueAt(int row, int column) {
    int index = row * getColumnCount() + column;
    return index < this.cells.size() ? this.cells.get(index) : null;
  }
}
