// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotConstructorSource), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A constructor of a source file. */
public interface JotConstructorSource extends JotConstructor, JotMethodSource {
}
