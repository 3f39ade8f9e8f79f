// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotDefault), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** The default label of a switch, with the statements after it. */
public interface JotDefault extends JotStatement {
}
