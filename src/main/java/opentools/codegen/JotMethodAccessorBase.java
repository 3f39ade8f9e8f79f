package opentools.codegen;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;

/**
 * Takes each part directly from the JotMethod; subclasses may
 * override single parts.
 */
public abstract class JotMethodAccessorBase implements JotMethodAccessor {
	/**
	 * Provides the method's modifier mask.
	 */
	public int getModifiers(JotMethod method) {
		// Every default reads straight from the JotMethod, so a null method throws
		// NullPointerException. matchesAny has no default, so each concrete subclass must supply
		// it.
		return method.getModifiers();
	}

	/**
	 * Provides the method's name.
	 */
	public String getName(JotMethod method) {
		return method.getName();
	}

	/**
	 * Provides the method's parameters.
	 */
	public JotParameter[] getParameters(JotMethod method) {
		return method.getParameters();
	}

	/**
	 * Provides the method's return type.
	 */
	public JotType getReturnType(JotMethod method) {
		return method.getReturnType();
	}

	/**
	 * Provides the exceptions the method declares.
	 */
	public JotType[] getThrowSpecifiers(JotMethod method) {
		return method.getThrowSpecifiers();
	}
}
