package app.runtime;

/**
 * A mode switch of the library, 0 at rest.
 */
public class RuntimeState {
    public static int mode;
}
