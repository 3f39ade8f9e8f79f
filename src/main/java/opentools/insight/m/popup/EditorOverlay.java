/*
 * Lays a transparent popup panel over a range of lines in a host EditorPane. setEditorPane
 * supplies the host and setLines a 1-based line range, from which getPopupLocation and
 * getPreferredSize derive a position and a size that match those lines and the visible width. When
 * the popup shows, three listeners are attached to the host: focus on the pane, resize on its
 * viewport and move on the viewport's view. They are detached again on hide, and in between resize
 * and move events recompute the popup's size and position. paint clips drawing to the host's
 * visible area.
 */
package opentools.insight.m.popup;

import app.state.ActionCollection;

import com.borland.primetime.editor.EditorPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusListener;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.text.Element;

import opentools.insight.popup.HelpPanel;
import opentools.insight.popup.PopupHost;
import opentools.ui.ShadowBorder;

public class EditorOverlay extends HelpPanel {
	
	/**
	 * Shared by all overlays; popupMenuWillBecomeVisible sets it to its prior value plus one only
	 * while ActionCollection.depth is non-zero.
	 */
	public static int popupCount = 0;
	
	/**
	 * Host line numbers, 1-based; while they are -1, the line lookups below throw, and the
	 * exception is caught and printed.
	 */
	protected int startLine = -1;
	protected int endLine = -1;
	protected EditorPane editorPane = null;
	protected FocusListener focusListener;
	protected ComponentAdapter resizeListener;
	protected ComponentAdapter moveListener;
	
    public EditorOverlay() {
        super();
        
        focusListener = new EditorFocusListener(this);
        resizeListener = new EditorResizeListener(this);
        moveListener = new EditorMoveListener(this);
    }
    
    public Color getBorderColor() {
        return Color.blue;
    }
    
    public EditorPane getEditorPane() {
        return editorPane;
    }
    
	public Point getPopupLocation() {
		Point translation = new Point();
		
		try {
			// Line n is root element n - 1, so startLine is 1-based.
			Element element = editorPane.getDocument().getDefaultRootElement().getElement(startLine - 1);
			Rectangle rec = editorPane.modelToView(element.getStartOffset());

	        // make horizontal corresponding to the editpane's horizontal view
	        translation.x = ((JViewport)editorPane.getParent()).getViewRect().x;
	        // y is the top of the start line in the editor pane's own coordinates, which
	        // onEditorMoved converts to screen coordinates.
	        translation.y = rec.y;
		}
		catch (Exception exc) {
			// With no editor pane or an out-of-range line, the trace is printed and the point
			// keeps whatever was set before the failure.
			exc.printStackTrace();
		}
		
        // Moving up and left by the insets puts the content area, not the border, on the start
        // line.
        if (getBorder() != null) {
            Insets borderInsets = getBorder().getBorderInsets(this);
            translation.x -= borderInsets.left;
            translation.y -= borderInsets.top;
        }
        
		return translation;
    }
	
	public Dimension getPreferredSize() {
        Dimension d = new Dimension();

		try {
			Element element = editorPane.getDocument().getDefaultRootElement().getElement(startLine - 1);
			Rectangle rec = editorPane.modelToView(element.getStartOffset());
			Element element1 = editorPane.getDocument().getDefaultRootElement().getElement(endLine - 1);
			Rectangle rec1 = editorPane.modelToView(element1.getStartOffset());
			
			d.height = rec1.y + rec1.height - rec.y;
	        // The width is the visible viewport width, not the full document width.
	        d.width = ((JViewport)editorPane.getParent()).getViewRect().width;
		}
		catch (Exception exc) {
			exc.printStackTrace();
		}
		
        if (getBorder() != null) {
            Insets borderInsets = getBorder().getBorderInsets(this);
            // Insets are added on both sides so the area inside the border keeps the computed
            // size.
            d.width += borderInsets.left + borderInsets.right;
            d.height += borderInsets.top + borderInsets.bottom;
        }
        
        return d;
    }
    
    /**
     * Being non-opaque, the panel lets Swing paint whatever lies behind the pixels it leaves
     * undrawn.
     */
    public boolean isOpaque() {
    	return false;    	
    }
    
	protected void onEditorMoved(ComponentEvent e) {
		Point p = getPopupLocation();
		// The point is in the host view's coordinates, and e's component is that view because
		// moveListener is attached to it.
		SwingUtilities.convertPointToScreen(p, e.getComponent());
		popup.moveTo(p);
    }
    
    protected void onEditorResized(ComponentEvent e) {
    	// Recomputes the size from the current viewport width and line positions, then revalidates
    	// the popup.
    	popup.setSize(getPreferredSize());
    	popup.validate();
    }
    
    public void paint(Graphics g) {
    	Shape oldClip = g.getClip();
    	
    	if (editorPane != null) {
	    	JViewport viewport = (JViewport)editorPane.getParent();
	    	Component view = viewport.getView();
	    	// The visible rectangle is in the view's coordinates; converting it into this panel's
	    	// coordinates keeps drawing within what the host viewport shows.
	    	Rectangle newClip = SwingUtilities.convertRectangle(view, viewport.getViewRect(), this);
	    	// setClip replaces the current clip rather than intersecting with it.
	    	g.setClip(newClip);
    	}
    	
    	super.paint(g);
		
		// Restoring the clip keeps the change from affecting later painting on the same Graphics.
		g.setClip(oldClip);
	}
    
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		super.popupMenuWillBecomeInvisible(e);
		
        // Undoes the three additions made on show, so repeated show and hide cycles don't pile up
        // listeners; editorPane must still be set here.
        editorPane.removeFocusListener(focusListener);
		((JViewport)editorPane.getParent()).removeComponentListener(resizeListener);
		((JViewport)editorPane.getParent()).getView().removeComponentListener(moveListener);
    }
    
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Read before super runs, so the new count is based on the value at entry.
		int oldCounter = popupCount;
		super.popupMenuWillBecomeVisible(e);
				
        // The host pane must be set and placed inside a JViewport before the popup shows, or these
        // casts and calls fail.
        editorPane.addFocusListener(focusListener);
		((JViewport)editorPane.getParent()).addComponentListener(resizeListener);
		((JViewport)editorPane.getParent()).getView().addComponentListener(moveListener);
		        
		if (ActionCollection.depth != 0)
        	popupCount = oldCounter + 1;
	}
	
	public void setEditorPane(EditorPane pane) {
	   editorPane = pane;
	}
	
    public void setPopup(PopupHost host) {
    	super.setPopup(host);
    	Border border = getBorder();
    	
    	// Only a ShadowBorder changes, with its shadow size set to 0; other borders stay as they
    	// are.
    	if (border instanceof ShadowBorder)
    		((ShadowBorder)border).setShadowSize(0);    
    }
        
    public void setLines(int startLine, int endLine) {
    	// Stored without checks; the location and size methods read them each time they run.
    	this.startLine = startLine;
    	this.endLine = endLine;
    }
	
}
