/*
 * Cell editor built on an editable combo box whose choices are reloaded, sorted, from the active
 * project's ItemRegistry each time editing starts; the edited value is handed back as a String.
 */
package opentools.tasks.ui.table;

import com.borland.primetime.ide.Browser;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ChangeEdit extends DefaultCellEditor
{
  private static final ChangeEdit instance = new ChangeEdit();
    
  public ChangeEdit()
  {
    super (new JComboBox ());
    ((JComboBox) editorComponent).setEditable(true);
  }
  
  public Object getCellEditorValue ()
  {
    Object obj = super.getCellEditorValue();
    // Converting to String makes typed text and chosen registry items come back as the same type;
    // null stays null.
    if ( obj != null )
      obj = obj.toString();
    
    return (obj);
  }

  public static ChangeEdit getInstance ()
  {
    return (instance);
  }
  
  public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column)
  {
    try {
        JComboBox combo = (JComboBox) editorComponent;
        // Cleared first so that choices from an earlier edit do not pile up.
        combo.removeAllItems();
        
        // Offer the sorted items of the active project as choices
        opentools.registry.ItemRegistry registry = opentools.registry.ItemRegistry.getInstance(Browser.getActiveBrowser().getActiveUserProject());
        List lst = new ArrayList(registry.getItems());
        // The sort needs the registry items to be mutually comparable.
        Collections.sort(lst);
        for (Iterator itr = lst.iterator(); itr.hasNext() ; )
        {
            combo.addItem(itr.next());
        }
    } catch (Exception e) { e.printStackTrace(); }
    // Reached even after a failure above, so editing goes on with whatever choices were loaded.
    return super.getTableCellEditorComponent ( table,value,isSelected,row,column);
  }
}
