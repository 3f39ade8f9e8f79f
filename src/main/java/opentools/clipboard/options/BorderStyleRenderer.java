/*
 * List cell renderer that shows each HighlightStyle as a line-style name beside an icon drawn for
 * that style. A single LineStyleIcon is shared by all cells and restyled on each call. The
 * renderer returns itself as the component, as DefaultListCellRenderer does.
 */
package opentools.clipboard.options;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import opentools.insight.assistant.HighlightStyle;

class BorderStyleRenderer extends DefaultListCellRenderer {
    private final IssueHighlightPanel model;
    protected LineStyleIcon iconRenderer;

    public BorderStyleRenderer(IssueHighlightPanel model) {
        this.model = model;
        this.iconRenderer = new LineStyleIcon(this);
    }

    /**
     * Static accessor for the owning panel, usable by anything that holds a reference to this
     * renderer.
     */
    static IssueHighlightPanel getModel(BorderStyleRenderer renderer) {
        return renderer.model;
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        HighlightStyle severity = (HighlightStyle) value;
        // The cast assumes every list item is a HighlightStyle. A kind outside 1 to 6 gives a null
        // name and therefore blank text.
        setText(borderStyleName(severity.getKind()));
        setIcon(iconRenderer);
        // The style must be set on every call, because the one shared icon paints whatever style
        // was set on it last.
        iconRenderer.setStyle(severity);
        return this;
    }

    protected String borderStyleName(int kind) {
        String name = null;
        switch (kind) {
            case 1:
                name = "Empty";
                break;
            case 2:
                name = "Dotted Line";
                break;
            case 3:
                name = "Heavy Dotted Line";
                break;
            case 4:
                name = "Wavy";
                break;
            case 5:
                name = "Single Line";
                break;
            case 6:
                name = "Double Line";
                break;
        }
        return name;
    }
}
