/*
 * Turns the selected text of an editor pane into a template and expands it in place.
 * actionPerformed takes the pane from the event source and hands a non-null selection to
 * expandInPlace; any exception is printed and swallowed. expandInPlace builds the template with
 * TemplateTokens.buildTemplate and marks it disabled. It expands the template through the shared
 * SmartTemplateAction instance only when the template's container is not empty, and otherwise
 * shows a hint about missing repetitive tokens.
 */
package opentools.insight.smarttemplates;

import app.flags.BitFlags;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;

import opentools.codegen.StatusHints;
import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateTokens;

class ExpandInPlaceAction extends EditorAction
{
	public static final String ACTION_ID = "Smart.Templates.ExpandInPlace";

	public ExpandInPlaceAction(String s, String s1)
	{
		super(s);
		putValue("com.jproductivity.opentools.ActionID", s);
		putValue("ShortDescription", s);
		putValue("LongDescription", "Expand a template in place of current selection");
		putValue("ActionGroup", s1);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		try
		{
			JEditorPane jeditorpane = (JEditorPane) actionevent.getSource();
			String s = jeditorpane.getSelectedText();
			
			// A selection is expanded and the method returns unless
			// SmartTemplateAction.reverseCheck is set; a null selection falls through to the
			// status hint.
			if(s != null)
			{
				expandInPlace(jeditorpane, s);
				if(!SmartTemplateAction.reverseCheck)
				{
				return;
				}
			}
			StatusHints.showHint("Unable to execute in place template as selection is empty");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public void expandInPlace(JEditorPane jeditorpane, String s)
	{
		TemplateDefinition templatedefinition = TemplateTokens.buildTemplate(s);
		boolean reverseCheck = SmartTemplateAction.reverseCheck;
		boolean flag = false;
		// A null result from buildTemplate ends the method silently, without any hint.
		if(templatedefinition != null)
		{
			if(!templatedefinition.getContainer().isEmpty())
			{
				int i = SmartTemplateAction.instance.styleFlags((EditorPane) jeditorpane);
				flag = BitFlags.hasAllBits(SmartTemplateAction.instance.currentNodeFlags(), 128) && BitFlags.hasAllBits(i, 8);
				templatedefinition.setRequiredValue(false);
				templatedefinition.setRequiredValue(false);
				templatedefinition.setDisabled(true);
				SmartTemplateAction.instance.expand(jeditorpane, templatedefinition, true);
				if(!reverseCheck)
					return;
			}
			StatusHints.showHint("Unable to execute in place template as " + "selection does not have repetitive tokens");
		}
	}
}
