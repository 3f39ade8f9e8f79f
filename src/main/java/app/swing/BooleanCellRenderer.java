package app.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a boolean table cell as a check box.
 */
class BooleanCellRenderer extends JCheckBox implements TableCellRenderer {
    BooleanCellRenderer() {
        setHorizontalAlignment(CENTER);
        addActionListener(new ActionRelay(this));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        setSelected(Boolean.TRUE.equals(value));
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }

    void onActionA(ActionEvent e) {
        repaint();
    }

    void onActionB(ActionEvent e) {
        repaint();
    }

    void onActionC(ActionEvent e) {
        repaint();
    }
}
