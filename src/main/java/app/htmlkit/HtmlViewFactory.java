/*
 * Chooses a view per element. Text content gets StyledInlineView, elements that
 * HorizontalRuleConverter recognises get HorizontalRuleView, IMG gets ImageElementView, and UL,
 * OL, DIR and MENU get ListBlockView. BODY and HTML get block views with an uncapped major axis,
 * and everything else, including elements without a tag, falls back to HTMLFactory.
 */
package app.htmlkit;

import app.editor.HorizontalRuleConverter;
import app.editor.HtmlUtils;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlViewFactory extends HTMLEditorKit.HTMLFactory implements ViewFactory
{
    public View create(Element element)
    {
        HTML.Tag tag = HtmlUtils.getTag(element);
        if (tag != null)
        {
            if (tag == HTML.Tag.CONTENT)
            {
                return new StyledInlineView(element);
            }

            // The rule check runs before the IMG and list checks, so a recognised rule is drawn as
            // a rule whatever its tag; only CONTENT is tested earlier.
            boolean isHorizontalRule = HorizontalRuleConverter.isHorizontalRule(element);

            if (isHorizontalRule)
            {
                return new HorizontalRuleView(element);
            }

            if (tag == HTML.Tag.IMG)
            {
                return new ImageElementView(element);
            }

            if ((tag == HTML.Tag.UL) ||
                (tag == HTML.Tag.OL) ||
                (tag == HTML.Tag.DIR) ||
                (tag == HTML.Tag.MENU))
            {
                return new ListBlockView(this, element);
            }

            if (tag == HTML.Tag.BODY)
            {
                return new BodyBlockView(this, element, View.Y_AXIS);
            }

            if (tag == HTML.Tag.HTML)
            {
                return new RootBlockView(this, element, View.Y_AXIS);
            }
        }

        return super.create(element);
    }
}
