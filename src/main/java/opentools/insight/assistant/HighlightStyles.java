package opentools.insight.assistant;

import com.borland.primetime.properties.GlobalArrayProperty;

import java.util.HashMap;

import javax.swing.text.Highlighter;

import opentools.productivity.ProductivitySettings;
import opentools.ui.editor.BorderLayerPainter;
import opentools.ui.editor.DashedUnderline;
import opentools.ui.editor.NoOpUnderline;
import opentools.ui.editor.SolidUnderline;
import opentools.ui.editor.DoubleUnderline;
import opentools.ui.editor.TripleUnderline;

/**
 * Highlight styles.
 */
public class HighlightStyles {
    /** The alternate boxed highlight style. */
    public static final int STYLE_BOX_ALT = 3;

    /** The box highlight style. */
    public static final int STYLE_BOX = 2;

    /** The double line highlight style. */
    public static final int STYLE_DOTTED = 6;

    /** The wave highlight style. */
    public static final int STYLE_WAVE = 5;

    /** The underline highlight style. */
    public static final int STYLE_UNDERLINE = 1;

    /** The thick highlight style. */
    public static final int STYLE_BAR = 4;

    /** Property the styles are read from. */
    protected GlobalArrayProperty styleProperty;

    /** Current style of each priority. */
    protected HighlightStyle[] styles;

    /** Shared instances, one per property. */
    protected static HashMap registries = new HashMap();

    /** Painter of each priority. */
    protected DelegatingPainter[] painters =
        {
            new DelegatingPainter(), new DelegatingPainter(),
            new DelegatingPainter(), new DelegatingPainter(),
            new DelegatingPainter()
        };

    /**
     * Creates the styles backed by a given global array property.
     *
     * @param   styleProperty  the property holding the styles
     */
    HighlightStyles(GlobalArrayProperty styleProperty) {
        // Five priorities, 0 to 4. This must match the five painters and the five calls in
        // refreshAll.
        styles = new HighlightStyle[5];
        this.styleProperty = styleProperty;
    }

    /**
     * Creates the painter for a style kind.
     *
     * @param   style  the style kind
     *
     * @return  the painter, or <code>null</code> for an unknown kind
     */
    protected BorderLayerPainter createPainter(int style) {
        // A kind other than the six constants gives null, and refreshStyle installs that null as
        // the delegate. The painter for each kind comes from this switch alone, not from the
        // constant names; STYLE_WAVE, for example, gets a SolidUnderline.
        BorderLayerPainter painter = null;

        switch (style) {
        case STYLE_UNDERLINE:
            painter = new NoOpUnderline();

            break;

        case STYLE_BOX:
            painter = new DashedUnderline();
            ((DashedUnderline) painter).setDoubled(false);

            break;

        case STYLE_BOX_ALT:
            painter = new DashedUnderline();
            ((DashedUnderline) painter).setDoubled(true);

            break;

        case STYLE_BAR:
            painter = new TripleUnderline();

            break;

        case STYLE_WAVE:
            painter = new SolidUnderline();

            break;

        case STYLE_DOTTED:
            painter = new DoubleUnderline();

            break;
        }

        return painter;
    }

    /**
     * Gets the style of a given priority.
     *
     * @param    priority  the priority
     *
     * @return   The style of that priority.
     */
    public HighlightStyle getStyle(int priority) {
        // There is no range check here. A priority outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return styles[priority];
    }

    /**
     * Returns the shared styles of a property, creating and registering them on first use.
     *
     * @param      styleProperty  the property holding the styles
     *
     * @return     the styles for that property
     */
    public static HighlightStyles forProperty(GlobalArrayProperty styleProperty) {
        // One shared instance per property, kept in a static map for the life of the class. The
        // map is a plain HashMap with no locking.
        HighlightStyles styles = (HighlightStyles) registries.get(styleProperty);

        if (styles == null) {
            styles = new HighlightStyles(styleProperty);
            // The styles are loaded before the instance is stored, so no caller ever gets an
            // instance whose styles are still null.
            styles.refreshAll();
            // Only the first lookup of a property reaches this branch, so each property gets
            // exactly one listener.
            styleProperty.addPropertyListener(new HighlightStyleListener());
            registries.put(styleProperty, styles);
        }

        return styles;
    }

    /**
     * Returns the painter used when highlighting objects of the given priority.
     *
     * @param   priority  priority number of the object
     *
     * @return  the <code>Highlighter.HighlightPainter</code> used for the given priority
     */
    public Highlighter.HighlightPainter getPainter(int priority) {
        // Only 0 to 4 are valid. Anything else is rejected instead of indexing the array.
        if ((priority < 0) || (priority > (painters.length - 1))) {
            throw new IllegalArgumentException("Illegal priority value: " +
                priority);
        } else {
            // Always returns the same object for a priority. refreshStyle changes that object in
            // place and never replaces it.
            return painters[priority];
        }
    }

    /**
     * Refreshes the style of one priority.
     *
     * @param      priority  the style priority
     */
    protected void refreshStyle(int priority) {
        HighlightStyle style =
            ProductivitySettings.getStoredHighlightStyle(styleProperty, priority);
        DelegatingPainter painter = painters[priority];

        // On the first refresh the delegate is still null, so the null styles entry is never read.
        // Later, a new painter is built only when the kind changes; a change of color alone keeps
        // the current delegate.
        if ((painter.getDelegate() == null) ||
                (styles[priority].getKind() != style.getKind())) {
            painter.setDelegate(createPainter(style.getKind()));
        }

        // The color is pushed on every refresh, even when it has not changed.
        painter.setColor(style.getColor());
        // Stored last, so the kind check above compares against the previous style.
        styles[priority] = style;
    }

    /**
     * Refreshes the styles
     */
    protected void refreshAll() {
        // Each priority is refreshed in turn. Adding a priority needs a painter, an array slot and
        // a call here.
        refreshStyle(0);
        refreshStyle(1);
        refreshStyle(2);
        refreshStyle(3);
        refreshStyle(4);
    }
}
