// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src.JotParser), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.ASTList;
import com.borland.compiler.frontend.MakeAST;

/** Parses the scanner's text into the front end's nodes, which the MakeAST given builds. */
public class JotParser {

    JotScanner scanner;
    MakeAST make;

    public JotParser(JotScanner scanner, MakeAST make) {
        this.scanner = scanner;
        this.make = make;
    }

    /** The top-level nodes (package clause, imports, type definitions) of the text. */
    public ASTList compilationUnit() {
        return make.compilationUnit(scanner.text, scanner.offset, scanner.len);
    }
}
