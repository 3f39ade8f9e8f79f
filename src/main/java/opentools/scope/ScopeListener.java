package opentools.scope;

/**
 * Told when a scope is found at the caret or cleared.
 */
public interface ScopeListener {
    public void clear();

    public void scopeFound(int start, int end);
}
