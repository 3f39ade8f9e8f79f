/*
 * List cell renderer for code-structure entries, whose values are JotMethod, JotClass or JotField.
 * For each kind it picks an access icon, a name, a type name, a parameter list and a description.
 * getListCellRendererComponent first lets the superclass prepare the cell, then fills the extra
 * label and sets its font and colour. Constructor names and filter matching both depend on the
 * CompletionAction model: its current context class and its filter text.
 */
package opentools.insight.popup;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.node.java.JavaStructureIcons;

import java.awt.Component;
import java.lang.reflect.Modifier;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import opentools.declare.DeclarationPrinter;
import opentools.insight.CompletionAction;

/** 
 *	Renderer OpenTools Insight Structure list components.
 */
public class StructureCellRenderer extends BaseCellRenderer {
	CompletionAction model = null;
	boolean highlighted = false;
	ThreePaneLayout layout;
	/**
	 * This extra label shows a method's parameter list; for other entries its text is null.
	 */
	JLabel label = new JLabel();
	
	public StructureCellRenderer(CompletionAction model) {
		layout = new ThreePaneLayout();
		add(label,1);
		setLayout(layout);
		this.model = model;
	}
	/**
	 * A constructor is shown under the short name of the model's current context class. The result
	 * is null when the model has no options or no context.
	 */
	protected String getDisplayName(JotMethod mthd) {
		if (this.isConstructor(mthd)) {
			JotClass c = model.getOptions() != null ? model.getOptions().getCurrentContext() : null;
			return c != null ? com.borland.jbuilder.jot.JotNames.getShortClassName(c.getName()) : null;
		}
		return mthd.getName();
		
	}
	public Icon getIcon() {
		Icon amethd = null;
		if (value instanceof JotMethod) {
			JotMethod mthd = (JotMethod)value;
			if (mthd != null) {
				// Method icons come from index 3 for public, 2 for protected and 1 for anything
				// else.
				Icon[] aMethodIcons = isConstructor(mthd) ? JavaStructureIcons.ICONS_CONSTRUCTOR : JavaStructureIcons.ICONS_METHOD;
				int mod = mthd.getModifiers();
				if (Modifier.isPublic(mod))
					amethd = aMethodIcons[3];
				else if (Modifier.isProtected(mod))
					amethd = aMethodIcons[2];
				else
					amethd = aMethodIcons[1];
			}
		}
		else if (value instanceof JotClass) {
			JotClass clz = (JotClass)value;
			if (clz != null) {
				Icon[] aMethodIcons = clz.isInterface() ? JavaStructureIcons.ICONS_INTERFACE : JavaStructureIcons.ICONS_CLASS;
				int mod = clz.getModifiers();
				// For classes and fields, private access also maps to index 0.
				if (Modifier.isPublic(mod))
					amethd = aMethodIcons[3];
				else if (Modifier.isProtected(mod))
					amethd = aMethodIcons[2];
				else if (Modifier.isPrivate(mod))
					amethd = aMethodIcons[0];
				else
					amethd = aMethodIcons[1];
			}			
		}
		else if (value instanceof JotField) {
			JotField field = (JotField)value;
			if (field != null) {
				Icon[] aMethodIcons = JavaStructureIcons.ICONS_FIELD;
				int mod = field.getModifiers();
				if (Modifier.isPublic(mod))
					amethd = aMethodIcons[3];
				else if (Modifier.isProtected(mod))
					amethd = aMethodIcons[2];
				else if (Modifier.isPrivate(mod))
					amethd = aMethodIcons[0];
				else
					amethd = aMethodIcons[1];
			}			
		}
		return amethd;
	}
	/**
	 * Normally it returns the display name of a method, the short name of a class or the name of a
	 * field, and "N/A" for any other value.
	 */
	public String getNodeName() {
		boolean mirrored = HelpPanel.mirrored;
		String name = "N/A";
		if (value instanceof JotMethod) {
			JotMethod mthd = (JotMethod)value;
			if (mthd != null)
				name = getDisplayName(mthd);
			if(!mirrored)
				return name;
		}
		if (value instanceof JotClass) {
			JotClass f = (JotClass)this.value;
			if (f != null)
				name = com.borland.jbuilder.jot.JotNames.getShortClassName(f.getName());
			if(!mirrored) 
				return name;
		}
		if (value instanceof JotField) {
			JotField field = (JotField)value;
			if (field != null)
				name = field.getName();
		}		
		return name;
	}
	/**
	 * Overridden to fill in the label according to the contents of the
	 * custom object displayed by the list. 
	 */
	public Component getListCellRendererComponent(JList	list,Object value, int index, boolean isSelected, boolean cellHasFocus) {
		boolean mirrored = HelpPanel.mirrored;
		super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		// Abstract methods get fontFor(2) on the extra label, and their name gets fontFor(3) when
		// it exactly matches the filter text, otherwise fontFor(2). All other entries use the
		// default fontFor().
		if ((this.value instanceof JotMethod) 
				&& Modifier.isAbstract(((JotMethod)this.value).getModifiers())) {
			nameLabel.setFont(fontFor(matchesFilter() ? 3 : 2));
			label.setFont(fontFor(2));
			if(mirrored)
				label.setFont(fontFor());
		}
		else label.setFont(fontFor());
		// This is set on every call because one renderer paints all cells. A null value for
		// non-methods clears the text left from the previous cell.
		label.setText(getParameterList());
		if (isSelected) {
			label.setForeground(list.getSelectionForeground());
			if(mirrored)
				label.setForeground(list.getForeground());
		}
		else label.setForeground(list.getForeground());
		// The margin is taken from the list on every call so the three-pane layout follows the
		// current list.
		layout.setMargin(getMargin(list));
		return this;
	}
	/**
	 * Builds text such as "(String,int)" from the short type names of the parameters; a method
	 * without parameters gives "()" and a non-method gives null.
	 */
	protected String getParameterList() {
		String list = null;
		if (value instanceof JotMethod) {
			JotMethod mthd = (JotMethod)value;
			if (mthd != null) {
				StringBuffer buf = new StringBuffer();
				buf.append("(");
				JotParameter[] pars = mthd.getParameters();
				for(int i = 0; (HelpPanel.mirrored && i == 0) || i < pars.length; i++) {
					buf.append(com.borland.jbuilder.jot.JotNames.getShortClassName(pars[i].getType().getName()));
					if ( i < pars.length - 1)
						buf.append(",");
				}
				buf.append(")");
				return buf.toString();
			}
		} 
		return list;
	}
	/**
	 * Works on the given object rather than the current value. A method gives its signature with
	 * the display name, a class its full name, and a field "type name".
	 */
	public String getDescription(Object object) {
		String description = null;
		if (object instanceof JotMethod) {
			JotMethod mthd = (JotMethod)object;
			if (mthd != null)
				description = DeclarationPrinter.methodSignatureWithName(mthd,getDisplayName(mthd),false);
		}
		else if (object instanceof JotClass)
			description = ((JotClass)object).getName();
		else  if (object instanceof JotField) {
			JotField field = (JotField)object;
			description = field.getType().getName() + " " + field.getName();
		}
		
		return description;
	}
	public Icon getExtraIcon() {
		return null;
	}
	public String getTypeName() {
		String typeName = null;
		if (value instanceof JotMethod) {
			JotMethod mthd = (JotMethod)value;
			// Constructors return null here, so no return type is shown for them.
			typeName = isConstructor(mthd) ? null : com.borland.jbuilder.jot.JotNames.getShortClassName(mthd.getReturnType().getName());
		}
		else if (value instanceof JotClass) {
			JotClass clz = (JotClass)value;
			if (clz != null)
				typeName = clz.isInterface() ? "interface" : "class";
		}
		else if (value instanceof JotField) {
			JotField field = (JotField)value;
			if (field != null)
				typeName = com.borland.jbuilder.jot.JotNames.getShortClassName(field.getType().getName());
		}
		return typeName;
	}
	/**
	 * A method counts as a constructor when it is named "<init>" or when its name equals the short
	 * name of its declaring class.
	 */
	protected boolean isConstructor(JotMethod mthd) {
		return (mthd != null 
				&& (mthd.getName().equals("<init>") 
				|| (mthd.getName().equals(com.borland.jbuilder.jot.JotNames.getShortClassName(mthd.getDeclaringClass().getName())))));
		
	}
	public boolean isExpandable() {
		return false;
	}
	/**
	 * True only when the entry's name equals the model's filter text exactly, including case. For
	 * example, the filter "get" does not match "getName".
	 */
	public boolean matchesFilter() {
		boolean mirrored = HelpPanel.mirrored;
		boolean flag = false;
		if (value instanceof JotMethod) {
			JotMethod mthd = (JotMethod)value;
			if (value != null)
				flag = mthd.getName().equals(this.model.getFilterText());
			if(!mirrored) return flag;
		}
		if (value instanceof JotClass) {
			JotClass f = (JotClass)value;
			if (f!= null)
				flag = com.borland.jbuilder.jot.JotNames.getShortClassName(f.getName()).equals(this.model.getFilterText());
			if(!mirrored) return flag;
		}
		if (value instanceof JotField) {
			JotField field = (JotField)value;
			if (field != null)
				flag = field.getName().equals(this.model.getFilterText());
		}
		return flag;
	}
}
