/*
 * Shows an editable copy of host lines inside the overlay. setLines copies lines startLine through
 * endLine of the host editorPane into the embedded editor, and caret offsets convert between the
 * two by the start offset of startLine. Horizontal scrolling is copied both ways: host to embedded
 * in onEditorMoved, and embedded to host in ViewportMoveListener. Each side skips its copy while
 * the shared syncing flag is set. setEditorPane must be called before setLines.
 */
package opentools.insight.m.popup;

import app.state.ActionCollection;

import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.PopupMenuEvent;
import javax.swing.text.Element;

public class PopupEditor extends EditorOverlay {
    
    protected BorderLayout layout = new BorderLayout();
    protected EditorPane editor;
    protected JScrollPane scrollPane = new JScrollPane();
    /**
     * Set while one viewport is being moved to match the other; both copy paths check it before
     * they start.
     */
    protected boolean syncing = false;
	
	public PopupEditor() {
		// createEditorPane can be overridden and runs before initUi places its result in the
		// scroll pane.
		editor = createEditorPane();
		try {
			initUi();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		// Adding l to the embedded editor as well lets it receive keys whichever of the two
		// components has focus.
		editor.addKeyListener(l);
	}
	
	protected EditorPane createEditorPane() {
		EditorPane pane = new EditorPane();
		EditorDocument doc = new EditorDocument();
		pane.setDocument(doc);
		
		return pane;
	}
	
	public int getCaretOffset() {
		// Example: if startLine begins at host offset 40 and the embedded caret is at 7, the
		// result is 47.
		return editorPane.getDocument().getDefaultRootElement().getElement(startLine - 1).getStartOffset() + editor.getCaretPosition();
	}
	
	public EditorPane getEditorPane2() {
		return editor;
	}
	
	private void initUi() throws Exception {
		this.setLayout(layout);
        // Both scroll bars are hidden, and the viewport is still moved in code to follow the
        // host's horizontal scroll.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(null);
        add(scrollPane, BorderLayout.CENTER);
		
		scrollPane.getViewport().add(editor, null);
		// Moves of the embedded view are copied back to the host viewport by this listener.
		scrollPane.getViewport().getView().addComponentListener(new ViewportMoveListener(this));
	}
	
	protected void onEditorMoved(ComponentEvent e) {
		super.onEditorMoved(e);

        if (!syncing) {
            syncing = true;
            try {
                Point p = ((JViewport)editorPane.getParent()).getViewPosition();
                // Only x comes from the host; the embedded viewport keeps its own y.
                p.y = scrollPane.getViewport().getViewPosition().y;
                scrollPane.getViewport().setViewPosition(p);
            }
            finally {
                // The finally block clears the flag even if setting the position throws.
                syncing = false;
            }
        }        
    }
    
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    	int oldCounter = popupCount;
    	super.popupMenuWillBecomeVisible(e);
    	
        // Aligns the embedded view with the host's horizontal scroll once at show time, before any
        // move event has arrived.
        Point p = ((JViewport)editorPane.getParent()).getViewPosition();
        p.y = scrollPane.getViewport().getViewPosition().y;
        scrollPane.getViewport().setViewPosition(p);
        
        // give focus to the embedded editor
        editor.requestFocus();
        
		// Uses popupCount as it was before super ran.
		if (oldCounter != 0)
        	ActionCollection.depth++;
    }
	
	public void removeKeyListener(KeyListener l) {
		super.removeKeyListener(l);
		editor.removeKeyListener(l);
	}
	
	public void setCaretOffset(int offset) {		
		// Reverses getCaretOffset: an offset before startLine gives a negative position, which
		// setCaretPosition rejects with IllegalArgumentException.
		Element element = editorPane.getDocument().getDefaultRootElement().getElement(startLine - 1);
				
		editor.setCaretPosition(offset - element.getStartOffset());
	}
	
	public void setView(EditorPane view) {
        editor = view;
	}
	
    public void setLines(int startLine, int endLine) {
    	int oldCounter = popupCount;
    	
    	// Line offsets come from the host document, so setEditorPane has to be called first.
    	if (editorPane == null)
    		throw new IllegalStateException("Host editor pane should be assigned first");
    	
    	super.setLines(startLine, endLine);
    	
		int start = editorPane.getDocument().getDefaultRootElement().getElement(this.startLine - 1).getStartOffset();
		// The end offset of the last line includes its line separator, which the scan below trims.
		int end = editorPane.getDocument().getDefaultRootElement().getElement(this.endLine - 1).getEndOffset();
		
		try {
			String s = editorPane.getText(start, end - start);
			
			char chars[] = s.toCharArray();
	    
			// cut off the line separator at the end
			int slen = chars.length;
			int i = slen - 1;
			boolean sep = oldCounter == 0;
	
			// With popupCount at zero, the first pass only clears sep and the second looks at the
			// last character: "\r\n" removes two characters, a lone "\n", "\r" or "\f" removes
			// one, anything else removes none, and the loop then ends; for example, "a\nb\n" keeps
			// "a\nb".
			scan:
			while (true) {
				if (sep) {
					if (i >= 0) {
						sep = false;
						continue;
					}
				}
				else {
					switch (chars[i]) {
						case '\n' : {
							if (i > 0 && chars[i - 1] == '\r')
								slen--;
						}
						
						case '\f' : 
						case '\r' : {
							slen--;
							
							if (oldCounter == 0)
								break scan;
							break;
						}
						
						default :
							break;
					}
					
					if (oldCounter != 0) {
						sep = true;
						continue;
					}
				}
				break;
			}
			
			// Example: a single blank line "\n" trims to length 0, so the embedded editor keeps
			// its previous text.
			if (slen > 0) {
				// setText replaces all of the embedded text, and the undo history is then cleared
				// so undo can't bring back the old contents.
				editor.setText(s.substring(0, slen));
			    
				// remove Undo
			    ((EditorDocument)editor.getDocument()).getUndoManager().discardAllEdits();
			}			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
    
}
