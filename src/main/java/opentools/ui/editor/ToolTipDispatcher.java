/*
 * A single shared tool tip provider that asks its registered providers in the order they were
 * added and returns the first text that is not null. The constructor is private and is reached
 * through getInstance; it creates a ToolTipEditorPane and registers the dispatcher with
 * EditorPane.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.ToolTipProvider;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

public class ToolTipDispatcher implements ToolTipProvider {
  static ToolTipDispatcher instance = null;
  protected List providers = new ArrayList(0);
  
  private ToolTipDispatcher() {
    new ToolTipEditorPane(this);
    
    // Register with the EditorPane class
    EditorPane.registerToolTipProvider(this);
  }
  
  static ToolTipDispatcher getInstance() {
    if (instance == null) {
      instance = new ToolTipDispatcher();
    }
    
    return instance;
  }
  
  public String getToolTipText(MouseEvent evt) {
    String result = null;
    
    int i = 0;
    while (true) {
      if (i >= providers.size()) {
        break;
      }
      
      // A later provider is asked only when every earlier one returned null; with no providers the
      // result stays null.
      result = ((ToolTipProvider)providers.get(i)).getToolTipText(evt);
      
      if (result != null) {
        break;
      }
      
      ++i;
    }
    
    return result;
  }
  
  public void addToolTipProvider(ToolTipProvider provider) {
    providers.add(provider);
  }
  
  public void removeToolTipProvider(ToolTipProvider provider) {
    providers.remove(provider);
  }
}
