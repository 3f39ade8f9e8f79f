package opentools.codegen.eval;

/**
 * A template expression that cannot be parsed or evaluated.
 */
public class ExpressionException extends Exception {
    public ExpressionException(String message) {
        super(message);
    }
}
