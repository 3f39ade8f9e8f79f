/*
 * Shows one document entry as an optional name label in grid column 0 and a text editor filling
 * column 1. showEntry sets or hides the label, then createEditor either reuses the entry's
 * existing editor or builds a new ExtendedTextPane from the entry's text, with kind-specific
 * styling for kinds 1 and 7 depending on the theme. In both cases the editor is given the theme
 * border, a focus listener and the panel's editable state, is tracked by the focus mediator and is
 * registered in the section under the entry's id. The mediator has to be set, through applyStyle
 * or the two-argument constructor, before any editor is created or removed.
 */
package app.dialog.layout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;

import javax.swing.JPanel;

import app.doc.html.HtmlFormatter;
import app.doc.html.LinkInfo;
import app.doc.html.LinkParser;
import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.Theme;
import app.editor.HtmlSupport;
import app.editor.TextStyler;
import app.editor.undo.UndoManager2;
import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;

/**
 * A simple editor that takes a label and a field and presents them as a labeled
 * editor. Can show one filed editor at a time.
 */
public class FieldEditorPanel extends JPanel {
    /**
     * Applied to each editor in createEditor and pushed to the current editor by setEditable.
     */
    protected boolean editable;    
    protected ExtendedTextPane currentEditor;
    /**
     * Holds only the listener most recently added by createEditor; removeEditor detaches this one.
     */
    protected FocusListener focusListener;
    protected GridBagLayout gridLayout;
    /**
     * getMediator throws IllegalStateException while this is null.
     */
    protected FocusTracker mediator;
    /** Label shown before the editor. */
    protected LabelComponent labelComponent = new LabelComponent();    

    public FieldEditorPanel(final Theme theme, final FocusTracker handler) {
        // The no-argument constructor builds the layout first, so styling applies to the label it
        // added.
        this();
        applyStyle(theme, handler);
    }

    public FieldEditorPanel() {
        gridLayout = new GridBagLayout();
        focusListener = null;        
        currentEditor = null;
        mediator = null;
        editable = true;
        
        try {
            initLayout();
            // Enables mouse events for this panel even when no mouse listener is registered.
            enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        }
        
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** Display a new editor in this container. */
    protected void addEditor(final ExtendedTextPane pane) {        
        // Column 1, row 0, with weights 1.0 so the editor takes all extra space, filling both
        // directions with 1-pixel insets beside the label in column 0.
        final GridBagConstraints constraints = 
            new GridBagConstraints(
                1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, 
                GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0);
            
        add(pane, constraints);
    }

    public void updateLabel(final Color color, final int alignment, final String tip) {
        // Changes apply only while the label is visible; a null color keeps the current one, and
        // the tip is compared by reference.
        if ( labelComponent.isVisible()) {
            if ( color != null && !color.equals(labelComponent.getForeground()) ) {
                labelComponent.setForeground(color);
            }
            
            if ( alignment != labelComponent.getAlignment() ) {
                labelComponent.setAlignment(alignment);
            }            

            if ( tip != labelComponent.getToolTipText()) {
                labelComponent.setToolTipText(tip);
            }
        }
    }

    public void removeEditor() {
        final ExtendedTextPane pane = getEditor();
        
        if ( pane != null ) {
            // Untracks the editor and detaches the stored focus listener; the pane stays in the
            // panel and in currentEditor.
            getMediator().untrack(pane);

            if ( focusListener != null ) {
                pane.removeFocusListener(focusListener);
            }
        }
    }

    public ExtendedTextPane getEditor() {
        return currentEditor;
    }

    public FocusTracker getMediator() {
        if (mediator == null) {
            throw new IllegalStateException("Mediator must be initialized before.");
        }
        return mediator;
    }

    public void applyStyle(final Theme theme, final FocusTracker handler) {
        setMediator(handler);
        
        // With a null theme only the mediator is set.
        if (theme != null) {
            labelComponent.setFont(theme.getFont());
            labelComponent.setForeground(theme.getSeparatorColor());
            this.setBackground(theme.getAccentColor());
        }
    }
    
    /**
     * Reuses the editor of the given entry or creates and fills a new one,
     * then installs it in this panel.
     */
    protected void createEditor(DocElement section, DocTag blockTag) {
        final Theme theme = section.getStyle();
        final FocusTracker mediator = getMediator();
        ExtendedTextPane editor;
        
        // blockTag must not be null: in the new-editor branch and in the steps after it, getKind
        // is called on it; an existing editor is reused with its content unchanged.
        if ( blockTag != null && blockTag.getReference() != null) {
            editor = blockTag.getReference();
        }
        
        else {
            // This is a new text viewer.
            editor = new ExtendedTextPane();
            
            // Either the editor shares the view's UndoManager2 or it gets its own, which is linked
            // to the same mediator.
            if (Config.isSharedUndo()) {
                // Share the undo manager of the view.
                editor.setUndoRecorder(mediator.getView().getUndoManager());
            }
            
            else {
                // Own undo manager for this editor.
                UndoManager2 undo = new UndoManager2();
                undo.setMediator(mediator);
                editor.setUndoRecorder(undo);
            }
            
            editor.setMediator(mediator);
            
            // For kind 7 in a transparent theme the text is parsed as a link; on success the link
            // label replaces the text, and the link text is later stored as a document attribute
            // named after the theme. An opaque theme then expands links in the text, which may
            // already be the label.
            int blockType = blockTag.getKind();
            String text = blockTag.getText();
            LinkInfo link = null;            
            
            if (text != null) {
                if (blockType == 7 && theme.isTransparent()) {
                    link = new LinkParser(text).parse();
                    if (link != null) {
                        text = link.getLabel();
                    }
                }
                
                if (theme.isOpaque()) {
                    text = HtmlFormatter.expandLinks(text, theme);
                }
            }                            
            
            // Formatting runs even when the tag's text is null.
            final String html = HtmlFormatter.formatDescription(text);                                
            
            editor.setHtml(html);
            
            // Failures here are ignored and the editor keeps the HTML already set.
            try {
                HtmlSupport.applyToDocument(editor);
            } 
            
            catch(Exception E) {}            
            
            // Kind 1 entries are italicized only in a gradient theme.
            if (blockType == 1 && theme.isGradient()) {
                // Highlight important notes in Gradient theme.
                TextStyler.italicizeDocument(editor);
            }

            else if (blockType == 7 && theme.isTransparent()) {
                if (link != null) {
                    String type = theme.getName();
                    String ref = link.getText();                    
                    TextStyler.setDocumentAttribute(editor, type, ref);
                }
            }            
        }
        
        // These steps run for both reused and new editors, and a new focus listener is added on
        // every call.
        setEditor(editor);
        editor.setBorder(theme.getBorder());
        focusListener = new EditorFocusListener(editor, theme);
        editor.addFocusListener(focusListener);
        editor.setEditable(isEditable());
        editor.setType(blockTag.getKind());
        mediator.track(editor);
        section.addEntryByName(blockTag.getId(), editor);
    }

    public boolean isEditable() {
        return editable;
    }

    private void initLayout() throws Exception {
        this.setLayout(gridLayout);
        
        // Placeholder text that showEntry replaces or hides.
        labelComponent.setText("Name");
        
        // Column 0 with no weight and no fill, so the label keeps its preferred size; the 20-pixel
        // left inset indents it.
        final GridBagConstraints constraints =
            new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 
                GridBagConstraints.NONE, (new Insets(1, 20, 1, 0)), 0, 0);
            
        add(labelComponent, constraints);
    }

    /** Exposed to allow viewing and editing. */
    public void setEditable(final boolean editable) {
        // Acts only on a real change; editors created later pick up the flag in createEditor.
        if (this.editable != editable) {
            this.editable = editable;
            final ExtendedTextPane editor = getEditor();
            if (editor != null) editor.setEditable(editable);
        }
    }

    protected void setEditor(final ExtendedTextPane editor) {
        currentEditor = editor;
    }

    protected void setMediator(final FocusTracker handler) {
        mediator = handler;
    }

    public void showEntryByKey(final DocElement section, final String key) {
        // If no entry is found and getByName returns null, showEntry throws NullPointerException
        // on getName.
        final DocTag entry = section.getByName(key); 
        showEntry(section, entry);
    }     
    
    /** 
     * Shows the entry's label (if it has a name) and its editor.
     * The editor element is reused if the entry already has one.
     */
    public void showEntry(final DocElement section, final DocTag entry) {
        // Example: a name "Author" gives the label text "Author - "; the label is hidden again
        // when skipChecks is non-zero, and a null name hides it.
        final String identifier = entry.getName();

        if (identifier != null) {
            final StringBuffer buffer = new StringBuffer(identifier);
            buffer.append(" - ");
            labelComponent.setText(buffer.toString());
            labelComponent.setVisible(true);
            
            if (CardPanel.skipChecks != 0) {
                labelComponent.setVisible(false);
            }
        }
        
        else {
            labelComponent.setVisible(false);
        }

        // createEditor stores the editor first, so getEditor returns it for addEditor, which adds
        // it in column 1.
        createEditor(section, entry);
        final ExtendedTextPane pane = getEditor();
        addEditor(pane);
    }
}
