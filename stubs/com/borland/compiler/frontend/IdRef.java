// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.IdRef), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** A name: a simple identifier or a qualified one. */
public class IdRef extends AST {
    public String name;

    public String fullName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
