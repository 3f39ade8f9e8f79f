package opentools.ui.diagnostics.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import opentools.ui.navigation.ClassKey;
import opentools.ui.navigation.FieldKey;
import opentools.ui.navigation.Navigator;

/**
 *	Gutter mark action of a variable or field that hides a field of a
 *	super class: it opens the hidden field.
*/

public class HiddenFieldAction extends AbstractAction
{
	protected final String ownerName;
	protected final String name;

	public HiddenFieldAction(String ownerName, String name, boolean local)
	{
		this.ownerName = ownerName;
		this.name = name;
		putValue(Action.SHORT_DESCRIPTION, (local ? "Variable " : "Field ") + name + " hides field of " + ownerName);
	}

	public String getDescription()
	{
		return (String) getValue(Action.SHORT_DESCRIPTION);
	}

	public void actionPerformed(ActionEvent e)
	{
		Navigator.navigateTo(new FieldKey(new ClassKey(ownerName), name));
	}
}
