package app.dialog.layout;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.doc.html.DocFormatter;
import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.Theme;
import app.editor.EditorPaneNavigator;
import app.model.token.Identified;
import app.ui.focus.FocusTracker;

/** Panel that holds the title panel and one entry panel per block type of a document. */
public class SectionPanel extends JPanel {
    /** Document shown in this panel. */
    protected DocElement document = null;
    protected HighlightedTextPanel header;
    protected boolean active;
    private JComponent focusTarget = null;
    protected FocusTracker mediator = null;        
    protected boolean loaded;
    protected HashMap panelsByType;
    protected WrapFlowLayout layout;
    
    public SectionPanel() {
        // The capacity leaves out one slot because kind 12 gets no panel of its own; this is only
        // a sizing hint.
        panelsByType = new HashMap(DocElement.blockTags.length - 1);
        header = new HighlightedTextPanel();
        layout = new WrapFlowLayout();
        loaded = false;

        active = true;
        
        try {
            initLayout();
        } 
        
        catch(Exception e) {e.printStackTrace();}
    }

    /** Adds/shows a new title to this panel. */
    public void showEntry(final DocTag aTitle) {
        // Entries already shown are skipped. Kind 12 is looked up under kind 3. A kind with no
        // panel gets a new one appended at the end of the layout.
        if ( !containsEntry(aTitle) ) {
            final int kind = aTitle.getKind();
            EntryPanel slot = findEntryPanel(aTitle);
            
            if (slot == null) {                
                // No panel for this particular block type.
                slot = (EntryPanel) createSlot(kind);
                add((JPanel) slot);
            }

            // The slot takes this section's document and the section's current active state.
            slot.setDocument(getView());
            slot.addEntry(aTitle);
            slot.setActive(isActive());
        }
        // Title is shown already.
    }

    public void setEntries(final DocTag[] entries) {
        if ( entries != null && entries.length > 0 ) {            
            // The old focus loop is unlinked before panels change and rebuilt at the end. Entries
            // already shown stay.
            reset();            
            final DocElement section = getView();
            
            for (int i = 0; i < entries.length; i++) {
                // Each entry is added to the document model as well as shown.
                section.addItem(entries[i]);
                showEntry(entries[i]);
            }
            
            revalidate();
    
            // Rebuild focus traversal chain
            getElement();
        }
    }

    public void reset() {
        // Breaks the wrap-around link from the last pane to the first, so a changed pane does not
        // keep pointing back.
        if ( focusTarget != null ) {
            focusTarget.setNextFocusableComponent(null);
            focusTarget = null;
        }
    }

    /** Rebuild focus traversal chain. */
    public void getElement() {
        // The last editable pane of the last visible slot links to the first editable pane of the
        // first visible slot, so Tab wraps within the section. Nothing is linked when no slot is
        // visible.
        focusTarget = lastVisibleComponent();
        
        if ( focusTarget != null ) {
            // Loop back from the last item to the first one.
            JComponent first = getTracked();
            focusTarget.setNextFocusableComponent(first);
        }
    }

    /** Clears all entry panels and the title panel. */
    public void clearEntries() {
        reset();
        
        // Slots are cleared, not removed, and are reused by the next load.
        for(Iterator i = panelIterator(); i.hasNext(); ) {
           final EntryPanel slot = (EntryPanel) i.next();
           if (slot != null) slot.clear();
        }
        
        header.hidePanel();
    }
    
    public BasePanel createSlot(final int type) {
        // Needs the mediator. The slot is registered under its kind and replaces any earlier one;
        // the caller must add it to the layout.
        BasePanel newPanel = new SlotImpl();
        newPanel.setMediator(getMediator());
        newPanel.configure(getLastFocused(), type);    
        panelsByType.put(new Integer(type), newPanel);
        return newPanel;
    }    
    
    /** Style this panel's title panel and its entry panels. */
    public void setElement(final DocElement section) {
        // Style the title panel.
        getContainer().display(section);
        
        for(Iterator i = panelIterator(); i.hasNext(); ) {
            final EntryPanel slot = (EntryPanel) i.next();
            if (slot != null) slot.updateStyle(section);
        }
    }

    /** Styles the panels again for the current document. */
    public void refresh() {
        if (document != null) {
            setElement(document);
        }
    }

    /** The currently viewable document block (if any). */
    public DocElement getView() {
        return document;
    }

    /** Theme of the current document. May be null. */
    protected Theme getLastFocused() {
        Theme lastFocused = null;
        if (getView() != null) {
            lastFocused = getView().getStyle();
        }
        return lastFocused;
    }

    /** Get title panel from this panel. */
    public HighlightedTextPanel getContainer() {
        return header;
    }

    /**
     * Get the first visible tool editor. Focus must respect the
     * visibility criteria. Hidden tool panels must not receive focus.
     */
    protected JComponent getTracked() {        
        // Uses panelIterator order. Returns null when no slot is visible or the first visible slot
        // has no editable pane.
        JComponent result = null;
        BasePanel tracked = null;
        
        for(Iterator i = panelIterator(); i.hasNext() ; ) {
            final BasePanel slot = (BasePanel) i.next();
            if (slot != null && slot.isVisible()) {
                tracked = slot;
                break;
            }
        }
        
        if ( tracked != null) { 
            result = EditorPaneNavigator.findFirstEditablePane(tracked);
        }
        
        return result;
    }

    public String getDocumentText() {
        return DocFormatter.formatDoc(getView());
    }
    
    /** Get last visible tool panel. */
    protected JComponent lastVisibleComponent() {        
        // Like getTracked, but it keeps the last visible slot.
        JComponent result = null;
        BasePanel tracked = null;
        
        for(Iterator i = panelIterator(); i.hasNext() ; ) {            
            final BasePanel slot = (BasePanel) i.next();
            if (slot != null && slot.isVisible()) {
                tracked = slot;
            }
        }
        
        if ( tracked != null) { 
            result = EditorPaneNavigator.findLastEditablePane(tracked);
        }
        
        return result;
    }

    /** Get the global focus tracker. */
    protected FocusTracker getMediator() {
        if (mediator == null) {
            throw new IllegalStateException("Mediator must be initialized before.");
        }
        return mediator;
    }

    /** Get existing tool panel for a given title */
    public EntryPanel findEntryPanel(final DocTag title) {
        EntryPanel result = null;
        if (title != null) {
            int kind = title.getKind();
            result = findPanelByType(kind);
        }
        return result;
    }

    public EntryPanel findPanelByType(int kind) {
        // Kind 12 shares the panel of kind 3.
        if (kind == 12) {
            kind = 3;
        }
        return (EntryPanel) panelsByType.get(new Integer(kind));
    }

    public Iterator panelIterator() {
        return new SlotIterator(this);
    }

    /**
     * Add the title panel and one tool panel per block type (except kind 12)
     * in order to support hiding/showing tags.
     */
    protected void buildLayout() {
        // Copy document theme and style title panel.
        final Theme theme = getLastFocused();
        if (theme != null) {
            final Color accent = theme.getAccentColor();
            setBackground(accent);
        }

        header.applyStyle(theme, getMediator());        
        // The header is added before the slots so it comes first in the flow.
        add(header);
        
        // This creates one slot per block kind except 12, which shares the kind 3 slot.
        for(int i = 0; i < DocElement.blockTags.length; i++) {
            final int kind = DocElement.blockTags[i];
            if (kind != 12) {
                BasePanel newPanel = createSlot(kind);
                add(newPanel);
            }
        }
    }    
    
    public boolean isActive() {
        return active;
    }    
    
    /**
     * True if no entry panel is visible in this section. The contained
     * text does not matter.
     */
    public boolean isEmpty() {
        // The header is not counted; only visible entry panels are.
        boolean result = true;
        for(Iterator i = panelIterator(); i.hasNext(); ) {
            final EntryPanel panel = (EntryPanel) i.next();
            if (panel != null && ((JPanel) panel).isVisible()) {
                result = false;
                break;
            }
        }
        return result;        
    }
    
    public boolean isLoaded() {
        return loaded;
    }    
    
    /** Check if the given entry is shown. */
    public boolean containsEntry(final DocTag entry) {
        boolean result = false;
        EntryPanel panel = findEntryPanel(entry);
        if (panel != null) {
            result = panel.containsEntry(entry);
        }
        return result;
    }

    private void initLayout() throws Exception {
        this.setLayout(layout);
        // Zero gaps, so panels sit flush.
        layout.setHgap(0);
        layout.setVgap(0);        
    }

    public void removeEntries(final DocTag[] entries) {
        if ( entries != null && entries.length > 0 ) {
            reset();            
            for(int i = 0; i < entries.length; i++) {
                DocTag reference = entries[i];
                // Entries not shown here are skipped.
                if ( containsEntry(reference) ) {
                    final EntryPanel slot = findEntryPanel(reference);
                    if (slot != null) {
                        slot.removeEntry(reference);                        
                    }
                }
            }

            revalidate();
            getElement();
        }
    }

    /** Shows the given document, building the panels on first use. */
    public void setDocument(final DocElement section) {
        document = section;

        // The first call builds the header and slots once. Later calls clear the old entries and
        // reuse the slots.
        final boolean rebuild = !isLoaded();
        
        if (rebuild) {
            buildLayout();
            setLoaded(true);
            if (CardPanel.skipChecks != 0) {
                clearEntries();
            }
        } 
        
        else {
            clearEntries();
        }

        // Without an owner the slots stay empty and the header keeps its previous token.
        final Identified token = document.getOwner();
        
        if (token != null) {
            reset();
            getContainer().showToken(token);
            // Entries appear in sortedIterator order, and the focus loop is rebuilt afterwards.
            for(Iterator i = document.sortedIterator(); i.hasNext() ;) {
                showEntry((DocTag)i.next());
            }
            getElement();
        }
    }
    
    public void setActive(final boolean active) {
        // Only a change is applied. The panels are updated before the flag.
        if (active != this.active) {
            for(Iterator i = panelIterator(); i.hasNext(); ) {
                final EntryPanel panel = (EntryPanel) i.next();
                if (panel != null) panel.setActive(active);
            }
            this.active = active;
        }
    }
    
    public void setMediator(final FocusTracker mediator) {
        this.mediator = mediator;
    }    
    
    protected void setLoaded(boolean newState) {
        loaded = newState;
    }    
}
