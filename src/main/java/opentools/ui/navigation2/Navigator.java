/*
 * Base for everything the navigator toolbar can step through. Each instance holds the editor pane
 * it moves, plus a short description and a group name that the toolbar uses for button tooltips
 * and for grouping menu entries. Subclasses supply next/previous/reset, and navigateToOffset is
 * the shared way to move the caret.
 */
package opentools.ui.navigation2;

import com.borland.primetime.editor.EditorPane;

import java.awt.Rectangle;

import javax.swing.JEditorPane;
import javax.swing.JViewport;

public abstract class Navigator {

    public static boolean trackingEnabled = false;
    
    protected JEditorPane editorPane;
    
    protected String shortDescription;
    /**
     * Compared with equals when the toolbar groups its menu, so each navigator after the first in
     * a list needs a non-null group name.
     */
    protected String groupName;

    public Navigator(JEditorPane component) {
      shortDescription = null;
      groupName = null;
      editorPane = null;
      editorPane = component;
    }
    
    public abstract boolean canNavigateNext();
    public abstract boolean canNavigatePrevious();
    
    public String getShortDescription() {
        return shortDescription;
    }
    
    public String getGroupName() {
        return groupName;
    }
    

    public abstract void navigateNext();
    public abstract void navigatePrevious();
    
    /**
     * For an EditorPane, only the caret moves when the target offset is already inside the visible
     * viewport rectangle; otherwise gotoOffset is used. The pane's parent must be a JViewport. A
     * bad offset or a wrong parent throws inside the try, and the exception is printed and
     * ignored. A plain JEditorPane just has its caret set.
     */
    public void navigateToOffset(int offset) {
        boolean tracking = trackingEnabled;
        
        try {
            if (editorPane instanceof EditorPane) {
                Rectangle r = (editorPane).modelToView(offset);
                JViewport viewport = (JViewport) editorPane.getParent();
                Rectangle viewRect = viewport.getViewRect();

                if (viewRect.contains(r)) {
                    editorPane.setCaretPosition(offset);
                    if (tracking) ((EditorPane) editorPane).gotoOffset(offset);
                } else {
                    ((EditorPane) editorPane).gotoOffset(offset);
                }
                
                if (!tracking) return;
            }
            editorPane.setCaretPosition(offset);
            
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
    }
    
    public void setGroupName(String s) {
        groupName = s;
    }
    
    public abstract void reset();
}
