// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotExpressionStatement), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** An expression used as a statement. */
public interface JotExpressionStatement extends JotStatement {
    JotExpression getExpression();
}
