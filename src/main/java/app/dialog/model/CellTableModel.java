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
    Collections.sort(cells);
  }

  public int getColumnCount() {
    return this.columnCount;
  }

  public int getRowCount() {
    return this.cells.size() / getColumnCount();
  }

  public String getCellText(int row, int column) {
    return (String) data.get(this.cells.get(row * getColumnCount() + column));
  }

  public Object getValueAt(int row, int column) {
    return this.cells.get(row * getColumnCount() + column);
  }
}
