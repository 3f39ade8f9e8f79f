// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotCatch), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A catch clause. */
public interface JotCatch extends JotStatement {
    JotParameterDeclaration getException();
}
