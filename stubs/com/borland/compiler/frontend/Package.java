// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.Package), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** The package clause. */
public class Package extends AST {
    public IdRef pid;
}
