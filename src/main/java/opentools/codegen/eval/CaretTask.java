package opentools.codegen.eval;

import java.util.HashMap;

import opentools.codegen.evaluator.FunctionEvaluator;

/**
 * The function table of template expressions: function name to its evaluator.
 */
public class CaretTask {
    protected HashMap functions = new HashMap();

    public void addFunction(String name, FunctionEvaluator evaluator) {
        functions.put(name, evaluator);
    }

    public FunctionEvaluator getFunction(String name) {
        return (FunctionEvaluator) functions.get(name);
    }
}
