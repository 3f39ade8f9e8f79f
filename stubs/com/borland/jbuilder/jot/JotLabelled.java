// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotLabelled), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A labelled statement. */
public interface JotLabelled extends JotStatement {
    JotStatement getStatement();
}
