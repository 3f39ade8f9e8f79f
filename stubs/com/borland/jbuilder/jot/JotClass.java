// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotClass), written from the plug-in's calls.
package com.borland.jbuilder.jot;

import com.borland.primetime.vfs.Url;

/** A class or interface of the project, the JDK or the class path. */
public interface JotClass {
    String getName();
    int getModifiers();
    boolean isInterface();
    boolean isPrimitive();
    JotType getSuperclass();
    JotType[] getInterfaces();
    JotMethod[] getMethods();
    JotMethod[] getDeclaredMethods();
    JotConstructor[] getConstructors();
    JotConstructor[] getDeclaredConstructors();
    JotField[] getFields();
    JotField[] getDeclaredFields();
    JotClass[] getInnerClasses();
    JotClass getDeclaringClass();
    JotFile getFile();
    Object getUserData(Object key);
    void addUserData(Object key, Object value);
}
