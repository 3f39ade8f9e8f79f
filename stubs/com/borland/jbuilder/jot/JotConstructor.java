// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotConstructor), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A constructor; its name is the class name. */
public interface JotConstructor extends JotMethod {
}
