// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.VarDef), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** A variable definition; dcltyp is its declared type. */
public class VarDef extends Def {
    public AST dcltyp;
}
