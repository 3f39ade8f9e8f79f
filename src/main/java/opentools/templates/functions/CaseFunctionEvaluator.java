/*
 * Provides string case and naming conversions for templates: evaluate checks that a first
 * parameter exists, turns it into a string and dispatches by function name to a static helper.
 * getSignature and getParameterCount answer for the same names through the same chain of
 * comparisons. The static helpers keep no state, so they can also be called directly, as
 * LocalVariableFunctionEvaluator does with deCapitalize. A name outside the chain makes evaluate,
 * getSignature and getParameterCount throw IllegalArgumentException.
 */
package opentools.templates.functions;

import opentools.codegen.evaluator.FunctionEvaluator;

public class CaseFunctionEvaluator implements FunctionEvaluator {

	public static final String TO_UPPER = "toUpper";
	public static final String TO_LOWER = "toLower";
	public static final String TO_CONST = "toConst";
	public static final String SUB_STRING = "subString";
	public static final String TOGGLE_CASE = "toggleCase";
	public static final String FROM_CONST = "fromConst";
	public static final String DE_CAPITALIZE = "deCapitalize";
	public static final String CAPITALIZE = "capitalize";
	public static final String GET_CONST_PREFIX = "getConstPrefix";
	/**
	 * Returned by getFunctionNames; each entry has its own branch in evaluate, getSignature and
	 * getParameterCount.
	 */
	public static final String[] FUNCTION_NAMES =
	{
		TO_UPPER,
		TO_LOWER,
		TOGGLE_CASE,
		TO_CONST,
		FROM_CONST,
		CAPITALIZE,
		DE_CAPITALIZE,
		SUB_STRING,
		GET_CONST_PREFIX};

	protected void reportMissingParameters(String pFunctionName, Object pContext) {
		throw new IllegalArgumentException(
			"Missing parameters in call of: "
				+ pFunctionName
				+ "in context: "
				+ pContext);
	}

	public Object evaluate(
		String pFunctionName,
		Object[] pParameters,
		Object pContext) {
		if (pParameters.length < 1) {
			reportMissingParameters(pFunctionName, pContext);
		}
		// A null first parameter yields null for every function before dispatch, so the helpers
		// never receive null through this path.
		if (pParameters[0] == null) return null;
		String parameter = pParameters[0].toString();
		if (pFunctionName.equals(TO_UPPER)) {
			return parameter.toUpperCase();
		} else if (pFunctionName.equals(TO_LOWER)) {
			return parameter.toLowerCase();
		} else if(pFunctionName.equals(TOGGLE_CASE)){
			return toggleCase(parameter);
		} else if(pFunctionName.equals(TO_CONST)){
			return toConst(parameter);
		} else if(pFunctionName.equals(FROM_CONST)){
			return fromConst(parameter);
		} else if(pFunctionName.equals(CAPITALIZE)){
			return capitalize(parameter);
		} else if(pFunctionName.equals(DE_CAPITALIZE)){
			return deCapitalize(parameter);
		} else if(pFunctionName.equals(SUB_STRING)){
			// subString gets the whole parameter array, not only the string form of the first one,
			// because it reads every later parameter as a search text.
			return subString(pParameters);
		} else if(pFunctionName.equals(GET_CONST_PREFIX)){
			return getConstPrefix(parameter);
		}
		throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}
	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getSignature(java.lang.String)
	 */
	public String getSignature(String pFunctionName) {
		if (pFunctionName.equals(TO_UPPER)) {
			return TO_UPPER + "(String)";
		} else if (pFunctionName.equals(TO_LOWER)) {
			return TO_LOWER + "(String)";
		} else if (pFunctionName.equals(TOGGLE_CASE)) {
			return TOGGLE_CASE + "(String)";
		} else if (pFunctionName.equals(TO_CONST)) {
			return TO_CONST + "(String)";
		} else if (pFunctionName.equals(FROM_CONST)) {
			return FROM_CONST + "(String)";
		} else if (pFunctionName.equals(CAPITALIZE)) {
			return CAPITALIZE + "(String)";
		} else if (pFunctionName.equals(DE_CAPITALIZE)) {
			return DE_CAPITALIZE + "(String)";
		} else if (pFunctionName.equals(SUB_STRING)) {
			return SUB_STRING + "(String, String)";
		} else if (pFunctionName.equals(GET_CONST_PREFIX)) {
			return GET_CONST_PREFIX + "(String)";
		}
		throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}

	public static String toggleCase(String string) {
		StringBuffer sb = new StringBuffer();
		char[] charArray = string.toCharArray();
		// Characters that are neither lower nor upper case, such as digits, pass through
		// toLowerCase unchanged, so "aB1" becomes "Ab1".
		for(int i = 0;i < charArray.length;i++){
			char c = charArray[i];
			if(Character.isLowerCase(c)){
				sb.append(Character.toUpperCase(c));
			}else{
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}

	public static String toConst(String string) {
		StringBuffer sb = new StringBuffer();
		char[] charArray = string.toCharArray();
		// Starting as true keeps a leading capital from getting an underscore, so "MyValue"
		// becomes "MY_VALUE" and not "_MY_VALUE".
		boolean isForwardLetterUpperCase = true;
		for(int i = 0;i < charArray.length;i++){
			char c = charArray[i];
			// An underscore goes in only where an upper-case letter follows a character that is
			// not upper case, so runs of capitals stay joined and "HTTPServer" becomes
			// "HTTPSERVER".
			if(!isForwardLetterUpperCase && Character.isUpperCase(c)){
				sb.append('_');
			}
			isForwardLetterUpperCase = Character.isUpperCase(c);
			sb.append(Character.toUpperCase(c));
		}
		return sb.toString();
	}
	
	public static String fromConst(String string) {
		StringBuffer sb = new StringBuffer();
		char[] charArray = string.toCharArray();
		boolean underscoreFound = false;
		for(int i = 0;i < charArray.length;i++){
			char c = charArray[i];
			// Underscores are dropped and only raise the flag, so the next character is
			// upper-cased and all others are lower-cased: "MY_VALUE" becomes "myValue", and
			// repeated or trailing underscores leave no trace.
			if(c == '_'){
				underscoreFound = true;
				continue;
			}else if(underscoreFound){
				sb.append(Character.toUpperCase(c));
			}else{
				sb.append(Character.toLowerCase(c));
			}
			underscoreFound = false;
		}
		return sb.toString();
	}

	public static String deCapitalize(String pWord) {
		String newWord = "";
		// An empty word is returned as ""; otherwise only the first character is lower-cased, so
		// "FooBar" becomes "fooBar".
		if (!newWord.equals(pWord))
			newWord =
				new String(
					new char[] { Character.toLowerCase(pWord.charAt(0))})
					+ pWord.substring(1, pWord.length());
		return (newWord);
	}

	public static String capitalize(String pWord) {
		String newWord = "";
		// Mirrors deCapitalize: "" stays "", and "fooBar" becomes "FooBar".
		if (!newWord.equals(pWord))
			newWord =
				new String(
					new char[] { Character.toUpperCase(pWord.charAt(0))})
					+ pWord.substring(1, pWord.length());
		return (newWord);
	}
	public static String subString(Object[] values){
		String str = values[0].toString();
		// Later parameters are tried in order, and the first one found cuts the string at its last
		// occurrence: ("FooBarImpl", "Bar", "Impl") gives "Foo". If none occurs, the first
		// parameter comes back whole.
		for(int i = 1;i < values.length;i++){
			int index = str.lastIndexOf(values[i].toString());
			if(index != -1){
				str = str.substring(0,index);
				break;
			}
		}
		return str;
	}

	public static String getConstPrefix(String string){
		String result = string;
		// The underscore search starts at the last dot, or at 0 when there is none: "Foo.BAR_BAZ"
		// gives "Foo.BAR_", "Foo.BAR" gives "Foo.", "MAX_VALUE" gives "MAX_", and "BAR" comes back
		// unchanged.
		int lastIndex = result.lastIndexOf(".");
		int start = lastIndex != -1?lastIndex:0;
		int index = result.indexOf("_",start);
		if(index != -1){
			result = result.substring(0,index + 1);
		}else if(lastIndex != -1){
			result = result.substring(0,lastIndex + 1);
		}	
		return result;
	}

	public static String commonPrefix(String first, String second){
		// A null argument yields the other argument unchanged. Otherwise the loop stops at the
		// first differing character or at the end of the shorter string, so ("abc", "abd") and
		// ("ab", "abc") both give "ab".
		if(first == null) return second;
		if(second == null) return first;
		char[] firstChars = first.toCharArray();
		char[] secondChars = second.toCharArray();
		int i = 0;
		for (;i < firstChars.length && i < secondChars.length; i++) {
			if(firstChars[i] != secondChars[i]){
				break;
			}
		}
		return first.substring(0,i);
	}
	
	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getParameterCount(java.lang.String)
	 */
	public int getParameterCount(String pFunctionName) {
		if (pFunctionName.equals(TO_UPPER)) {
			return 1;
		} else if (pFunctionName.equals(TO_LOWER)) {
			return 1;
		} else if (pFunctionName.equals(TOGGLE_CASE)) {
			return 1;
		} else if (pFunctionName.equals(TO_CONST)) {
			return 1;
		} else if (pFunctionName.equals(FROM_CONST)) {
			return 1;
		} else if (pFunctionName.equals(CAPITALIZE)) {
			return 1;
		} else if (pFunctionName.equals(DE_CAPITALIZE)) {
			return 1;
		} else if (pFunctionName.equals(SUB_STRING)) {
			// subString alone reports -1, and it is the only function here whose evaluation reads
			// a varying number of parameters.
			return -1;
		} else if (pFunctionName.equals(GET_CONST_PREFIX)) {
			return 1;
		}
		throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getFunctionNames()
	 */
	public String[] getFunctionNames() {
		return FUNCTION_NAMES;
	}

}
