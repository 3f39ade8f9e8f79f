/*
 * Default table model in which every cell reports itself as not editable.
 */
package opentools.clipboard.options;

import javax.swing.table.DefaultTableModel;

public class ReadOnlyTableModel extends DefaultTableModel {

    public boolean isCellEditable(int i, int j) {
        return false;
    }
}
