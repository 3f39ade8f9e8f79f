// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.Import), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** An import; pid holds the imported name, ending in "*" on demand. */
public class Import extends AST {
    public IdRef pid;
}
