// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.Block), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** An initializer block. */
public class Block extends AST {
}
