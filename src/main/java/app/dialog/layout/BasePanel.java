package app.dialog.layout;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.doc.tags.DocElement;
import app.doc.tags.DocTag;
import app.doc.tags.Theme;
import app.ui.focus.FocusTracker;

/**
 * The panel of one tag kind: a title label and an editor panel per tag
 * (items maps each DocTag to its FieldEditorPanel).
 */
public abstract class BasePanel extends JPanel {
    protected Map items = new HashMap();
    protected JLabel label = new JLabel();
    protected FocusTracker mediator;
    protected Theme theme;
    protected int kind;
    protected DocElement document;

    public void setMediator(FocusTracker mediator) {
        this.mediator = mediator;
    }

    /** Styles the panel for the tag kind; it stays hidden until a tag is added. */
    public void configure(Theme theme, int kind) {
        this.theme = theme;
        this.kind = kind;
        if (theme != null) {
            label.setText(theme.getLabel(kind));
            label.setFont(theme.getBoldFont());
            label.setForeground(theme.getSeparatorColor());
            setBackground(theme.getAccentColor());
        }
        setVisible(false);
    }

    /** Creates the editor panel of a tag. */
    protected Component createComponent(DocTag tag) {
        FieldEditorPanel panel = new FieldEditorPanel(theme, mediator);
        items.put(tag, panel);
        panel.showEntry(document, tag);
        return panel;
    }
}
