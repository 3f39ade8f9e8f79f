// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotWhile), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A while loop. */
public interface JotWhile extends JotStatement {
    JotExpression getCondition();
}
