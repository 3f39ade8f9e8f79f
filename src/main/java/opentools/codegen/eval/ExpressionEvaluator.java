package opentools.codegen.eval;

import java.util.ArrayList;
import java.util.List;

import opentools.codegen.evaluator.FunctionEvaluator;

/**
 * Parses and evaluates template expressions: string literals ("a\"b"), integers,
 * function calls f(a, b), variables, parentheses, '*' (integer product) and
 * '+' (sum of integers, else concatenation).
 */
public class ExpressionEvaluator extends EditorMouseReleaseAdapter {
    protected final CaretTask functions;
    protected final InsightItem variables;
    private String text;
    private int pos;
    private boolean execute;

    public ExpressionEvaluator(CaretTask functions, InsightItem variables) {
        this.functions = functions;
        this.variables = variables;
    }

    /** Checks the syntax and the function names without calling anything. */
    public void parse(String expression) throws ExpressionException {
        run(expression, false);
    }

    public Object evaluate(String expression) {
        try {
            return run(expression, true);
        } catch (ExpressionException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    protected synchronized Object run(String expression, boolean execute) throws ExpressionException {
        this.text = expression;
        this.pos = 0;
        this.execute = execute;
        Object value = sum();
        skipBlanks();
        if (pos < text.length()) {
            throw error("Unexpected '" + text.charAt(pos) + "'");
        }
        return value;
    }

    private ExpressionException error(String message) {
        return new ExpressionException(message + " at " + (pos + 1) + " in: " + text);
    }

    private void skipBlanks() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean accept(char c) {
        skipBlanks();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private Object sum() throws ExpressionException {
        Object left = product();
        while (accept('+')) {
            Object right = product();
            if (left instanceof Integer && right instanceof Integer) {
                left = new Integer(((Integer) left).intValue() + ((Integer) right).intValue());
            } else if (execute && (left == null || right == null)) {
                throw error("Missing operand");
            } else {
                left = String.valueOf(left) + String.valueOf(right);
            }
        }
        return left;
    }

    private Object product() throws ExpressionException {
        Object left = primary();
        while (accept('*')) {
            Object right = primary();
            left = new Integer(toInt(left) * toInt(right));
        }
        return left;
    }

    private int toInt(Object value) throws ExpressionException {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (!execute) {
            return 0;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw error("Not a number: " + value);
        }
    }

    private Object primary() throws ExpressionException {
        skipBlanks();
        if (pos >= text.length()) {
            throw error("Missing operand");
        }
        char c = text.charAt(pos);
        if (c == '(') {
            pos++;
            Object value = sum();
            if (!accept(')')) {
                throw error("Missing ')'");
            }
            return value;
        }
        if (c == '"') {
            return string();
        }
        if (Character.isDigit(c) || c == '-') {
            int start = pos++;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            try {
                return new Integer(text.substring(start, pos));
            } catch (NumberFormatException e) {
                throw error("Bad number");
            }
        }
        if (Character.isJavaIdentifierStart(c)) {
            int start = pos;
            while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) {
                pos++;
            }
            String name = text.substring(start, pos);
            if (accept('(')) {
                return call(name);
            }
            if (variables != null && variables.contains(name)) {
                return variables.get(name);
            }
            throw error("Unknown name '" + name + "'");
        }
        throw error("Unexpected '" + c + "'");
    }

    private Object string() throws ExpressionException {
        StringBuffer buffer = new StringBuffer();
        pos++;
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '"') {
                return buffer.toString();
            }
            if (c == '\\' && pos < text.length()) {
                c = text.charAt(pos++);
                if (c == 'n') {
                    c = '\n';
                } else if (c == 't') {
                    c = '\t';
                }
            }
            buffer.append(c);
        }
        throw error("Unclosed string");
    }

    private Object call(String name) throws ExpressionException {
        FunctionEvaluator function = functions != null ? functions.getFunction(name) : null;
        if (function == null) {
            throw error("Unknown function '" + name + "'");
        }
        List args = new ArrayList();
        if (!accept(')')) {
            do {
                args.add(sum());
            } while (accept(','));
            if (!accept(')')) {
                throw error("Missing ')'");
            }
        }
        int count = function.getParameterCount(name);
        if (count >= 0 && args.size() > count) {
            throw error("Too many arguments for " + name);
        }
        if (!execute) {
            return "";
        }
        return function.evaluate(name, args.toArray(), template);
    }
}
