// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotFieldDeclaration), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A field as declared in a source file. */
public interface JotFieldDeclaration extends JotField, JotVariableDeclaration {
}
