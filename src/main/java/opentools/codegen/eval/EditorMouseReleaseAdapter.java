package opentools.codegen.eval;

/**
 * The context in which template expressions are evaluated: the template session
 * (passed to the functions) and the evaluation itself.
 */
public abstract class EditorMouseReleaseAdapter {
    protected Object template = null;

    /** Evaluates the expression; a bad expression throws IllegalArgumentException. */
    public abstract Object evaluate(String expression);

    public void setTemplate(Object template) {
        this.template = template;
    }

    public Object getTemplate() {
        return template;
    }

    /** Binds the context to the session that owns it. */
    public void register(Object template) {
        setTemplate(template);
    }
}
