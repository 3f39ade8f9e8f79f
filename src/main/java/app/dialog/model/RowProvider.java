/*
 * Looks up the Selection held for a given row number.
 */
package app.dialog.model;

public interface RowProvider {
  public Selection getItem(int row);
}
