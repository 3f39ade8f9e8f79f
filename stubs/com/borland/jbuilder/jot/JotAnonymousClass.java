// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotAnonymousClass), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** An anonymous class body of a new expression. */
public interface JotAnonymousClass extends JotInnerClass {
}
