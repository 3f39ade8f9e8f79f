/*
 * Inline text view that adds styling on top of what InlineView resolves. A link colour from
 * LinkAttributes becomes a CSS color, code text takes the font family of the style sheet's CODE
 * rule, and a FONT element with a CSS font size overrides the size of getFont. getAttributes
 * recomputes these on each call and leaves the size override in a field that getFont reads.
 */
package app.htmlkit;

import app.editor.HtmlStyles;
import app.editor.LinkAttributes;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.InlineView;

public class StyledInlineView extends InlineView
{
    public StyledInlineView(Element element)
    {
        super(element);
    }

    /**
     * Returns a mutable set to add attributes to. In style mode 0, a mutable input is returned as
     * is, and a non-mutable one is copied into a new SimpleAttributeSet when no cache exists yet.
     * Every other path empties cachedAttributes and then adds set's attributes to it.
     */
    protected MutableAttributeSet mergeAttributes(AttributeSet set)
    {
        int styleMode = HtmlKit.styleMode;

        if (set instanceof MutableAttributeSet)
        {
            cachedAttributes = (MutableAttributeSet)set;
            if (styleMode == 0)
            {
                return cachedAttributes;
            }
        }

        if (cachedAttributes == null)
        {
            cachedAttributes = new SimpleAttributeSet(set);
            if (styleMode == 0)
            {
                return cachedAttributes;
            }
        }

        cachedAttributes.removeAttributes(cachedAttributes);

        if (set != null && set.getAttributeCount() > 0)
        {
            cachedAttributes.addAttributes(set);
        }

        return cachedAttributes;
    }

    public AttributeSet getAttributes()
    {
        AttributeSet attributes = super.getAttributes();

        String linkColor = LinkAttributes.getLinkColor(getElement().getAttributes());

        if(linkColor != null)
        {
            MutableAttributeSet merged = mergeAttributes(attributes);
            getStyleSheet().addCSSAttribute(merged, CSS.Attribute.COLOR, String.valueOf(linkColor));
            attributes = merged;
        }

        AttributeSet element = getElement().getAttributes();

        if (HtmlStyles.isCode(element))
        {
            CSS.Attribute attr = CSS.Attribute.FONT_FAMILY;
            // The CODE rule is resolved for this element, and its family is merged only when it
            // differs from the family already resolved.
            Object family = getStyleSheet().getRule(HTML.Tag.CODE, getElement()).getAttribute(attr);
            if(family != null && !family.equals(attributes.getAttribute(attr)))
            {
                MutableAttributeSet merged = mergeAttributes(attributes);
                merged.addAttribute(attr, family);
                attributes = merged;
            }
        }

        if (element.isDefined(HTML.Tag.FONT) && element.isDefined(CSS.Attribute.FONT_SIZE))
        {
            overrideFontSize = HtmlStyles.getFontSize(element);
            if (HtmlKit.styleMode == 0)
            {
                return attributes;
            }
        }

        // Reached when no FONT size applies or styleMode is nonzero, so the override is cleared
        // and getFont returns the inherited font.
        overrideFontSize = -1;
        return attributes;
    }

    public Font getFont()
    {
        Font f = super.getFont();
        // A font is derived only when an override is set and differs; for example, an override of
        // 14 on a 12-point font gives a 14-point copy.
        return ((overrideFontSize == -1) || (overrideFontSize == f.getSize())) ?
            f : f.deriveFont((float)overrideFontSize);
    }

    protected MutableAttributeSet cachedAttributes = null;
    protected int overrideFontSize = -1;
}
