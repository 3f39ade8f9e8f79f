// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotSwitch), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A switch statement. */
public interface JotSwitch extends JotStatement {
    JotExpression getExpression();
    JotCase[] getCases();
    JotDefault getDefault();
}
