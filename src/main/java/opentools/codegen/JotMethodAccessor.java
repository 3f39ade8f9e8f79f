package opentools.codegen;

import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;

import java.util.List;

/**
 * Gives access to the parts of a JotMethod, so that implementations
 * can supply them differently.
 */
public interface JotMethodAccessor {
	/**
	 * Provides the method's modifier mask.
	 */
	int getModifiers(JotMethod method);

	/**
	 * Provides the method's name.
	 */
	String getName(JotMethod method);

	/**
	 * Provides the method's parameters.
	 */
	JotParameter[] getParameters(JotMethod method);

	/**
	 * Provides the method's return type.
	 */
	JotType getReturnType(JotMethod method);

	/**
	 * Provides the exceptions the method declares.
	 */
	JotType[] getThrowSpecifiers(JotMethod method);

	/**
	 * Tests the method against the entries of the given list.
	 */
	boolean matchesAny(JotMethod method, List pattern);
}
