package opentools.insight.popup;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

/**
 * Colours and font of the insight popups, taken from the current look and feel.
 */
public class InsightStyles {
    public static Color getMemberBackground() {
        Color color = UIManager.getColor("List.background");
        return color != null ? color : new Color(255, 255, 225);
    }

    public static Color getMemberForeground() {
        Color color = UIManager.getColor("List.foreground");
        return color != null ? color : Color.black;
    }

    public static Font getMemberFont() {
        Font font = UIManager.getFont("List.font");
        return font != null ? font : new Font("Dialog", Font.PLAIN, 12);
    }
}
