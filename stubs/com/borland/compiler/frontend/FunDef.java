// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.FunDef), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** A method definition. */
public class FunDef extends Def {
    public VarDef[] params = new VarDef[0];
    public AST restyp;
}
