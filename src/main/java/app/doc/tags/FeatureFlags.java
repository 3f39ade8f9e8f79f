/*
 * Fixed feature switches: JavaDoc support and legacy mode report true, strict mode reports false.
 */
package app.doc.tags;

public class FeatureFlags
{
    public static final boolean isJavaDocEnabled()
    {
        return true;
    }

    public static final boolean isStrictMode()
    {
        return false;
    }

    public static final boolean isLegacyMode()
    {
        return true;
    }

}
