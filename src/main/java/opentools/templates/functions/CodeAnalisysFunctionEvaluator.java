/*
 * Offers one template function, getExceptions, whose result is an iterator over a list holding a
 * single ExceptionInfo for java.lang.Exception. evaluate, getSignature and getParameterCount
 * compare only against that one name and throw IllegalArgumentException for any other. No
 * parameters are read.
 */
package opentools.templates.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import opentools.codegen.evaluator.FunctionEvaluator;
import opentools.templates.TemplateSession;

public class CodeAnalisysFunctionEvaluator implements FunctionEvaluator{
	public static final String GET_EXCEPTIONS = "getExceptions";	
    public static final String[] FUNCTION_NAMES =
	{
		GET_EXCEPTIONS
	};
	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#evaluate(java.lang.String, java.lang.Object[], java.lang.Object)
	 */
	public Object evaluate(String pFunctionName, Object[] pParameters, Object pContext) {
		if (GET_EXCEPTIONS.equals(pFunctionName)) {
			// The context is cast to TemplateSession, so a context of any other type fails with
			// ClassCastException.
			return getExceptions((TemplateSession) pContext);
		}
		throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}

	/* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getSignature(java.lang.String)
	 */
	public String getSignature(String pFunctionName) {
        if (GET_EXCEPTIONS.equals(pFunctionName)) {
            return GET_EXCEPTIONS + "()";
        }
        throw new IllegalArgumentException("Function is not found: " + pFunctionName);
	}

    protected Iterator getExceptions(TemplateSession session){
        List result = new ArrayList();
        // Each call builds a new list. Because it is wrapped as unmodifiable, calling remove on
        // the returned iterator throws UnsupportedOperationException.
        result.add( new ExceptionInfo("java.lang.Exception"));
        return Collections.unmodifiableList(result).iterator();
    }
    /* (non-Javadoc)
	 * @see opentools.codegen.evaluator.FunctionEvaluator#getParameterCount(java.lang.String)
	 */
	public int getParameterCount(String pFunctionName) {
        if (GET_EXCEPTIONS.equals(pFunctionName)) {
            return 0;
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
