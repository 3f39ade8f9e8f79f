package opentools.ui.diagnostics.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import com.borland.primetime.node.FileNode;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.code.Type;

import opentools.ui.navigation.ClassKey;
import opentools.ui.navigation.MethodKey;
import opentools.ui.navigation.Navigator;

/**
 *	Gutter mark action of a method that overrides one of the super
 *	class: it opens the overridden method.
*/

public class ConfigFlags extends AbstractAction
{
	protected final FileNode fileNode;
	protected final MethodKey target;

	public ConfigFlags(FileNode fileNode, Symbol.MethodSymbol method)
	{
		this.fileNode = fileNode;
		Symbol.ClassSymbol owner = method.enclClass();
		Type superType = owner == null || owner.type == null ? null : owner.type.supertype();
		String superName = superType == null || superType.tsym == null ? "java.lang.Object" : superType.tsym.fullName().toString();
		target = new MethodKey(new ClassKey(superName), method.name.toString(), ChangeEdit.parameterTypes(method));
		putValue(Action.SHORT_DESCRIPTION, "Overrides method of " + superName);
	}

	public void actionPerformed(ActionEvent e)
	{
		Navigator.navigateTo(target);
	}
}
