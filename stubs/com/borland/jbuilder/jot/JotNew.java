// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotNew), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** An instance creation expression. */
public interface JotNew extends JotExpression {
    JotExpression[] getArguments();
    JotClass getAnonymousClass();
}
