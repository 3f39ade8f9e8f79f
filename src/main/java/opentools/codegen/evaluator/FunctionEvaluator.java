package opentools.codegen.evaluator;

/**
 * A group of functions that template expressions can call.
 */
public interface FunctionEvaluator {
    /** Calls the named function with the evaluated arguments in the given context. */
    Object evaluate(String name, Object[] args, Object context);

    /** The call signature shown to the user, e.g. getFieldValue(name). */
    String getSignature(String name);

    /** The number of arguments, -1 for any number. */
    int getParameterCount(String name);

    String[] getFunctionNames();
}
