package app.reflect;

import java.lang.reflect.Method;

/**
 * Finds public methods by name and parameter types.
 */
public class MethodFinder {
    /** The public method, or null; null parameter types mean no parameters. */
    public static Method findMethod(Class type, String name, Class[] parameterTypes) {
        try {
            return type.getMethod(name, parameterTypes == null ? new Class[0] : parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
