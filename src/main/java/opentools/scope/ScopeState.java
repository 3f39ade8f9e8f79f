package opentools.scope;

/**
 * The bracket found at the caret and its match: offsets, direction, kind.
 */
public class ScopeState {
    public int start = -1;
    public int end = -1;
    public int direction;
    public boolean opening;
    public char bracket;
}
