package app.beans;

import java.lang.reflect.Method;

/**
 * Reads and writes bean properties by name through their get/is and set methods.
 */
public class PropertyAccessor {
    /** The value of the property, through getName() or isName(); null if there is none. */
    public static Object getProperty(Object bean, String name) {
        String suffix = capitalize(name);
        Method method = findMethod(bean.getClass(), "get" + suffix, 0);
        if (method == null) {
            method = findMethod(bean.getClass(), "is" + suffix, 0);
        }
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(bean, new Object[0]);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read property " + name + ": " + e);
        }
    }

    /** Passes the text to setName(String). */
    public static void setProperty(Object bean, String name, String value) {
        Method method = findMethod(bean.getClass(), "set" + capitalize(name), 1);
        if (method == null || method.getParameterTypes()[0] != String.class) {
            throw new IllegalArgumentException("No property " + name + " in " + bean.getClass().getName());
        }
        try {
            method.invoke(bean, new Object[] {value});
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot set property " + name + ": " + e);
        }
    }

    private static String capitalize(String name) {
        return name.length() == 0 ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static Method findMethod(Class type, String name, int argCount) {
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == argCount) {
                methods[i].setAccessible(true);
                return methods[i];
            }
        }
        return null;
    }
}
