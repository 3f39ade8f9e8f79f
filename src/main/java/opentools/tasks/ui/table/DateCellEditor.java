/*
 * Swing table cell editor for Date values: the date is shown as date-time text in a plain text
 * field, and on commit the text is parsed back, first as date-time and then as date only. The
 * parsed Date is stored in value, which getCellEditorValue returns, so stopCellEditing has to
 * parse before the table reads it.
 */
package opentools.tasks.ui.table;

import java.awt.Component;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DateCellEditor  extends DefaultCellEditor {

    protected Date value = null;
    protected static DateCellEditor instance = new DateCellEditor();

    public DateCellEditor(){
        super(new JTextField());
    }

    public Object getCellEditorValue(){
        return value;
    }

    public static DateCellEditor getInstance() {
        return instance;
    }

    public Component getTableCellEditorComponent(JTable table, Object obj,
            boolean isSelected, int row, int col) {
        // A null cell is passed through unformatted instead of being cast to Date.
        Component c = super.getTableCellEditorComponent(table, obj != null 
                ? DateFormats.getDateTimeFormat().format((Date)obj) : null, 
                    isSelected, row, col);
        ((JComponent)c).setBorder(null);
        return c;
    }

    public boolean stopCellEditing(){
        // Tries date-time first, then date only; if both fail, the editor beeps and returns false,
        // so editing stays open.
        if(!tryParse(DateFormats.getDateTimeFormat())){
            if (!tryParse(DateFormats.getDateFormat())){
                Toolkit.getDefaultToolkit().beep();
                return false;
            }
        }
        return super.stopCellEditing();
    }

    /**
     * Returns true when the text is empty (value becomes null) or parses with df; a parse
     * exception is swallowed and yields false, leaving value as it was. A nonzero TaskFilter.flag
     * discards a successful parse and stores null.
     */
    public boolean tryParse(DateFormat df) {
        boolean flag = false;
        try {
            String s = ((JTextField)editorComponent).getText();
            if(!"".equals(s))
                {
                    value = df.parse(s);
                    if (TaskFilter.flag != 0) value = null;
                }else {
                    value = null;
                } flag = true;
        } catch(Exception e) {}
        return flag;
    }
}
