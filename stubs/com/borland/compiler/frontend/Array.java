// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.Array), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** An array type. */
public class Array extends AST {
    public AST elemtyp;
}
