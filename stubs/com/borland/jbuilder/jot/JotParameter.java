// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotParameter), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A parameter of a method. */
public interface JotParameter {
    String getName();
    JotType getType();
}
