// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotCase), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A case label of a switch, with the statements after it. */
public interface JotCase extends JotStatement {
    JotExpression getExpression();
}
