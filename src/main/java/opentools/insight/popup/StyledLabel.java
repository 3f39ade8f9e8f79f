/*
 * A JLabel whose font and foreground come either from Insight member styles or from the look and
 * feel's label defaults, with optional font style and size overrides where -1 means keep the base
 * font's value. The setters reapply the font only when the value changes; the custom flags only
 * take effect at the next apply. updateUI reapplies both colour and font, except on its first call
 * during construction.
 */
package opentools.insight.popup;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class StyledLabel extends JLabel {
    public static final int UNSET_STYLE = -1;
    public static final int UNSET_SIZE = -1;
    
    private int fontSize;
    private int fontStyle;
    private boolean customFont = true;
    private boolean customColor = true;
    private boolean initialized;
    
    public StyledLabel() {
        super();

        fontStyle = UNSET_STYLE;
        fontSize = UNSET_SIZE;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getFontStyle() {
        return fontStyle;
    }
    
    public boolean isCustomFont() {
        return customFont;
    }

    public boolean isCustomColor() {
        return customColor;
    }

    public void setFontSize(int size) {
        int old = fontSize;
        fontSize = size;

        // Setting the same value again does no font work.
        if (old != fontSize)
            applyFont();
    }

    public void setFontStyle(int style) {
        int old = fontStyle;
        fontStyle = style;

        if (old != fontStyle)
            applyFont();

    }

    public void setCustomFont(boolean flag) {
        customFont = flag;
    }
    
    public void setCustomColor(boolean flag) {
        customColor = flag;
    }

    protected void applyFont() {
        // When the custom font is off or yields null, the label default from the look and feel is
        // used.
        Font font = isCustomFont()? InsightStyles.getMemberFont() : null;

        if (font == null)
            font = UIManager.getFont("Label.font");

        // For example, a 12-point plain base with style unset and size 14 derives a 14-point plain
        // font.
        if ((fontStyle != UNSET_STYLE || fontSize != UNSET_SIZE) && font != null)
            font = font.deriveFont(fontStyle != UNSET_STYLE? fontStyle : font.getStyle(),
                fontSize != UNSET_SIZE? fontSize : font.getSize());

        if (font != null)
            setFont(font);
    }
    
    protected void applyColor() {
        if (isCustomColor()) {
            setForeground(InsightStyles.getMemberForeground());
            // While mirrored, the member colour just set is replaced by the label default.
            if (HelpPanel.mirrored) setForeground(UIManager.getColor("Label.foreground"));
        } else setForeground(UIManager.getColor("Label.foreground"));
    }
    
    public void updateUI() {
        super.updateUI();

        // The first call comes from the JLabel constructor, before these fields are set up, so
        // styling is skipped then.
        if (initialized) {
            applyColor();
            applyFont();
        }

        initialized = true;
    }
}
