package opentools.ui.editor;

import com.borland.primetime.editor.EditorContextActionProvider;
import com.borland.primetime.editor.ToolTipProvider;
import com.borland.primetime.node.Node;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JEditorPane;

/**
 * Tracks the highlight groups installed on each editor pane and answers tool tip and context
 * action queries from them.
 */
public class EditorHighlightRegistry implements ToolTipProvider {
  
  // The installed HighlightGroups of each JEditorPane, keyed by the pane.
  protected Hashtable groupsByPane = new Hashtable();
  
  
  // The only instance of this class
  protected static EditorHighlightRegistry instance = null;
  
  // The registered HighlightGroupProviders
  protected List providers;
  
  /** Creates the registry and registers it as a tool tip provider */
  protected EditorHighlightRegistry() {
    // Creating the registry also creates the tool tip dispatcher if it does not exist yet.
    providers = new ArrayList();
    ToolTipDispatcher.getInstance().addToolTipProvider(this);
  }
  
  /**
   * Adds a HighlightGroup to the pane it applies to; 
   * it will remain installed until unregister is called on it.
   */
  public void register(HighlightGroup group) {
    // A group registered twice is listed twice; nothing checks for duplicates.
    List groups = getGroups(group.getEditorPane());
    
    if (groups == null) {
      groups = new ArrayList();
      groupsByPane.put(group.getEditorPane(), groups);
    }
    
    groups.add(group);
  }
  
  public void createGroups(JEditorPane pane, Node node) {
    // Providers are consulted in the order added; a null group is simply skipped.
    int i = 0;
    while (true) {
      if (i >= providers.size()) {
        break;
      }
      
      HighlightGroupProvider provider = (HighlightGroupProvider)providers.get(i);
      HighlightGroup group = provider.createGroup(pane, node);
      
      if (group != null) {
        register(group);
      }
      
      ++i;
    }
  }
  
  /**
   * The first group, in registration order, that gives a non-null provider wins; returns null when
   * the pane has no groups.
   */
  public EditorContextActionProvider getActionProvider(JEditorPane pane, Point p) {
    EditorContextActionProvider result = null;
    List groups = getGroups(pane);
    
    if (groups != null) {
      for (int i = 0; i < groups.size(); ++i) {
        result = ((HighlightGroup)groups.get(i)).getContextActionProvider(p);
        if (result != null) {
          break;
        }
      }
    }
    
    return result;
  }
  
  /**
   * Returns the live list stored for the pane, or null when the pane has none; it is never an
   * empty list.
   */
  public List getGroups(JEditorPane pane) {
    return (List)groupsByPane.get(pane);
  }
  
  public List getGroupsOfType(JEditorPane pane, Class classifier) {
    // The shared empty list is returned when nothing is installed, so callers must not add to the
    // result in that case.
    List result = Collections.EMPTY_LIST;
    List allGroups = getGroups(pane);
    
    if (allGroups == null || allGroups.isEmpty()) {
      return result;
    }
    
    result = new ArrayList();
    
    for (int i = 0; i < allGroups.size(); ++i) {
      HighlightGroup group = (HighlightGroup)allGroups.get(i);
      
      // Subclasses of the classifier match too.
      if (classifier.isAssignableFrom(group.getClass())) {
        result.add(group);
      }
    }
    
    return result;
  }
  
  public static EditorHighlightRegistry getInstance() {
    if (instance == null) {
      instance = new EditorHighlightRegistry();
    }
    
    return instance;
  }
  
  /**
   * Gets the tool tip text for the location of the mouse. Returns null if none.
   */
  public String getToolTipText(MouseEvent evt) {
    String result = null;
    // The event's component is cast to JEditorPane, so only events from editor panes may arrive
    // here.
    List groups = getGroups((JEditorPane)evt.getComponent());
    
    if (groups != null) {
      int i = 0;
      while (true) {
        if (i >= groups.size()) {
          break;
        }
        
        HighlightGroup group = (HighlightGroup)groups.get(i);
        
        // Groups that do not enable tool tips are skipped; the first non-null text wins.
        if (group.isToolTipEnabled()) {
          result = group.getToolTipText(evt);
          if (result != null) {
            break;
          }
        }
        
        ++i;
      }
    }
    
    return result;
  }
  
  public void addGroupProvider(HighlightGroupProvider provider) {
    providers.add(provider);
  }
  
  /**
   * Removes all highlights in this registry associated with a particular
   * JEditorPane.
   */
  public void clearGroups(JEditorPane pane) {
    List groups = getGroups(pane);
    
    if (groups != null) {
      while (true) {
        if (groups.isEmpty()) {
          break;
        }
        
        // Always takes index 0, because unregister removes the group from this same list; once it
        // is empty the pane's entry is dropped as well.
        HighlightGroup group = (HighlightGroup)groups.get(0);
        group.removeAllHighlights();
        group.onUninstall();
        unregister(group);
      }
    }
  }
  
  /**
   * Removes the specified group from the groups of its pane; does nothing
   * if it was never registered.
   */
  public void unregister(HighlightGroup group) {
    List groups = getGroups(group.getEditorPane());
    if (groups != null) {
      groups.remove(group);
      
      // The empty list is dropped so getGroups keeps returning null for panes without groups.
      if (groups.isEmpty()) {
        groupsByPane.remove(group.getEditorPane());
      }
    }
  }
  
  public void removeGroupProvider(HighlightGroupProvider provider) {
    providers.remove(provider);
  }
}
