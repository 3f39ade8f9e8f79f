/*
 * Derives class, package and project details for templates, partly from plain name strings and
 * partly from the editor and project reached through the TemplateSession passed as context.
 * evaluate dispatches by name, checks that a parameter exists for the functions that take one, and
 * casts parameters to String and the context to TemplateSession, so values of other types fail
 * with ClassCastException. getSignature and getParameterCount answer for the same five names, and
 * unknown names throw IllegalArgumentException.
 */
package opentools.templates.functions;

import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.NodeViewMap;

import opentools.codegen.evaluator.FunctionEvaluator;
import opentools.templates.TemplateSession;

public class ClassNameFunctionEvaluator implements FunctionEvaluator {
	public static final String GET_CLASS_NAME = "getClassName";
	public static final String GET_PACKAGE_NAME = "getPackageName";
	public static final String GET_PROJECT_PROPERTY = "getProjectProperty";
	public static final String GET_FULL_CLASS_NAME = "getFullClassName";
	public static final String IS_ROOT_PACKAGE = "isRootPackage";

	public static final String[] FUNCTION_NAMES =
		{
			GET_FULL_CLASS_NAME,
			GET_CLASS_NAME,
			GET_PACKAGE_NAME,
			GET_PROJECT_PROPERTY
		};

	protected void reportMissingParameters(String pFunctionName, Object pContext) {
		throw new IllegalArgumentException(
			"Missing parameters in call of: "
				+ pFunctionName
				+ "in context: "
				+ pContext);
	}

	public String[] getFunctionNames() {
		return FUNCTION_NAMES;
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#evaluate(java.lang.String, java.lang.Object[], java.lang.Object)
	 */
	public Object evaluate(String pName, Object[] pParameters, Object pContext) {
		if (pName.equals(GET_FULL_CLASS_NAME)) {
			// Needs no parameters; the name is worked out from the file open in the session's
			// editor.
			return getFullClassName((TemplateSession) pContext);
		} else if (pName.equals(GET_CLASS_NAME)) {
			if (pParameters.length < 1) {
				reportMissingParameters(pName, pContext);
			}
			return getShortClassName((String) pParameters[0]);
		} else if (pName.equals(GET_PACKAGE_NAME)) {
			if (pParameters.length < 1) {
				reportMissingParameters(pName, pContext);
			}
			return getPackageName((String) pParameters[0]);
		} else if (pName.equals(GET_PROJECT_PROPERTY)) {
			if (pParameters.length < 1) {
				reportMissingParameters(pName, pContext);
			}
			return getProjectProperty((TemplateSession)pContext, (String) pParameters[0]);
		} else if (pName.equals(IS_ROOT_PACKAGE)) {
			if (pParameters.length < 1) {
				reportMissingParameters(pName, pContext);
			}
			// Returns the text "true" or "false", not a Boolean.
			return isRootPackage((String) pParameters[0]);
		}
		throw new IllegalArgumentException("Function is not found: " + pName);
	}

	protected static String getShortClassName(String pFullClassName) {
		return JotNames.getShortClassName(pFullClassName);
	}

	protected static String getFullClassName(TemplateSession session) {
        // Expects the editor pane to be an EditorPane whose node is a FileNode, and the project to
        // be a JBProject, since it is cast to reach the source path.
        FileNode fileNode = NodeViewMap.getNode((EditorPane) session.getEditor().getEditorPane());
		Project project = fileNode.getProject();
		String className = fileNode.getUrl().getFullName();
		Url[] sourcePath = ((JBProject)project).getPaths().getSourcePath();
		for (int i = 0; i < sourcePath.length; i++) {
			if (className.startsWith(sourcePath[i].getFullName())) {
				String packageName =
					getParentPackage(
						className.substring(
							sourcePath[i].getFullName().length(),
							className.length()));
				packageName = toDottedName(packageName);
				return packageName;
			}
		}
		return className;
	}

	protected static String getParentPackage(String pPackageName) {
		String parentPackage = pPackageName;
		// Cuts at the last dot only, so "a/b/Foo.java" becomes "a/b/Foo"; a string without a dot
		// is returned unchanged.
		int lastDot = parentPackage.lastIndexOf('.');
		if (lastDot != -1) parentPackage = parentPackage.substring(0, lastDot);
		return parentPackage;
	}

	protected static String isRootPackage(String pClassName) {
		String packageName = getPackageName(pClassName);
		// An empty package name counts as the root package; any other value gives "false".
		return ("".equals(packageName)) ? "true" : "false";
	}

	protected static String toDottedName(String pClassName) {
		int startIndex = 0;
		char[] dottedName = pClassName.toCharArray();
		for (int i = 0; i < dottedName.length; i++) {
			char c = dottedName[i];
			// Both slash and backslash become dots, so "/a/b/Foo" and "\a\b\Foo" both give
			// "a.b.Foo". At index 0 the separator is not replaced; the start of the result moves
			// past it instead.
			if (c == '\\' || (c == '/')) {
				if (i == 0) {
					// a leading separator is skipped
					startIndex++;
				} else {
					dottedName[i] = '.';
				}
			}
		}
		return new String(dottedName, startIndex, dottedName.length - startIndex);
	}

	protected static String getPackageName(String pFullClassName) {
		return JotNames.getPackageFromFullClassName(pFullClassName);
	}

	protected static String getProjectProperty(TemplateSession session, String pFullClassName) {
		Project project = NodeViewMap.getNode(((EditorPane)session.getEditor().getEditorPane())).getProject();
		// pFullClassName holds a property key here. The "Author" key is read as an auto property
		// in the "sys" category, and any other key is read directly from the project's properties.
		String value = "Author".equals(pFullClassName)?project.getAutoProperty("sys",pFullClassName):project.getProperty(pFullClassName);
		// A missing property yields null without any decoding.
		return (value != null) ? Strings.decode(value) : value;
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getSignature(java.lang.String)
	 */
	public String getSignature(String pName) {
		if (pName.equals(GET_FULL_CLASS_NAME)) {
			return GET_FULL_CLASS_NAME + "()";
		} else if (pName.equals(GET_CLASS_NAME)) {
			return GET_CLASS_NAME + "(String)";
		} else if (pName.equals(GET_PACKAGE_NAME)) {
			return GET_PACKAGE_NAME + "(String)";
		} else if (pName.equals(GET_PROJECT_PROPERTY)) {
			return GET_PROJECT_PROPERTY + "(String)";
		} else if (pName.equals(IS_ROOT_PACKAGE)) {
			return IS_ROOT_PACKAGE + "(String)";
		}
		throw new IllegalArgumentException("Function is not found: " + pName);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getParameterCount(java.lang.String)
	 */
	public int getParameterCount(String pName) {
		if (pName.equals(GET_FULL_CLASS_NAME)) {
			// getFullClassName is the only function here that takes no parameters.
			return 0;
		} else if (pName.equals(GET_CLASS_NAME)) {
			return 1;
		} else if (pName.equals(GET_PACKAGE_NAME)) {
			return 1;
		} else if (pName.equals(GET_PROJECT_PROPERTY)) {
			return 1;
		} else if (pName.equals(IS_ROOT_PACKAGE)) {
			return 1;
		}
		throw new IllegalArgumentException("Function is not found: " + pName);
	}

}
