// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotVariable), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A variable: a field, local variable or parameter. */
public interface JotVariable {
    String getName();
    JotType getType();
}
