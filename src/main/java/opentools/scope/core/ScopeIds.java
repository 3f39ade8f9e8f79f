package opentools.scope.core;

/**
 * Feature names of the scope highlighter.
 */
public class ScopeIds {
    public static String defaultScope = "Smart.Braces.Scope";
}
