/*
 * Reduces a method, class or field object to plain name strings. fromObject picks the fields to
 * fill by the object's type, and isValid then checks that enough was filled to describe a member.
 */
package opentools.declare;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotParameter;

import opentools.codegen.MethodStubGenerator;

public class MemberSpec	{

	public String className = null;
	public String	memberName = null;
	// parameter type of method (if method)
	public String[] parameterTypeNames = null;

	/**
	 *  Create a new object spec.
	 */
	public static MemberSpec	fromObject(Object o) {
		MemberSpec m = new MemberSpec();
		if (o instanceof JotMethod) {
			JotMethod meth = (o instanceof JotMethod) ? (JotMethod)o : null;
			if (meth != null) {
				m.className = meth.getDeclaringClass().getName();
				// Constructors take the declaring class's short name instead of the method's own
				// name.
				m.memberName = MethodStubGenerator.isConstructor(meth) ? JotNames.getShortClassName(m.className) : meth.getName();
				JotParameter[] params = meth.getParameters();
				JotClass[] paramTypes = meth.getParameterTypes();
				m.parameterTypeNames = new String[paramTypes.length];
				for (int i = 0; i < paramTypes.length; i++) {
					// An unresolved parameter type falls back to the parameter's own name, so an
					// entry stays null only when both are missing.
					m.parameterTypeNames[i] = (paramTypes[i] != null) ? paramTypes[i].getName() : params[i].getName();
				}
			}
			return m;
		} 
		if (o instanceof JotClass) {
			m.className = ((JotClass)o).getName();
			return m;
		}
		if (o instanceof JotField) {
			m.className = ((JotField)o).getDeclaringClass().getName();
			m.memberName = ((JotField)o).getName();
		}
		// Any other object, including null, leaves every field null, which isValid rejects.
		return m;
	}

	/**
	 *  Return true is a valid member (e.g. no null name or null param types).
	 */
	public boolean isValid() {

		boolean out =  ((className != null || memberName != null));

		if (out && parameterTypeNames != null) {
			for (int i = 0; i < parameterTypeNames.length; i++) {
				if (parameterTypeNames[i] == null) {
					out = false;
					break;
				}
			}
		}
		return out;
	}
}
