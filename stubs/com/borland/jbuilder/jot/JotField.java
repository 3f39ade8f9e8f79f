// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotField), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A field of a class. */
public interface JotField {
    String getName();
    JotType getType();
    int getModifiers();
    JotClass getDeclaringClass();
}
