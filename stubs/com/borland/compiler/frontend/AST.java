// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.AST), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** A node of the front end's tree; pos and endpos are character offsets in the text parsed. */
public class AST {
    public int pos;
    public int endpos;
}
