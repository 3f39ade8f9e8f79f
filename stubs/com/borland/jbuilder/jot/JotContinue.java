// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotContinue), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A continue statement. */
public interface JotContinue extends JotStatement {
}
