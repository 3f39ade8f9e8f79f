// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotType), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A type as written in a declaration: its name and the class it names. */
public interface JotType {
    String getName();
    JotClass getJotClass();
}
