package app.editor.action;

/**
 *	Class SimpleActionGroup.
 *	Drop-down group whose entries are plain choices (script, font
 *	family and size): the chosen entry is marked as the current one.
*/

public class SimpleActionGroup extends ActionContext
{
	public SimpleActionGroup()
	{
		super();
	}
}
