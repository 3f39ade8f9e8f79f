/*
 * Keeps the template variables of a session in step with a Swing editor pane: it marks each
 * variable's text with a border highlight, follows the caret to pick the current variable, and
 * moves between variables on Tab, Enter and Escape. The document filter methods check that an edit
 * stays inside one highlight. The DocumentListener methods stretch or resync highlights and may
 * ask the TemplateSession to refresh. The constructor registers the view with the pane and its
 * document, and onUninstall undoes the same registrations; propertyChange rewires a replaced
 * document. While the active or suspended flag is set, the consistency checks are turned off.
 */
package opentools.templates;

import com.borland.primetime.editor.EditorContextActionProvider;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

import app.state.ActionCollection;
import opentools.codegen.ImportManager;
import opentools.ui.editor.BorderPainter;
import opentools.ui.editor.EditFilter;
import opentools.ui.editor.EditorDocumentEx;
import opentools.ui.editor.HighlightGroup;

public class TemplateEditorView extends HighlightGroup implements DocumentListener,
        PropertyChangeListener, CaretListener, KeyListener, EditFilter
{
    /**
     * Client property key under which the pane stores this view while it is installed; onUninstall
     * sets it back to null.
     */
    public static final String VIEW_PROPERTY = "TEMPLATE_VIEW";

    /**
     * Blue-bordered painter returned by getHighlightPainter; inactivePainter is the light grey
     * counterpart returned by getInactivePainter.
     */
    protected Highlighter.HighlightPainter highlightPainter = new BorderPainter(Color.blue);
    /**
     * Changed only through setCurrentTemplate, which deselects the previous variable before
     * marking the new one selected.
     */
    protected TemplateVariable currentTemplate = null;

    /**
     * First insert event not yet handled: insertUpdate records it only when none is pending, and
     * checkDuplicateHighlights clears it and refreshes the session when handed that same event.
     */
    protected DocumentEvent pendingEvent = null;
    /**
     * While true, validateRange and checkDuplicateHighlights do nothing.
     */
    protected boolean active = false;
    protected Highlighter.HighlightPainter inactivePainter = new BorderPainter(new Color(0xE0, 0xE0, 0xE0));
    /**
     * Fixed at construction; onUninstall reads it so the key listener is removed only if it was
     * added.
     */
    private boolean keyListening = true;
    /**
     * When false, setCurrentTemplate puts the caret at the end of a variable instead of selecting
     * its text.
     */
    protected boolean visible = true;
    protected TemplateSession manager = null;
    /**
     * Optional hooks; when null, fireEdit and fireDocumentChanged do nothing and both
     * isIntercepted checks return false.
     */
    protected EditState callbacks = null;
    /**
     * While true, removeUpdate does nothing, insertUpdate still stretches highlights but schedules
     * no resync, and the validation checks are skipped.
     */
    protected boolean suspended = false;

    /**
     * Builds a view without callbacks and with key handling on.
     */
    public TemplateEditorView(TemplateSession manager, JEditorPane view)
    {
        this(manager, view, null);
    }

    /**
     * The pane's document must be an EditorDocumentEx, since it is cast to register this view as
     * an edit filter.
     */
    public TemplateEditorView(TemplateSession manager, JEditorPane view,
            EditState callbacks, boolean listen)
    {
        super(view, true);

        boolean bEndLoop = TemplateListManager.bEndLoop;
        this.callbacks = callbacks;
        this.manager = manager;
        this.keyListening = listen;
        editorPane.getDocument().addDocumentListener(this);
        ((EditorDocumentEx) editorPane.getDocument()).addFilter(this);
        editorPane.addPropertyChangeListener(this);
        editorPane.addCaretListener(this);
        // Tab, Enter and Escape are handled only when listen is true; otherwise handleTab,
        // handleEnter and toggleManagerSuspend run only when called directly.
        if (keyListening)
            editorPane.addKeyListener(this);
        editorPane.putClientProperty(VIEW_PROPERTY, this);

        if (ActionCollection.loopFlag != 0)
        {
            TemplateListManager.bEndLoop = !bEndLoop;
        }
    }

    public TemplateEditorView(TemplateSession manager, JEditorPane view, EditState callbacks)
    {
        this(manager, view, callbacks, true);
    }

    /**
     * Walks the session's items forward, wrapping from last to first, until it reaches one with a
     * highlight and a required value. The walk may come back to pl itself, and it ends only when
     * some item qualifies. If another item was found it is selected; otherwise focusNextAlternate
     * picks the next highlighted current item. Example: items [A, B, C] with pl = B and only A
     * qualifying: index 1 goes to 2 (C fails), then wraps to 0, and A is selected.
     */
    protected void focusNextEditable(TemplateVariable pl)
    {
        List list = manager.getItems();
        int nIndex = list.indexOf(pl);
        TemplateVariable newPl;
        do
        {
            nIndex = nIndex == list.size() - 1 ? 0 : nIndex + 1;
            newPl = (TemplateVariable) list.get(nIndex);
        } while (!newPl.hasHighlight() || !newPl.hasRequiredValue());
        if (newPl != pl)
        {
            selectTemplate(newPl);

            if (!TemplateListManager.bEndLoop)
                return;
        }
        focusNextAlternate(pl);
    }

    /**
     * Forward Tab step: wraps round the items and selects the next one that has a highlight. It
     * stops on pl itself when no other item has one, and then nothing changes. Example: [A, B, C]
     * with pl = C and only B highlighted besides C: index 2 wraps to 0 (A, skipped), then 1, so B
     * is selected.
     */
    protected void focusNext(TemplateVariable pl)
    {
        List list = manager.getItems();
        int nIndex = list.indexOf(pl);
        TemplateVariable newPl;
        do
        {
            nIndex = nIndex == list.size() - 1 ? 0 : nIndex + 1;
            newPl = (TemplateVariable) list.get(nIndex);
        } while (newPl != pl && !newPl.hasHighlight());
        if (newPl != pl)
            selectTemplate(newPl);
    }

    /**
     * Like focusNext, but an item must both have a highlight and report isCurrent. There is no
     * stop at curPl, so the loop ends only once such an item is found; if that item is curPl
     * itself, nothing is selected.
     */
    protected void focusNextAlternate(TemplateVariable curPl)
    {
        List list = manager.getItems();
        int nCurIndex = list.indexOf(curPl);
        TemplateVariable newPl;
        do
        {
            nCurIndex = nCurIndex == list.size() - 1 ? 0 : nCurIndex + 1;
            newPl = (TemplateVariable) list.get(nCurIndex);
        } while (!newPl.hasHighlight() || !newPl.isCurrent());
        if (newPl != curPl)
            selectTemplate(newPl);
    }

    /**
     * Mirror of focusNext for Shift+Tab: the index steps down and wraps from 0 to the last item.
     */
    protected void focusPrevious(TemplateVariable pl)
    {
        List list = manager.getItems();
        int nIndex = list.indexOf(pl);
        TemplateVariable newPl;
        do
        {
            nIndex = nIndex != 0 ? nIndex - 1 : list.size() - 1;
            newPl = (TemplateVariable) list.get(nIndex);
        } while (newPl != pl && !newPl.hasHighlight());
        if (newPl != pl)
            selectTemplate(newPl);
    }

    /**
     * Backward counterpart of focusNextAlternate, used by Shift+Enter; it has the same requirement
     * that some item is highlighted and current.
     */
    protected void focusPreviousAlternate(TemplateVariable curPl)
    {
        List list = manager.getItems();
        int nCurIndex = list.indexOf(curPl);
        TemplateVariable newPl;
        do
        {
            nCurIndex = nCurIndex == 0 ? list.size() - 1 : nCurIndex - 1;
            newPl = (TemplateVariable) list.get(nCurIndex);
        } while (!newPl.hasHighlight() || !newPl.isCurrent());
        if (newPl != curPl)
            selectTemplate(newPl);
    }

    /**
     * Called with the insertion offset as an empty range. It always returns true, so the insertion
     * is never blocked and the only effect is a possible session refresh in validateRange.
     */
    public boolean filterInsert(Document doc, int offset, String str, AttributeSet a)
    {
        validateRange(offset, offset);
        return true;
    }

    /**
     * Checks the whole removed span from offset to offset + length; it also never blocks the edit.
     */
    public boolean filterRemove(Document doc, int offset, int length)
    {
        validateRange(offset, offset + length);
        return true;
    }

    /**
     * True when pl sits at or after the session's active item in list order. If the anchor is
     * missing from the list, indexOf gives -1, so every item counts as after it.
     */
    protected boolean isAfterAnchor(TemplateVariable pl)
    {
        int prevIndex = 0;
        List list = getManager().getItems();
        TemplateVariable anchor = manager.getActiveItem();
        int currentIndex = list.indexOf(pl);
        int anchorIndex = list.indexOf(anchor);
        return currentIndex >= anchorIndex;
    }

    /**
     * Selects the variable under the new caret position. When the caret leaves all highlights,
     * templateAt returns null and the current variable is deselected.
     */
    public void caretUpdate(CaretEvent e)
    {
        selectTemplate(templateAt(e.getDot()));
    }

    public void changedUpdate(DocumentEvent e)
    {
    }

    /**
     * Does nothing while suspended or active, while ImportManager reports busy, or when the
     * session's template is not visible. Otherwise it scans the highlights for one containing both
     * start and end, bounds inclusive, and refreshes the session only if none does; with no
     * highlights at all it always refreshes. Example: with one highlight at 10..15, typing at 15
     * keeps start = end = 15 inside, but removing 3 characters at 14 gives end 17, so the session
     * is refreshed.
     */
    protected void validateRange(int start, int end)
    {
        boolean bEndLoop = TemplateListManager.bEndLoop;
        if (!suspended && !isActive() && !ImportManager.isBusy() && manager.getTemplate().isVisibleFlag())
        {
            boolean consistent = false;
            Highlighter.Highlight hl;
            int i = 0;
            // when the flag is set, only the first bounds check is skipped
            boolean skipCheck = bEndLoop;
            do
            {
                if (skipCheck || i < highlights.size())
                {
                    skipCheck = false;
                    hl = (Highlighter.Highlight) highlights.get(i);
                    int hlStart = hl.getStartOffset();
                    int hlEnd = hl.getEndOffset();
                    if (hlStart <= start && start <= hlEnd &&
                        hlStart <= end && end <= hlEnd)
                    {
                        consistent = true;
                        if (!bEndLoop)
                            break;
                    }
                    i++;
                } else
                {
                    if (!consistent)
                        manager.refresh();

                    return;
                }
            } while (true);
        }
    }

    /**
     * Runs under the same guards as validateRange. If e is the pending insert event, it is cleared
     * and the session refreshed. Otherwise every pair of highlights is compared, and the first
     * pair sharing a start offset or an end offset triggers one refresh; for example, highlights
     * 5..9 and 5..12 collide on start 5.
     */
    protected void checkDuplicateHighlights(DocumentEvent e)
    {
        Highlighter.Highlight hl2;
        boolean bEndLoop = TemplateListManager.bEndLoop;
        if (!suspended && !isActive() && !ImportManager.isBusy() && manager.getTemplate().isVisibleFlag())
        {
            if (pendingEvent == e)
            {
                pendingEvent = null;
                manager.refresh();

                if (!bEndLoop)
                    return;
            }
            int i = 0;
            // when the flag is set, only the first bounds check of each loop is skipped
            boolean skipCheck = bEndLoop;
            do
            {
                if (skipCheck || i < highlights.size())
                {
                    skipCheck = false;
                    Highlighter.Highlight hl1 = (Highlighter.Highlight) highlights.get(i);
                    boolean skipInnerCheck = bEndLoop;
                    for (int j = i + 1; skipInnerCheck || j < highlights.size();)
                    {
                        skipInnerCheck = false;
                        hl2 = (Highlighter.Highlight) highlights.get(j);
                        if (hl1.getStartOffset() == hl2.getStartOffset() ||
                            hl1.getEndOffset() == hl2.getEndOffset())
                        {
                            manager.refresh();
                            return;
                        }
                        j++;
                    }
                    i++;
                } else
                {
                    return;
                }
            } while (true);
        }
    }

    /**
     * Forwards the start of an edit to callbacks.begin; fireDocumentChanged below sends the
     * matching commit.
     */
    protected void fireEdit()
    {
        if (callbacks != null)
            callbacks.begin();
    }

    public Highlighter.HighlightPainter getHighlightPainter()
    {
        return highlightPainter;
    }

    public TemplateVariable getCurrentTemplate()
    {
        return currentTemplate;
    }

    /**
     * No context actions are offered, and getToolTipText likewise offers no tool tips.
     */
    public EditorContextActionProvider getContextActionProvider(Point point)
    {
        return null;
    }

    public Highlighter.HighlightPainter getInactivePainter()
    {
        return inactivePainter;
    }

    public TemplateSession getManager()
    {
        return manager;
    }

    /**
     * Maps an offset to the session item that owns the highlight there, or returns null when
     * getHighlightAt finds none.
     */
    public TemplateVariable templateAt(int offset)
    {
        TemplateVariable pl = null;
        Highlighter.Highlight hl = getHighlightAt(offset);
        if (hl != null)
            pl = manager.getItem(hl);
        return pl;
    }

    public String getToolTipText(MouseEvent mouseevent)
    {
        return null;
    }

    /**
     * Records e as the pending event if none is waiting. It then moves the start of every
     * highlight that begins exactly where the inserted text ends back to the insertion offset, so
     * text inserted right in front of a variable becomes part of it. Example: inserting 3
     * characters at 20 turns a highlight 23..30 into 20..30.
     */
    public void insertUpdate(DocumentEvent e)
    {
        try
        {
            if (pendingEvent == null)
                pendingEvent = e;
            boolean skipCheck = TemplateListManager.bEndLoop;
            for (int currentOffset = e.getOffset() + e.getLength(),
                 i = 0; skipCheck || i < highlights.size();)
            {
                skipCheck = false;
                Highlighter.Highlight hl = (Highlighter.Highlight) highlights.get(i);
                if (currentOffset == hl.getStartOffset())
                    getHighlighter().changeHighlight(hl, e.getOffset(), hl.getEndOffset());
                i++;
            }

            // The resync is looked up at the end of the inserted text and skipped while suspended;
            // any failure is only printed, so the listener returns normally.
            if (!suspended)
                refreshHighlightAt(e.getOffset() + e.getLength(), -e.getLength(), false);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * Both isIntercepted checks return false without callbacks; while either is true,
     * refreshHighlightAt schedules no resync.
     */
    protected boolean isInterceptedBefore()
    {
        return callbacks != null ? callbacks.isValid() : false;
    }

    public boolean isVisible()
    {
        return visible;
    }

    protected boolean isInterceptedAfter()
    {
        return callbacks != null ? callbacks.isEditing() : false;
    }

    public boolean isSuspended()
    {
        return suspended;
    }

    /**
     * Ignores events that are already consumed. Tab goes to handleTab and Enter to handleEnter,
     * and the event is consumed when they report the caret inside a variable. Escape is consumed
     * only when toggleManagerSuspend returns true, and other keys pass through untouched.
     */
    public void keyPressed(KeyEvent e)
    {
        boolean bEndLoop = TemplateListManager.bEndLoop;
        if (e.isConsumed())
            return;
        escape:
        {
            switch (e.getKeyCode())
            {
            case 9: // '\t'
                if (handleTab(e.getModifiers()))
                {
                    e.consume();
                    if (bEndLoop)
                        break;
                }
                return;

            case 10: // '\n'
                break;

            case 27: // '\033'
                // Leaving the labelled block skips the Enter handling and goes straight to the
                // Escape step below.
                break escape;

            default:
                return;
            }
            if (!handleEnter(e.getModifiers()))
                return;
            e.consume();
            if (!bEndLoop)
                return;
        }
        if (toggleManagerSuspend())
            e.consume();
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

    /**
     * Works on the variable under the caret and returns true whenever there is one, so keyPressed
     * consumes Enter even if no branch acted. Shift (modifier bit 1) moves back to the previous
     * current variable. Otherwise the session is applied when the template is enabled and the
     * variable is at or after the anchor. Failing that, selection policy 1 moves to the next
     * current variable and policy 2 to the next editable one.
     */
    public boolean handleEnter(int modifiers)
    {
        boolean bEndLoop = TemplateListManager.bEndLoop;
        int caretPos = editorPane.getCaretPosition();
        TemplateVariable pl = templateAt(caretPos);
        if (pl != null)
        {
            if ((modifiers & 1) == 1)
            {
                focusPreviousAlternate(pl);
                if (!bEndLoop)
                    return pl != null;
            }
            if (!manager.getTemplate().isDisabled() && isAfterAnchor(pl))
            {
                manager.apply(false);
                if (!bEndLoop)
                    return pl != null;
            }
            if (pl.getDefinition().getSelectionPolicy() == 1)
            {
                focusNextAlternate(pl);
                if (!bEndLoop)
                    return pl != null;
            }
            if (pl.getDefinition().getSelectionPolicy() == 2)
                focusNextEditable(pl);
        }
        return pl != null;
    }

    /**
     * Captures whether the session was unmodified, applies it with true, and returns that captured
     * value, so Escape is consumed only when the session had no changes.
     */
    public boolean toggleManagerSuspend()
    {
        boolean state = !manager.isModified();
        manager.apply(true);
        return state;
    }

    /**
     * Shift (bit 1 of the modifiers) steps backwards and any other modifiers step forwards;
     * returns whether the caret was inside a variable.
     */
    public boolean handleTab(int modifiers)
    {
        int caretPos = editorPane.getCaretPosition();
        TemplateVariable pl = templateAt(caretPos);
        if (pl != null)
            if ((modifiers & 1) == 1)
            {
                focusPrevious(pl);
                if (TemplateListManager.bEndLoop)
                    focusNext(pl);
            } else
            {
                focusNext(pl);
            }
        return pl != null;
    }

    /**
     * Follows the pane swapping its document: the listener leaves the old document, and the new
     * one gets both the listener and this filter. Both values are cast, so any new document must
     * be an EditorDocumentEx.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if (evt.getPropertyName().equals("document"))
        {
            if (evt.getOldValue() != null)
            {
                EditorDocumentEx d = (EditorDocumentEx) evt.getOldValue();
                d.removeDocumentListener(this);
                d.addFilter((EditFilter)null);
            }
            if (evt.getNewValue() != null)
            {
                EditorDocumentEx d = (EditorDocumentEx) evt.getNewValue();
                d.addDocumentListener(this);
                d.addFilter(this);
            }
        }
    }

    /**
     * Undoes each registration made by the constructor, in the order key, caret, property, filter,
     * document listener, then lets the superclass finish its own uninstall.
     */
    public void onUninstall()
    {
        if (keyListening)
            editorPane.removeKeyListener(this);
        editorPane.removeCaretListener(this);
        editorPane.removePropertyChangeListener(this);
        ((EditorDocumentEx) editorPane.getDocument()).removeFilter(this);
        editorPane.getDocument().removeDocumentListener(this);
        editorPane.putClientProperty(VIEW_PROPERTY, null);
        super.onUninstall();
    }

    /**
     * Skipped entirely while suspended. Duplicate highlights are checked only while callbacks
     * report editing, and the highlight at the removal offset is then resynced.
     */
    public void removeUpdate(DocumentEvent e)
    {
        if (!suspended)
        {
            if (isInterceptedAfter())
                checkDuplicateHighlights(e);
            refreshHighlightAt(e.getOffset(), e.getLength(), true);
        }
    }

    /**
     * No-op when pl is already current. Because currentTemplate is assigned before the caret
     * moves, a caretUpdate fired by those moves that finds the same variable returns at once. The
     * caret moves only when forced or when it lies outside the new highlight: a visible view
     * selects the whole variable, an invisible one puts the caret at its end. Example: with
     * highlight 10..15 and the caret at 30, text 10 to 15 becomes selected.
     */
    public void setCurrentTemplate(TemplateVariable pl, boolean forceCaret)
    {
        if (currentTemplate == pl)
            return;
        if (currentTemplate != null)
            currentTemplate.setSelected(false);
        currentTemplate = pl;
        if (currentTemplate != null && currentTemplate.hasHighlight())
        {
            currentTemplate.setSelected(true);
            int editorCaret = editorPane.getCaretPosition();
            Highlighter.Highlight editorSelection = currentTemplate.getHighlight();
            if (forceCaret || editorSelection.getStartOffset() > editorCaret || editorCaret > editorSelection.getEndOffset())
            {
                if (isVisible())
                {
                    editorPane.setCaretPosition(currentTemplate.getHighlight().getStartOffset());
                    editorPane.moveCaretPosition(currentTemplate.getHighlight().getEndOffset());

                    if (!TemplateListManager.bEndLoop)
                        return;
                }
                editorPane.setCaretPosition(currentTemplate.getHighlight().getEndOffset());
            }
        }
    }

    /**
     * Never forces the caret, so a caret already inside the variable stays where it is.
     */
    public void selectTemplate(TemplateVariable argPl)
    {
        setCurrentTemplate(argPl, false);
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public void setSuspended(boolean suspended)
    {
        this.suspended = suspended;
    }

    protected void fireDocumentChanged()
    {
        if (callbacks != null)
            callbacks.commit();
    }

    /**
     * Defers the resync of hl in a HighlightSyncTask to a later turn of the Swing event queue,
     * after the current document event has been handled.
     */
    protected void scheduleHighlight(Highlighter.Highlight hl)
    {
        SwingUtilities.invokeLater(new HighlightSyncTask(this, hl));
    }

    /**
     * The highlight is looked up at offset alone; no resync is scheduled while callbacks report
     * valid or editing.
     */
    protected void refreshHighlightAt(int offset, int length, boolean bRestoring)
    {
        Object styleContext = null;
        Highlighter.Highlight hl = getHighlightAt(offset);
        if (hl != null && !isInterceptedAfter() && !isInterceptedBefore())
            scheduleHighlight(hl);
    }
}
