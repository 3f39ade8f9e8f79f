// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotThrow), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A throw statement. */
public interface JotThrow extends JotStatement {
    JotExpression getException();
}
