/*
 * Generates local variable names, default initializer text for a type name, and a shift number for
 * templates. evaluate checks for a first parameter where one is needed and dispatches by name to
 * static helpers; toLocalVariableName reuses CaseFunctionEvaluator.deCapitalize. Unknown names
 * make evaluate, getSignature and getParameterCount throw IllegalArgumentException.
 */
package opentools.templates.functions;

import opentools.codegen.evaluator.FunctionEvaluator;

public class LocalVariableFunctionEvaluator implements FunctionEvaluator{
	public static final String GET_LOCAL_VARIABLE_NAME = "getLocalVariableName";
	public static final String GET_VARIABLE_INIT_VALUE = "getVariableInitValue";
	public static final String GET_SHIFT_VALUE = "getShiftValue";
    public static final String[] FUNCTION_NAMES =
	{
		GET_LOCAL_VARIABLE_NAME,
        GET_VARIABLE_INIT_VALUE,
        GET_SHIFT_VALUE
	};
    /**
     * Static, so its value is shared by every instance and every template while the class is
     * loaded; nextShiftValue reads and advances it.
     */
    protected static int shiftCounter = 1;
    
	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#evaluate(java.lang.String, java.lang.Object[], java.lang.Object)
	 */
	public Object evaluate(String pFunctionName, Object[] pParameters, Object pContext) {
		if(GET_LOCAL_VARIABLE_NAME.equals(pFunctionName)){
            if (pParameters.length < 1) {
                reportMissingParameters(pFunctionName, pContext);
            }
			return toLocalVariableName(pParameters[0].toString());
		} else if(GET_VARIABLE_INIT_VALUE.equals(pFunctionName)){
            if (pParameters.length < 1) {
                reportMissingParameters(pFunctionName, pContext);
            }
            String returnType = pParameters[0].toString();
            return defaultValueFor(returnType);
		} else if(GET_SHIFT_VALUE.equals(pFunctionName)){
            // Any parameters passed in are ignored.
            return nextShiftValue(); 
        }
		throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getSignature(java.lang.String)
	 */
	public String getSignature(String pFunctionName) {
		if(GET_LOCAL_VARIABLE_NAME.equals(pFunctionName)){
			return GET_LOCAL_VARIABLE_NAME + "(String)";
		} else if(GET_VARIABLE_INIT_VALUE.equals(pFunctionName)){
			return GET_VARIABLE_INIT_VALUE + "(String)";
		} else if(GET_SHIFT_VALUE.equals(pFunctionName)){
			return GET_SHIFT_VALUE + "()";
		}
		throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}
    /**
     * Returns standard value (to var of specifies class) in untyped way...
     */
    public static String defaultValueFor(String returnType){
        String initValue;
        // Returns Java source text, not a value: numeric primitives give "-1", char gives "(char)
        // -1", boolean gives "false", and anything else, including class names and "", gives
        // "null". The match is exact, so "Integer" or " int" also gives "null".
        if("int".equals(returnType) || "long".equals(returnType) 
            || "float".equals(returnType) || "double".equals(returnType)
            || "short".equals(returnType) || "byte".equals(returnType)){
            initValue = "-1";
        }else if("char".equals(returnType)){
            initValue = "(char) -1";
        }else if("boolean".equals(returnType)){
            initValue = "false";
        }else{
            initValue = "null";
        }
        return initValue;
    }	

    public static Integer nextShiftValue(){
        Integer result = null;
        // The counter moves only on the first call: that call returns 1 and sets the counter to 2,
        // and later calls return 2 without changing it.
        if(shiftCounter == 1){
            result = new Integer(shiftCounter++);
        }else{
            result = new Integer(shiftCounter);
        }
        return result;
    }
    /**
	 * Returns the decapitalized short name of the given class name.
	 */
	public static String toLocalVariableName(String string) {
        String name = string;
        // Everything up to the last dot is dropped before de-capitalizing, so "java.util.HashMap"
        // gives "hashMap", and a name ending in a dot gives "".
        int ind = name.lastIndexOf(".");
        if(ind != -1){
            name = name.substring(ind + 1,name.length());
        }
        return CaseFunctionEvaluator.deCapitalize(name);
    }
	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getParameterCount(java.lang.String)
	 */
	public int getParameterCount(String pFunctionName) {
		if(GET_LOCAL_VARIABLE_NAME.equals(pFunctionName)){
			return 1;
		} else if(GET_VARIABLE_INIT_VALUE.equals(pFunctionName)){
			return 1;
		} else if(GET_SHIFT_VALUE.equals(pFunctionName)){
			return 0;
		}
		throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}

	protected void reportMissingParameters(String pFunctionName, Object pContext) {
		throw new IllegalArgumentException("Missing parameters in call of: "
				+ pFunctionName + "in context: " + pContext);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getFunctionNames()
	 */
	public String[] getFunctionNames() {
		return FUNCTION_NAMES;
	}

}
