// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotDo), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A do loop. */
public interface JotDo extends JotStatement {
    JotExpression getCondition();
}
