// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotMethodCall), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A method call expression. */
public interface JotMethodCall extends JotExpression {
    JotExpression[] getArguments();
}
