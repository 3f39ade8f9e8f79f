/*
 * Holds two SectionPanel cards in a CardLayout and flips between them on every document load, so
 * each new document is filled into the card that was hidden and then shown. Adding, removing and
 * replacing entries all go through applyEntries on the active section, and each public change
 * records a ChangeEdit in the UndoManager2, while loading and reset clear that history instead.
 * One DefaultFocusTracker is shared as mediator by the undo manager and both sections. The
 * updating flag is turned off around loads, resets and text export, so setEditMode ignores mode
 * changes made meanwhile.
 */
package app.dialog.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.InputMap;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.Theme;
import app.editor.EditorPaneNavigator;
import app.editor.actions.CommentActionBase;
import app.editor.actions.CommentDeleteActions;
import app.editor.undo.UndoManager2;
import app.html.ExtendedTextPane;
import app.ui.focus.DefaultFocusTracker;
import app.ui.focus.FocusTracker;

/** 
 * Card container that shows one of two section panels at a time.
 * Entry changes are recorded for Undo/Redo.
 */
public class CardPanel extends JPanel {
    public static final int DEFAULT_SLOT = 0;
    public static final KeyStroke NEXT_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK);
    public static final KeyStroke PREV_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK);
    public static final KeyStroke NEXT_COMMENT_KEY = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK);    
    public static final String NEXT_FOCUSED_COMPONENT = "next-focused-component";
    public static final String NEXT_COMMENT_NAME = "next-comment";
    /**
     * Card names under which initLayout adds the sections; the primary is added first, so
     * CardLayout.first shows it and CardLayout.last shows the secondary.
     */
    public static final String PRIMARY_CARD = "jPanel_1";
    public static final String SECONDARY_CARD = "jPanel_2";
    public static final boolean FLAG_ON = true;
    public static final boolean FLAG_OFF = false;    
    
    public static final String PREV_FOCUSED_COMPONENT = "prev-focused-component";        
    public static final String DOCUMENT_CHANGED_PROPERTY = "document-changed-property";    
    public static final String HTML_LAYOUTED = "html-layouted";

    protected Border border;
    protected CardLayout cardLayout;
    /**
     * 0 means not editing; setEditing stores Integer.MAX_VALUE for editing, and isEditMode treats
     * any non-zero value as edit mode.
     */
    protected int editMode;
    protected DocElement document;
    protected boolean allowUpdates;    
    protected SectionPanel primarySection;
    protected SectionPanel secondarySection;
    protected boolean backgroundFixed;        
    protected DefaultFocusTracker focusHandler;        
    /**
     * While false, setEditMode does nothing; reset, getDocumentText and setDocumentWithMode clear
     * it for their duration and restore it in finally blocks.
     */
    protected boolean updating;    
    protected boolean documentLoaded;
    protected Action nextAction = new NextFocusAction(this);
    protected Action prevAction = new PrevFocusAction(this);
    protected GutterActionProvider changeListener;
    protected UndoManager2 undoManager;    
    /**
     * false makes the primary section active and the secondary inactive; each document load
     * toggles it.
     */
    protected boolean swapped;       
    
    /**
     * Static, so one value is shared by every CardPanel and also read by FieldEditorPanel and
     * SectionPanel; at 0 the early returns in applyEntries, setDocumentWithMode, showActiveCard
     * and showInactiveCard are taken, while non-zero values make those methods fall through to the
     * following steps.
     */
    public static int skipChecks;
    
    public CardPanel() {
        document = null;
        focusHandler = new DefaultFocusTracker();
        changeListener = new GutterActionProvider(this);
        editMode = 0;
        allowUpdates = true;
        updating = true;
        documentLoaded = false;
        swapped = false;
        backgroundFixed = false;
        primarySection = new SectionPanel();
        secondarySection = new SectionPanel();
        undoManager = new UndoManager2();
        cardLayout = new InsetCardLayout(this);        
        
        // The sections get the focus tracker as mediator here, before any setDocument call,
        // because SectionPanel.getMediator throws IllegalStateException while it is unset; an
        // exception from any step is printed and construction still completes, leaving the later
        // steps undone.
        try {
            initLayout();
            installKeyBindings();
            ListenerRegistry.install();
            getFocusHandler().setContainer(this);
            getFocusHandler().setView(this);
            getUndoManager().setMediator(getFocusHandler());
            primarySection.setMediator(getFocusHandler());
            secondarySection.setMediator(getFocusHandler());
            addPropertyChangeListener(HTML_LAYOUTED, changeListener);
        }
        
        catch(Exception e) {            
            e.printStackTrace();
        }
    }

    /** Add blocks to the active section. Works with the undo manager. */
    public void addEntries(final DocTag[] blocks) {
        // Null or empty input is ignored; the edit is recorded only after the blocks are applied,
        // holding them as added with nothing removed.
        if ( blocks != null && blocks.length > 0 ) {
            applyEntries(blocks, null);
            final ChangeEdit edit = new ChangeEdit(this, blocks, null);
            getUndoManager().addEdit(edit);
        }
    }
    
    protected void toggleSwap() {
        swapped = !swapped;
    }    

    /** Clears both section panels, the focus handler and the undo history. */
    public void reset() {
        // The secondary section is cleared before the primary, the focus handler is reset, and the
        // undo history is discarded with die; the finally block restores updating even if one of
        // these throws.
        try {
            setUpdating(false);
            secondarySection.clearEntries();
            primarySection.clearEntries();
            getFocusHandler().reset();
            getUndoManager().die();
        } 
        
        finally {
            setUpdating(true);
        }
    }

    /** Reset and free resources. */
    public void dispose() {
        // After this, the focus handler and undo manager fields are null, so the panel must not be
        // used again.
        reset();
        ListenerRegistry.uninstall();
        removePropertyChangeListener(changeListener);
        document = null;
        focusHandler = null;
        undoManager.setMediator((FocusTracker) null);
        undoManager = null;
    }    

    /**
     * General purpose method.
     * Use this method to remove or add a tag block.
     */
    protected void applyEntries(final DocTag[] added, final DocTag[] removed) {        
        // Either array may be null or empty; when both are, nothing happens at all.
        final boolean addTags = added != null && added.length > 0;
        final boolean removeTags = removed != null && removed.length > 0;
        
        if ( addTags || removeTags ) {
            // A neighbouring editor is looked up only when exactly one tag is removed, and before
            // removeEntries, while the removed tag's editor is still in the section; the next pane
            // is preferred and the previous one is the fallback, so with several removed tags this
            // stays null.
            JEditorPane discarded = null;
            final SectionPanel section = getActiveSection();
            
            if (addTags) {
                section.setEntries(added);
            }
            
            if (removeTags) {
                if (removed.length == 1) {
                    final ExtendedTextPane editor = removed[0].getReference();
                    
                    discarded = EditorPaneNavigator.findNextEditorPane(section, editor);
                    
                    if (discarded == null) {
                        discarded = EditorPaneNavigator.findPreviousEditorPane(section, editor);
                    }
                }                
                section.removeEntries(removed);
            }

            // Restyles the active section for the current document after its entries changed, then
            // lays the panel out again.
            applyDocumentStyle();
            revalidate();
            
            SwingUtilities.invokeLater(new InsightItem(this));
            
            // Only a pure removal moves the caret: to the neighbouring editor on the event thread
            // when one was found, or otherwise to the first editable pane through scrollToTop.
            if (removeTags && !addTags) {
                if (discarded != null) {
                    SwingUtilities.invokeLater(new CaretTask(this, discarded));
                    if (skipChecks != 0) scrollToTop();
                }
                
                else {
                    // Removed single entry with no replacement tag to select.
                    scrollToTop();
                }

                if (skipChecks == 0) return;
            }
            
            if (addTags) {
                // Focus goes to the editor referenced by the first added tag, requested later
                // rather than at once.
                final JEditorPane freshborn = added[0].getReference();
                EditorPaneNavigator.requestFocusLater(freshborn);
            }
        }
    }

    /**
     * The document may be null when nothing has been loaded; the comment and delete actions are
     * shown for it before the active section is styled.
     */
    public void applyDocumentStyle() {
        final DocElement element = getDocument();
        CommentActionBase.showFor(element);
        CommentDeleteActions.showDelete(element);            
        getActiveSection().setElement(element);
    }

    public void scrollToTop() {
        final JEditorPane firstVisible = EditorPaneNavigator.findFirstEditablePane(this);
        
        if ( firstVisible != null ) {
            
            try {
                // An exception from setCaretPosition is ignored and focus is still requested.
                firstVisible.setCaretPosition(0);
            } 
            
            catch(Exception e) {}
            
            EditorPaneNavigator.requestFocusLater(firstVisible);
        }            
    }

    public int getEditMode() {
        return editMode;
    }

    /** Get the document */
    public DocElement getDocument() {
        return document;
    }

    /**
     * A hidden panel reports a height of 0 so callers that size by height give it no space.
     */
    public int getHeight() {
        return isVisible() ? super.getHeight() : 0;
    }    
    
    public String getDocumentText() {
        try {
            setUpdating(false);
            return getActiveSection().getDocumentText();
        }
        
        finally {
            setUpdating(true);
        }
    }

    protected DefaultFocusTracker getFocusHandler() {
        return focusHandler;
    }

    /**
     * Only the width is zeroed; the height stays what the card layout computes from its cards.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.width = 0;
        return size;
    }    

    /**
     * The opposite of getActiveSection: the secondary section while not swapped, the primary once
     * swapped.
     */
    protected SectionPanel getInactiveSection() {
        SectionPanel section =      
            (swapped ? primarySection : secondarySection);

        return section;
    }    
    
    public int getDocumentSize() {
        // Throws NullPointerException when no document has been loaded.
        return getDocument().size();
    }    
    
    public UndoManager2 getUndoManager() {
        return undoManager;
    }

    /** Get section that is now visible or is going to be. */
    protected SectionPanel getActiveSection() {
        // Example: a new panel has swapped false, so the primary is active; the first load toggles
        // swapped to true, making the secondary active and shown with cardLayout.last.
        SectionPanel section = 
            (swapped ? secondarySection : primarySection);

        return section;
    }       

    /** Register Ctrl+Up/Down arrow keys to shift focus. */
    public void installKeyBindings() {
        // With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT the keys work while focus is in any descendant,
        // such as an entry editor.
        InputMap keys = getInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actions = getActionMap();
        
        bindKey(keys, actions, nextAction, NEXT_KEY);
        bindKey(keys, actions, prevAction, PREV_KEY);
    }
    
    protected void updateBackground() {
        // Skipped when the background is fixed or no document is loaded; a document without a
        // theme leaves the background unchanged.
        if (!backgroundFixed && getDocument() != null) {
            Theme docTheme = getDocument().getStyle();
            if (docTheme != null) {
                setBackground(docTheme.getAccentColor());
            }
        }
    }

    public boolean isEditMode() {
        return editMode != 0;
    }
    
    public boolean isActive() {
        return getActiveSection().isActive();
    }      

    protected boolean isUpdatesAllowed() {
        return updating;
    }

    /** Check if the active section shows the given entry. */
    public boolean hasEntry(final DocTag block) {
        return getActiveSection().containsEntry(block);
    }    

    private void initLayout() throws Exception {
        this.setLayout(cardLayout);
        this.add(primarySection, PRIMARY_CARD);
        this.add(secondarySection, SECONDARY_CARD);
        border = BorderFactory.createEmptyBorder(0, 10, 0, 5);
        this.setBorder(border);
    }

    protected void bindKey(final InputMap keys, final ActionMap actions, final Action action, final KeyStroke key) {            
        // The action's NAME value is the key that joins the input map to the action map, so each
        // bound action needs a distinct name.
        final Object name = action.getValue(Action.NAME);
        actions.put(name, action);
        keys.put(key, name);
    }

    /** Removes selected blocks and saves changes to Undo queue. */
    public void removeEntriesWithUndo(final DocTag[] tags) {
        if ( tags != null && tags.length > 0 ) {
            applyEntries(null, tags);
            final ChangeEdit edit = new ChangeEdit(this, null, tags);
            getUndoManager().addEdit(edit);
            // After removal the whole panel is hidden when no entry panel of the active section is
            // visible, whatever text remains.
            if (getActiveSection().isEmpty()) setVisible(false);
        }
    }

    /** Replaces one entry with another and saves the change to Undo queue. */
    public void replaceEntry(final DocTag oldElement, final DocTag newElement) {
        if ( oldElement != null && newElement != null) {
            // Both tags are wrapped in one-element arrays; applyEntries adds the new tag before
            // removing the old one, and because both are present, focus goes to the new tag's
            // editor rather than to a neighbour.
            final DocTag[] deleted = {oldElement};
            final DocTag[] added = {newElement};
            applyEntries(added, deleted);
            final ChangeEdit edit = new ChangeEdit(this, added, deleted);
            getUndoManager().addEdit(edit);
        }
    }

    /** Sets the edit mode and fires a property change while updates are allowed. */
    public void setEditMode(final int newMode) {
        // Ignored while updating is off; the event is fired before the field is assigned, so
        // listeners calling getEditMode during it still see the old mode.
        if (isUpdatesAllowed()) {
            if (editMode != newMode) {
                firePropertyChange(DOCUMENT_CHANGED_PROPERTY, editMode, newMode);
                editMode = newMode;
            }
        }
    }
    
    public void setEditing(final boolean newState) {
        if (newState != isEditMode()) {
            // true maps to Integer.MAX_VALUE and false to 0; the call is skipped when the state
            // already matches, e.g. editMode 5 with true.
            setEditMode(newState ? Integer.MAX_VALUE : 0);
        }
    }    

    /** 
     * Loads a document into the next card and shows it, or hides this
     * panel if the document has no token. No Undo/Redo on load.
     */
    public void setDocumentWithMode(final DocElement newDocument, final boolean newMode) {
        try {
            // newDocument must not be null, since getOwner is called on it; the swap and card
            // switch happen before that check, so even a document without an owner flips the cards
            // before the panel is hidden.
            setUpdating(false);            
            document = newDocument;
            getFocusHandler().setElement(newDocument);            
            updateBackground();
            toggleSwap();
            showActiveCard();

            // Only a document with an owner is loaded into the active section; the undo history is
            // discarded because loading is not undoable.
            if (newDocument.getOwner() != null) {               
                changeListener.setMode(newMode);
                changeListener.reset();
                changeListener.setState(newDocument.computeFlags());
                documentLoaded = true;
                
                final SectionPanel active = getActiveSection();                
                active.setDocument(newDocument);
                getUndoManager().die();
                if (!isVisible()) {
                    setVisible(true);
                }

                // Validated before styling so the newly filled section is laid out first.
                validate();
                applyDocumentStyle();

                // At 0 this returns and keeps the panel visible; otherwise the setVisible(false)
                // below also runs.
                if (skipChecks == 0) return;
            }

            setVisible(false);
        }
        
        finally {
            setUpdating(true);
        }
    }
    
    /**
     * Another exposed load method that is simpler than setDocument 
     * with mode.
     */
    public void loadDocument(final DocElement doc) {
        // Loads with mode false.
        setDocumentWithMode(doc, false);
    }
    
    /**
     * Both sections receive the same state.
     */
    public void setSectionsActive(final boolean newState) {
        final SectionPanel active = getActiveSection();
        active.setActive(newState);
        final SectionPanel inactive = getInactiveSection();
        inactive.setActive(newState);        
    }

    public void setFocusContainer(final Container root) {
        getFocusHandler().setContainer(root);
    }

    protected void setUpdating(final boolean newState) {
        this.updating = newState;
    }    
    
    /** Push focus to next available component. */
    public void focusNext(final Component current) {
        // These three methods delegate to the current FocusManager and do nothing while it is
        // disabled; the element variants start from the component the focus handler reports as
        // focused.
        if (FocusManager.isFocusManagerEnabled()) {
            FocusManager.getCurrentManager().focusNextComponent(current);
        }
    } 

    public void focusNextElement() {
        if (FocusManager.isFocusManagerEnabled()) {
            FocusManager.getCurrentManager().focusNextComponent(getFocusHandler().getFocused());
        }
    }
    
    public void focusPreviousElement() {
        if (FocusManager.isFocusManagerEnabled()) {
            FocusManager.getCurrentManager().focusPreviousComponent(getFocusHandler().getFocused());
        }
    }    
    
    protected void showActiveCard() {
        // Mirrors getActiveSection: swapped shows the last card (secondary), otherwise the first
        // card (primary).
        if (swapped) { 
            cardLayout.last(this);
            if (skipChecks == 0) return;
        }
        
        cardLayout.first(this);        
    }
    
    protected void showInactiveCard() {
        // The inverse of showActiveCard: swapped shows the first card, otherwise the last.
        if (swapped) {
            cardLayout.first(this);
            if (skipChecks == 0) return;
        }
        
        cardLayout.last(this);            
    }    
}
