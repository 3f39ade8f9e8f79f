// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotInnerClass), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A class declared inside another class. */
public interface JotInnerClass extends JotClass {
    JotClass getOuterClass();
}
