/*
 * Represents one occurrence of a template field in an editing session, pairing a
 * TemplateFieldDefinition with a value, a display order, an editor highlight and an expression
 * evaluator. refresh takes the value from the session's value map or the field description and
 * then evaluates the hint or default. setValue re-runs the field's prefix expression on each real
 * change. setSelected swaps the highlight painter in the session's editor view. Expression errors
 * are reported in red status text instead of being thrown.
 */
package opentools.templates;

import app.flags.BitFlags;
import opentools.codegen.StatusHints;
import opentools.codegen.eval.EditorMouseReleaseAdapter;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import javax.swing.text.Highlighter;

public class TemplateVariable implements Comparable
{
    protected TemplateSession template = null;
    protected TemplateFieldDefinition definition = null;
    protected Object value;
    protected List children;
    protected EditorMouseReleaseAdapter evaluator;
    protected Highlighter.Highlight highlight;
    protected int order;
    protected int position;
    protected boolean highlighted;
    protected boolean enabled;

    public TemplateVariable(TemplateSession template, TemplateFieldDefinition definition, int order)
    {
        this.children = null;
        this.highlight = null;
        this.value = null;
        this.order = -1;
        this.position = 0;
        this.highlighted = false;
        this.evaluator = null;
        this.enabled = false;
        this.template = template;
        this.definition = definition;
        this.order = order;
    }

    /**
     * Returns true only when a set evaluator evaluates a non-empty expression and the result
     * differs from the old value. Null or empty input, a missing evaluator or a thrown error leave
     * the value untouched and give false.
     */
    public boolean evaluate(String value)
    {
        boolean modified = false;
        if ((value != null) && (!"".equals(value)))
            try
            {
                if (this.evaluator != null)
                {
                    Object v = this.evaluator.evaluate(value);
                    modified = !valuesEqual(v, this.value);
                    setValue(v);
                }
            }
            catch (Throwable localThrowable)
            {
                StatusHints.setStatusText("Expression error - " + localThrowable.getMessage(), Color.red, true);
            } // catch
        return modified;
    }

    public boolean checkDefault()
    {
        return evaluate(this.definition.getDefaultValue());
    }

    public int compareTo(Object object)
    {
        TemplateVariable ci = (TemplateVariable) object;
        // Sorts ascending by order; for example, orders 2 and 5 give -3, so order 2 comes first.
        return this.order - ci.getOrder();
    }

    public void onSelectedChanged(boolean isSelected)
    {
    }

    /**
     * Two nulls count as equal; otherwise the equals of the non-null side decides.
     */
    public static boolean valuesEqual(Object o1, Object o2)
    {
        if ((o1 == null) && (o2 == null))
            return true;
        return o1 != null ? o1.equals(o2) : o2.equals(o1);
    }

    public void onNameChanged(String name)
    {
    }

    public List getChildren()
    {
        return this.children;
    }

    public EditorMouseReleaseAdapter getEvaluator()
    {
        return this.evaluator;
    }

    public Highlighter.Highlight getHighlight()
    {
        return this.highlight;
    }

    int getOrder()
    {
        return this.order;
    }

    int getPosition2()
    {
        return this.position;
    }

    public TemplateFieldDefinition getDefinition()
    {
        return this.definition;
    }

    public Object getValue()
    {
        return this.value;
    }

    /**
     * A map entry under the field name replaces the value as a string; otherwise the old value
     * stays, and only a still-null value falls back to the description. The expression evaluated
     * afterwards is the hint when one is set, else the default.
     */
    public void refresh()
    {
        HashMap map = this.template.getValueMap();
        Object v;
        if ((map != null) && ((v = map.get(this.definition.getName())) != null))
            this.value = v.toString();
        if (this.value == null)
            this.value = this.definition.getDescription();
        evaluate(this.definition.getHint() != null ? this.definition.getHint() : this.definition.getDefaultValue());
        this.enabled = this.definition.isEnabled();
    }

    public boolean isHighlighted()
    {
        return this.highlighted;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * Decided by kind: 3 gives true, 2 gives true while the value is null or empty, 1 gives true
     * once the value is non-empty, and 0 gives false. Example: kind 1 with value "" gives false.
     */
    public boolean hasRequiredValue()
    {
        boolean isEnabled = false;
        int kind = this.definition.getKind();
        if (kind == TemplateFieldDefinition.KIND_SINGLE_VALUED)
        {
            isEnabled = true;
            if (!TemplateListManager.active)
                return isEnabled;
        } // if
        if (BitFlags.hasAllBits(kind, TemplateFieldDefinition.KIND_MULTI_VALUED))
        {
            isEnabled = (this.value == null) || ("".equals(this.value));
            if (!TemplateListManager.active)
                return isEnabled;
        } // if
        if (BitFlags.hasAllBits(kind, TemplateFieldDefinition.KIND_TEXT))
            isEnabled = (this.value != null) && (!"".equals(this.value));

        return isEnabled;
    }

    public boolean isCurrent()
    {
        // Compares by identity, not equals.
        return getDefinition().getCachedValue() == this;
    }

    public boolean hasHighlight()
    {
        return this.highlight != null;
    }

    /**
     * Evaluates the field prefix only for its side effects; the result is dropped and errors go to
     * the status line.
     */
    protected void evaluateValueExpression()
    {
        if ((this.definition.getPrefix() != null) && (this.evaluator != null))
            try
            {
                this.evaluator.evaluate(this.definition.getPrefix());
            }
            catch (Throwable localThrowable)
            {
                StatusHints.setStatusText(localThrowable.getMessage(), Color.red, true);
            } // catch
    }

    /**
     * Only a real change is applied. The highlight is replaced rather than repainted: a new one
     * over the same offsets is added with the active or inactive painter, the old one is removed,
     * and the new one is registered with the session. Failures are printed, not rethrown.
     */
    public void setSelected(boolean selected)
    {
        if (this.highlighted != selected)
        {
            this.highlighted = selected;
            if (this.highlight != null)
            {
                try
                {
                    TemplateEditorView view = this.template.getEditor();
                    Highlighter.Highlight h = this.highlight;
                    this.highlight = ((Highlighter.Highlight) view.addHighlight2(h.getStartOffset(), h.getEndOffset(),
                        this.highlighted ? view.getHighlightPainter() : view.getInactivePainter()));
                    view.removeHighlight2(h);
                    this.template.registerHighlight(this.highlight, this);
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                } // catch
            } // if
        } // if
    }

    public void setEvaluator(EditorMouseReleaseAdapter evaluator)
    {
        this.evaluator = evaluator;
    }

    public void setHighlight(Highlighter.Highlight highlight)
    {
        this.highlight = highlight;
    }

    void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * Re-evaluates the prefix expression only when the value actually changes, so setting an equal
     * value has no side effects.
     */
    public void setValue(Object value)
    {
        if (!valuesEqual(this.value, value))
        {
            this.value = value;
            evaluateValueExpression();
        } // if
    }
}
