package opentools.ui.diagnostics.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.util.List;

import opentools.ui.navigation.ClassKey;
import opentools.ui.navigation.MethodKey;
import opentools.ui.navigation.Navigator;

/**
 *	Gutter mark action of a constructor: it opens the matching
 *	constructor of the super class.
*/

public class ChangeEdit extends AbstractAction
{
	protected final MethodKey target;

	public ChangeEdit(Symbol.ClassSymbol superClass, Symbol.MethodSymbol method)
	{
		target = new MethodKey(new ClassKey(superClass.fullName().toString()), method.name.toString(), parameterTypes(method));
		putValue(Action.SHORT_DESCRIPTION, "Go to super constructor in " + superClass.fullName());
	}

	/**
	 *	Returns the names of the parameter types of a method.
	 */
	static String[] parameterTypes(Symbol.MethodSymbol method)
	{
		List args = method.type == null ? null : method.type.argtypes();
		String[] types = new String[args == null ? 0 : args.length()];
		for (int i = 0; i < types.length; i++, args = args.tail)
		{
			types[i] = String.valueOf(args.head);
		}
		return types;
	}

	public void actionPerformed(ActionEvent e)
	{
		Navigator.navigateTo(target);
	}
}
