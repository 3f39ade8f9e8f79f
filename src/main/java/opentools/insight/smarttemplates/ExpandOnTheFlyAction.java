/*
 * Builds a template from the text on the system clipboard and expands it into the editor pane that
 * fired the event. actionPerformed reads the clipboard contents as a string and passes them to
 * expandText. Any failure, such as content with no string flavor, is printed and swallowed, and
 * nothing is expanded.
 */
package opentools.insight.smarttemplates;

import app.flags.BitFlags;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;

import opentools.templates.TemplateDefinition;
import opentools.templates.TemplateTokens;

class ExpandOnTheFlyAction extends EditorAction
{
	public static final String ACTION_ID = "Smart.Templates.ExpandOnTheFly";

	public ExpandOnTheFlyAction(String s, String s1)
	{
		super(s);
		putValue("com.jproductivity.opentools.ActionID", s);
		putValue("ShortDescription", s);
		putValue("LongDescription", "Expand a template, which definition is based on the clipboard content");
		putValue("ActionGroup", s1);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		try
		{
			JEditorPane jeditorpane = (JEditorPane) actionevent.getSource();
			Toolkit toolkit = jeditorpane.getToolkit();
			Transferable transferable = toolkit.getSystemClipboard().getContents(this);
			if(transferable != null)
			{
				String s = (String) transferable.getTransferData(DataFlavor.stringFlavor);
				if(s != null)
				{
					expandText(jeditorpane, s);
				}
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public void expandText(JEditorPane jeditorpane, String s)
	{
		// A null template from buildTemplate means nothing is expanded.
		TemplateDefinition templatedefinition = TemplateTokens.buildTemplate(s);
		if(templatedefinition != null)
		{
			// The required value is true only when BitFlags.hasAllBits accepts both the current
			// node flags against 128 and the pane's style flags against 8; a template built from
			// the clipboard gets that value before being expanded through the shared instance.
			int i = SmartTemplateAction.instance.styleFlags((EditorPane) jeditorpane);
			boolean flag = BitFlags.hasAllBits(SmartTemplateAction.instance
					.currentNodeFlags(), 128)
					&& BitFlags.hasAllBits(i, 8);
			templatedefinition.setRequiredValue(flag);
			templatedefinition.setRequiredValue(flag);
			SmartTemplateAction.instance.expand(jeditorpane, templatedefinition, true);
		}
	}
}
