// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotSourceElement), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A node of a parsed source file. */
public interface JotSourceElement extends JotMarker {
    JotSourceElement getParent();
}
