// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotMethod), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A method (or constructor) of a class. */
public interface JotMethod {
    String getName();
    int getModifiers();
    JotClass getDeclaringClass();
    JotType getReturnType();
    JotParameter[] getParameters();
    JotClass[] getParameterTypes();
    JotType[] getThrowSpecifiers();
}
