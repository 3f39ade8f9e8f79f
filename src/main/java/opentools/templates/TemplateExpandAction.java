/*
 * Swing action that expands one template definition: its name is built from the template's name,
 * and performing it hands the event's source pane and the template to a TemplateApplier.
 */
package opentools.templates;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JEditorPane;

public class TemplateExpandAction extends AbstractAction
{

    protected TemplateDefinition template = null;
    protected TemplateApplier expander = null;


    public static String describeTemplate(TemplateDefinition template)
    {
        return "Smart.Templates.Expand("+template.getName()+")";
    }

    public TemplateExpandAction(TemplateDefinition template, TemplateApplier agent)
    {
        this.putValue(AbstractAction.NAME, describeTemplate(template));
        this.template = template;
        this.expander = agent;
    }

    /**
     * The event source must be a JEditorPane, since it is cast.
     */
    public void actionPerformed(ActionEvent e)
    {
        expander.apply((JEditorPane) e.getSource(), template);
    }

    public String getActionName()
    {
        return (String) getValue(NAME);
    }
}
