/*
 * Keeps a back/forward history of edit positions for one editor pane. An insert or remove is
 * stored as pending, the next caret update adopts it, and the caret update after that records
 * where the edit ended. These positions go into a list capped at MAX_HISTORY. goBack and goForward
 * walk that list through previous and next, and moveCaretTo places the caret there. setPane must
 * be called first, since every listener method dereferences pane.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorPane;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JViewport;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class CaretHistory implements CaretListener,
				     DocumentListener,
				     PropertyChangeListener {
    public static final int MAX_HISTORY = 20;

    /**
     * Entry that next and previous step from; -1 while the list is empty, and set to size-1 after
     * each recording.
     */
    protected int index;

    protected List history;

    protected JEditorPane pane = null;

    protected int caretDot = -1;

    protected DocumentEvent pendingEvent = null;

    protected DocumentEvent lastEvent = null;

    /**
     * True after an ordinary caret move, so the first goBack returns history[index] itself instead
     * of stepping past it; navigation clears it again.
     */
    protected boolean atEnd = false;

    public CaretHistory() {
        history = new ArrayList(MAX_HISTORY);
        index = -1;
    }

    /**
     * Once MAX_HISTORY entries are held the oldest is dropped, so the list never exceeds 20. A
     * Swing Position is stored so the offset follows later edits, and lastEvent is kept with it so
     * discardEvent can find the entry. Any failure, such as an offset outside the document, is
     * printed and no entry is added.
     */
    public void addPosition(int position) {
        try {
            if (history.size() == MAX_HISTORY) {
                history.remove(0);
            }
            history.add(new PositionedEvent(pane.getDocument().createPosition(position), lastEvent));
            index = history.size() - 1;
            atEnd = false;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void caretUpdate(CaretEvent e) {
        caretDot = e.getDot();
        // The first caret update after an edit only takes over the edit;
        // the next one records its position.
        if (pendingEvent != null) {
            lastEvent = pendingEvent;
            pendingEvent = null;
            return;
        }
        // An insert is recorded at its end (3 characters typed at offset 10 records 13), a removal
        // at its offset.
        if (lastEvent != null) {
            if (lastEvent.getType() == DocumentEvent.EventType.INSERT) {
                addPosition(lastEvent.getOffset() + lastEvent.getLength());
		lastEvent = null;
		atEnd = true;
		pendingEvent = null;
		return;
            }
            if (lastEvent.getType() == DocumentEvent.EventType.REMOVE) {
                addPosition(lastEvent.getOffset());
            }
        }
        lastEvent = null;
        atEnd = true;
        pendingEvent = null;
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public JEditorPane getPane() {
        return pane;
    }

    protected int next() throws BadLocationException {
        int pos = -1;
        // With atEnd false, index moves forward first. Stepping past the last entry clamps index
        // back to size-1 and returns -1, so goForward does nothing. For example, with 3 entries,
        // index 2 becomes 3, is reset to 2, and the result is -1.
        if (!history.isEmpty() && index <= history.size() - 1) {
            if (!atEnd) index++;
            if (index < history.size()) {
                pos = ((PositionedEvent)history.get(index)).getOffset();
            }else {
                index = history.size() - 1;
            }
            atEnd = false;
        }
        return pos;
    }

    protected int previous() throws BadLocationException {
        int pos = -1;
        // Mirror of next: from index 0 with atEnd false, index drops to -1, is reset to 0, and -1
        // is returned. Right after a recording with 3 entries and index 2, the first call returns
        // entry 2 unchanged.
        if (!history.isEmpty() && index >= 0) {
            if (!atEnd) index--;
            if (index >= 0) {
                pos = ((PositionedEvent)history.get(index)).getOffset();
            }else {
                index = 0;
            }
            atEnd = false;
        }
        return pos;
    }

    public void goForward() throws BadLocationException {
        int offset = next();
        if (offset != -1) {
            moveCaretTo(offset);
        }
    }

    public void goBack() throws BadLocationException {
        int offset = previous();
        if (offset != -1) {
            moveCaretTo(offset);
        }
    }

    protected void moveCaretTo(int offset) throws BadLocationException {
        Rectangle r;
	// Moving the caret fires caretUpdate, which sets atEnd to true. Restoring index and atEnd
	// afterwards lets the next goBack or goForward step on from this entry.
	int idx = index;
        if (pane instanceof EditorPane) {
            r = pane.modelToView(offset);
            // The parent is cast to JViewport, so an EditorPane must sit directly in a viewport. A
            // visible target only moves the caret; a target outside the view rect goes through
            // gotoOffset.
            if (((JViewport)pane.getParent()).getViewRect().contains(r)) {
                pane.setCaretPosition(offset);
            }else {
                ((EditorPane)pane).gotoOffset(offset);
            }
        }else {
            pane.setCaretPosition(offset);
        }
        // keep the history position across the caret move
        index = idx;
        atEnd = false;

    }

    public void insertUpdate(DocumentEvent e) {
        EditorDocumentEx doc;
        if (!(pane.getDocument() instanceof EditorDocumentEx)) return;
        doc = (EditorDocumentEx)pane.getDocument();
        if (!doc.isLoaded()) return;
        // While the document closes, a newest entry recorded for this same event is dropped and
        // nothing is queued.
        if (doc.isClosing()) {
            discardEvent(e);
            return;
        }
        // Only remembered here; caretUpdate turns it into an entry two caret events later, and a
        // further edit before then replaces it.
        pendingEvent = e;
    }

    public void propertyChange(PropertyChangeEvent e) {
       // Follows the pane swapping its document, so document events keep coming from the current
       // one.
       if (e.getPropertyName().equals("document")) {
           if (e.getOldValue() != null) {
               ((Document)e.getOldValue()).removeDocumentListener(this);
           }
           if (e.getNewValue() != null) {
               ((Document)e.getNewValue()).addDocumentListener(this);
           }
       }
    }

    public void discardEvent(DocumentEvent e) {
        if (!history.isEmpty()) {
            // Identity match: only the newest entry is removed, and only if it was recorded for
            // this exact event object.
            if (((PositionedEvent)history.get(history.size()-1)).getEvent() == e) {
                history.remove(history.size()-1);
                index = history.size() - 1;
                atEnd = false;
            }
        }
    }

    public void removeUpdate(DocumentEvent e) {
        EditorDocumentEx doc;
        if (!(pane.getDocument() instanceof EditorDocumentEx)) return;
        doc = (EditorDocumentEx)pane.getDocument();
        if (!doc.isLoaded()) return;
        if (doc.isClosing()) {
            discardEvent(e);
            return;
        }
        pendingEvent = e;
    }

    public void setPane(JEditorPane pane) {
        // All three listeners are detached from the old pane and its current document before
        // attaching to the new one; passing null only detaches.
        if (this.pane != pane) {
            if (this.pane != null) {
                this.pane.removePropertyChangeListener(this);
                this.pane.removeCaretListener(this);
                this.pane.getDocument().removeDocumentListener(this);
            }
            this.pane = pane;
            if (this.pane != null) {
                this.pane.addPropertyChangeListener(this);
                this.pane.addCaretListener(this);
                this.pane.getDocument().addDocumentListener(this);
            }
        }    
    }

}
