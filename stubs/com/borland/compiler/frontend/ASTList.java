// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.ASTList), written from the plug-in's calls.
package com.borland.compiler.frontend;

import java.util.ArrayList;

/** The top-level nodes a parse gives: the package clause, the imports and the type definitions. */
public class ASTList {
    private final ArrayList items = new ArrayList();

    public void add(AST ast) {
        items.add(ast);
    }

    public AST[] shrink() {
        return (AST[]) items.toArray(new AST[items.size()]);
    }
}
