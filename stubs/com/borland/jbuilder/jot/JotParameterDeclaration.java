// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotParameterDeclaration), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A parameter as declared in a source file. */
public interface JotParameterDeclaration extends JotParameter, JotSourceElement {
}
