/*
 * Expands the template last used by the shared SmartTemplateAction instance into the pane that
 * fired the event. When there is no current template, it runs that instance's own actionPerformed
 * instead and returns, unless SmartTemplateAction.reverseCheck is set.
 */
package opentools.insight.smarttemplates;

import com.borland.primetime.editor.EditorAction;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;

import opentools.productivity.icons.Images;
import opentools.templates.TemplateDefinition;

 class ExpandLastAction extends EditorAction
{
	public static final String ACTION_ID = "Smart.Templates.ExpandLast";

	public ExpandLastAction(String s, String s1)
	{
		super(s);
		putValue("com.jproductivity.opentools.ActionID", s);
		putValue("ShortDescription", s);
		putValue("LongDescription", "Expand last used Smart Template");
		putValue("ActionGroup", s1);
		putValue("SmallIcon", Images.expandLastIcon);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		TemplateDefinition templatedefinition = SmartTemplateAction.instance.getCurrentTemplate();
		if(templatedefinition == null)
		{
			SmartTemplateAction.instance.actionPerformed(actionevent);
			if(!SmartTemplateAction.reverseCheck)
				return;
		}
		// The event source must be a JEditorPane, or the cast throws.
		SmartTemplateAction.instance.expand((JEditorPane) actionevent.getSource(), templatedefinition, true);
	}
}
