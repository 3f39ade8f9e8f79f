// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotSynchronized), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A synchronized statement. */
public interface JotSynchronized extends JotStatement {
    JotExpression getExpression();
}
