// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.GutterMark), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.Icon;
import javax.swing.text.Style;

/**
 * A line mark with an icon in the gutter (and optionally a line style).
 */
public class GutterMark extends LineMark {

    protected Icon icon;
    protected boolean showLineStyle;
    protected int displayPriority;
    protected String tooltip;

    public GutterMark(Icon icon) {
        this(false, icon, null);
    }

    public GutterMark(boolean showLineStyle, Icon icon) {
        this(showLineStyle, icon, null);
    }

    public GutterMark(Icon icon, Style style) {
        this(style != null, icon, style);
    }

    public GutterMark(boolean showLineStyle, Icon icon, Style style) {
        super(style);
        this.showLineStyle = showLineStyle;
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public boolean isShowLineStyle() {
        return showLineStyle;
    }

    public int getDisplayPriority() {
        return displayPriority;
    }

    public void setDisplayPriority(int displayPriority) {
        this.displayPriority = displayPriority;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
}
