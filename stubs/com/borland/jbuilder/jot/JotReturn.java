// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotReturn), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A return statement. */
public interface JotReturn extends JotStatement {
    JotExpression getExpression();
}
