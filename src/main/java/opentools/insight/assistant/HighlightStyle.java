package opentools.insight.assistant;

import java.awt.Color;

/**
 * Defines the properties of a style of error highlighting.
 */
public class HighlightStyle {
    /** Color */
    protected Color color = Color.black;

    /** Kind */
    protected int kind = HighlightStyles.STYLE_UNDERLINE;

    /**
     * Copy constructor
     *
     * @param   style  the style to copy
     */
    public HighlightStyle(HighlightStyle style) {
        // Copies the field values, so later setColor or setKind calls on either object leave the
        // other unchanged.
        color = style.getColor();
        kind = style.getKind();
    }

    /**
     * Create a HighlightStyle of a given kind and color.
     *
     * @param   kind   Kind
     * @param   color  Color
     */
    public HighlightStyle(int kind, Color color) {
        // The color is stored as given, including null.
        this.color = color;
        this.kind = kind;
    }

    /**
     * Create a HighlightStyle of a given kind.
     *
     * @param   kind  The style to be used
     */
    public HighlightStyle(int kind) {
        // The color stays at the black default.
        this.kind = kind;
    }

    /** Create a generic HighlightStyle */
    public HighlightStyle() {
    }

    /**
     * Return the color.
     *
     * @return   The color of the HighlightStyle.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Return the kind.
     *
     * @return   The kind of the HighlightStyle.
     */
    public int getKind() {
        return kind;
    }

    /**
     * Set the color - warning, does not update the global registry, changes here are local only.
     *
     * @param   color  Color
     */
    public void setColor(Color color) {
        // Painters built by HighlightStyles keep the old color until the styles are next read from
        // their property.
        this.color = color;
    }

    /**
     * Set the kind - warning, does not update the global registry, changes here are local only.
     *
     * @param   kind  Kind
     */
    public void setKind(int kind) {
        this.kind = kind;
    }
}
