/*
 * Supplies system property lookup and formatting of the current date, or date and time, for
 * templates. evaluate dispatches by name; the two date functions hand their whole parameter array
 * to helpers that read optional style names, which parseStyle maps through DATE_STYLES to
 * DateFormat constants. Each call formats a new Date in DateFormat's default locale, so the text
 * reflects the moment of evaluation.
 */
package opentools.templates.functions;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import opentools.codegen.evaluator.FunctionEvaluator;

/**
* This class implements a set of functions that provide access
* to system date.
* 
*/
public class DateFunctionEvaluator implements FunctionEvaluator {
	public static final String GET_SYSTEM_PROPERTY = "getSystemProperty";
	public static final String GET_DATE = "getDate";
	public static final String GET_DATE_TIME = "getDateTime";

	/**
	 * Maps the exact upper-case names SHORT, MEDIUM, LONG and FULL to DateFormat style constants;
	 * it is filled once in the static block below.
	 */
	protected static final HashMap DATE_STYLES = new HashMap(5);
	static {
		DATE_STYLES.put("SHORT",new Integer(DateFormat.SHORT));
		DATE_STYLES.put("MEDIUM",new Integer(DateFormat.MEDIUM));
		DATE_STYLES.put("LONG",new Integer(DateFormat.LONG));
		DATE_STYLES.put("FULL",new Integer(DateFormat.FULL));
	}
    public static final String[] FUNCTION_NAMES =
	{
		GET_SYSTEM_PROPERTY,
		GET_DATE,
		GET_DATE_TIME
	};

    /**
     * Reports errors constructing "IllegalArgumentException"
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
     * Evaluates date functions and returns evaluation results
     */
	public Object evaluate(
		String pFunctionName,
		Object[] pParameters,
		Object pContext) {
		if(pFunctionName.equals(GET_SYSTEM_PROPERTY)){
            if (pParameters.length < 1) {
                reportMissingParameters(pFunctionName, pContext);
            }
			// Any parameter type works because its toString is used; a property that is not set
			// yields null.
			return System.getProperty(pParameters[0].toString());
		}else if (pFunctionName.equals(GET_DATE)) {
			return formatDate(pParameters);
		}else if(pFunctionName.equals(GET_DATE_TIME)){
			return formatDateTime(pParameters);
		}
		throw new IllegalArgumentException(
			"Function is not found: " + pFunctionName);
	}
	/**
	 * 
	 * @param pParameters : array with date style
	 * @return : date as formated string
	 */
	protected String formatDate(Object[] pParameters) {
		// With no parameters the MEDIUM style is used; parameters after the first are ignored.
		String style = "MEDIUM";
		if (pParameters.length > 0) {
			style = pParameters[0].toString();
		}
		DateFormat format = DateFormat.getDateInstance(parseStyle(style));
		Date today = new Date();
		return format.format(today);
	}

	protected String formatDateTime(Object[] pParameters) {
		String dateStyle = "MEDIUM";
		String timeStyle = "MEDIUM";
		// The date style comes from the first parameter and the time style from the second, and
		// each falls back to MEDIUM on its own, so ("SHORT") gives a short date with a medium
		// time.
		if (pParameters.length > 0) {
			dateStyle = pParameters[0].toString();
		}
		if (pParameters.length > 1) {
			timeStyle = pParameters[1].toString();
		}
		DateFormat format =
			DateFormat.getDateTimeInstance(parseStyle(dateStyle), parseStyle(timeStyle));
		Date today = new Date();
		return format.format(today);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getSignature(java.lang.String)
	 */
	public String getSignature(String pFunctionName) {
		if (pFunctionName.equals(GET_SYSTEM_PROPERTY)) {
			return GET_SYSTEM_PROPERTY + "(String)";
		} else if (pFunctionName.equals(GET_DATE)) {
			return GET_DATE + "(int)";
		} else if (pFunctionName.equals(GET_DATE_TIME)) {
			return GET_DATE_TIME + "(int, int)";
		}
		throw new IllegalArgumentException(
			"Function is not found: " + pFunctionName);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getParameterCount(java.lang.String)
	 */
	public int getParameterCount(String pFunctionName) {
		if (pFunctionName.equals(GET_SYSTEM_PROPERTY)) {
			return 1;
		} else if (pFunctionName.equals(GET_DATE)) {
			// Both date functions report -1, since their helpers accept zero, one or two style
			// parameters.
			return -1;
		} else if (pFunctionName.equals(GET_DATE_TIME)) {
			return -1;
		}
		throw new IllegalArgumentException(
			"Function is not found: " + pFunctionName);
	}

	/**
	 * @return DateFormat compatible date style
	 */
	protected int parseStyle(String pStyle) {
        // Trimming lets " SHORT " match. A null style skips trimming and, like any unknown or
        // lower-case name such as "short", falls back to MEDIUM.
        if(pStyle != null){
            pStyle = pStyle.trim();
        }
		Integer dateFormat = (Integer) DATE_STYLES.get(pStyle);
		return dateFormat != null ? dateFormat.intValue() : DateFormat.MEDIUM;
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getFunctionNames()
	 */
	public String[] getFunctionNames() {
		return FUNCTION_NAMES;
	}

}
