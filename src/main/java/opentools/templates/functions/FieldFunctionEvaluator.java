/*
 * Lets a template read other fields of the same session and carry values between evaluations
 * through cachedValues, which lives as long as this evaluator instance. evaluate casts the context
 * to TemplateSession, requires a first parameter for every function and dispatches by name. The
 * get functions resolve a field through findTemplateField, the save functions copy a field's
 * current value into the cache under its name, and loadFieldValue reads it back. A save must run
 * before a load of the same name for the saved value to be seen; otherwise the load falls back to
 * its second parameter.
 */
package opentools.templates.functions;

import java.util.HashMap;

import opentools.codegen.evaluator.FunctionEvaluator;
import opentools.templates.TemplateFieldDefinition;
import opentools.templates.TemplateSession;
import opentools.templates.TemplateVariable;

/**
* This class implements a set of template function for accessing to other template  variables'
* internal values 
* 
*/
public class FieldFunctionEvaluator implements FunctionEvaluator {
	public static final String GET_FIELD_VALUE = "getFieldValue";
	public static final String GET_FIELD = "getField";
	public static final String SAVE_FIELD_VALUE = "saveFieldValue";
	public static final String SAVE_FIELD_VALUE_AS_INTEGER =
		"saveFieldValueAsInteger";
	public static final String LOAD_FIELD_VALUE = "loadFieldValue";

    /**
     * Keyed by field name or load id. Both save functions write here, and loadFieldValue reads it
     * and may seed it.
     */
    protected HashMap cachedValues = new HashMap();

    public static final String[] FUNCTION_NAMES =
	{
		GET_FIELD_VALUE,
		GET_FIELD,
		LOAD_FIELD_VALUE,
		SAVE_FIELD_VALUE,
		SAVE_FIELD_VALUE_AS_INTEGER };

	/**
	 * Reports errors, constructing "IllegalArgumentException"
	 * @param pFunctionName
	 * @param pContext
	 */
	protected void reportMissingParameters(String pFunctionName, Object pContext) {
		throw new IllegalArgumentException(
			"Missing parameters in call of: "
				+ pFunctionName
				+ "in context: "
				+ pContext);
	}

	/**
	 * Evaluates field functions and returns results
	 */
	public Object evaluate(
		String pFunctionName,
		Object[] pParameters,
		Object pContext) {

		TemplateSession session = (TemplateSession) pContext;

		// This check runs before dispatch, so an unknown function name called with no parameters
		// reports missing parameters rather than an unknown function.
		if (pParameters.length < 1) {
			reportMissingParameters(pFunctionName, pContext);
		}
		if (pFunctionName.equals(GET_FIELD_VALUE)) {
			// Receive value of the field as object
			return findTemplateField((String) pParameters[0], session).getValue();
		} else if (pFunctionName.equals(GET_FIELD)) {
			// Receive the whole template filed 
			return findTemplateField((String) pParameters[0], session);
		} else if (pFunctionName.equals(SAVE_FIELD_VALUE)) {
			// save field value
            saveFieldValue((String) pParameters[0], session);
            // Save functions return null, so they produce no value where a template calls them.
            return null;
		} else if (pFunctionName.equals(SAVE_FIELD_VALUE_AS_INTEGER)) {
			// save field value as an integer
            saveFieldValueAsInteger((String) pParameters[0], session);
            return null;
		} else if (pFunctionName.equals(LOAD_FIELD_VALUE)) {
			// load field value
			return loadFieldValue(pParameters);
		}
		throw new IllegalArgumentException(
			"Function is not found: " + pFunctionName);
	}
	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getSignature(java.lang.String)
	 */
	public String getSignature(String pFunctionName) {
		if (pFunctionName.equals(GET_FIELD_VALUE)) {
			return GET_FIELD_VALUE + "(String)";
		} else if (pFunctionName.equals(GET_FIELD)) {
			return GET_FIELD + "(String)";
		} else if (pFunctionName.equals(SAVE_FIELD_VALUE)) {
			return SAVE_FIELD_VALUE + "(String)";
		} else if (pFunctionName.equals(SAVE_FIELD_VALUE_AS_INTEGER)) {
			return SAVE_FIELD_VALUE_AS_INTEGER + "(String)";
		} else if (pFunctionName.equals(LOAD_FIELD_VALUE)) {
			return LOAD_FIELD_VALUE + "(String, Object)";
		}
		throw new IllegalArgumentException(
			"Function is not found: " + pFunctionName);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getParameterCount(java.lang.String)
	 */
	public int getParameterCount(String pFunctionName) {
		if (pFunctionName.equals(GET_FIELD_VALUE)) {
			return 1;
		} else if (pFunctionName.equals(GET_FIELD)) {
			return 1;
		} else if (pFunctionName.equals(SAVE_FIELD_VALUE)) {
			return 1;
		} else if (pFunctionName.equals(SAVE_FIELD_VALUE_AS_INTEGER)) {
			return 1;
		} else if (pFunctionName.equals(LOAD_FIELD_VALUE)) {
			// loadFieldValue reports -1 because it reads either one or two parameters.
			return -1;
		}
		throw new IllegalArgumentException(
			"Function is not found: " + pFunctionName);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getFunctionNames()
	 */
	public String[] getFunctionNames() {
		return FUNCTION_NAMES;
	}

	/**
	 * Search the template field by name
	 */
	protected TemplateVariable findTemplateField(
		String pFieldName,
		TemplateSession session) {
		// The field definition is looked up by key in the template's container, and the session
		// gives its items; the first item is taken as the field's variable, so an empty item list
		// fails with IndexOutOfBoundsException.
		TemplateFieldDefinition elem =
			(TemplateFieldDefinition) session.getTemplate().getContainer().getByKey(pFieldName);
		if (elem != null) {
			java.util.List items = session.getItemsFor(elem);
			return (TemplateVariable) items.get(0);
		}
		// Unknown field names throw here, which also stops both save functions before anything is
		// cached.
		throw new IllegalArgumentException(
			"Template field is not found: " + pFieldName);
	}

	public Object loadFieldValue(Object[] pParameters) {
		String id = null;
		Object result = null;
		// Through evaluate the first parameter is always present. A cached value wins; only when
		// none exists is the second parameter returned and stored, so a first ("n", 5) makes a
		// later ("n") return 5, while a value saved under "n" earlier takes precedence over 5.
		if (pParameters.length > 0) {
			id = (String) pParameters[0];
			result = cachedValues.get(id);
			if (result == null && pParameters.length > 1) {
				result = pParameters[1];
				cachedValues.put(id, result);
			}
		}
		return result;
	}

	public void saveFieldValue(String id, TemplateSession session) {
        TemplateVariable templateField = findTemplateField(id, session);
        Object valueObject = templateField.getValue();
        // Stores the value object itself under the field name; a later save of the same name
        // replaces it, and a stored null looks the same as no entry to loadFieldValue.
        cachedValues.put(id, valueObject);
	}

	public void saveFieldValueAsInteger(String id, TemplateSession session) {
        TemplateVariable templateField = findTemplateField(id, session);
        Object valueObject = templateField.getValue();
        int value = 0;
        // "42" is stored as Integer 42. A value whose text does not parse as an int, or a null
        // value, leaves the cache untouched and raises no error.
        try {
            value = Integer.parseInt(valueObject.toString());
            cachedValues.put(id, new Integer(value));
        } catch (Exception e) {
        }
	}
    
    
    

}
