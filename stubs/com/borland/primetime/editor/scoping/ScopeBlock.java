// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.scoping.ScopeBlock), written from the plug-in's calls.
package com.borland.primetime.editor.scoping;

/** A block of code from its opening line to its closing line (0-based). */
public class ScopeBlock {

    public int scopeStartLineNumber;
    public int scopeEndLineNumber;

    public ScopeBlock(int start, int end) {
        this.scopeStartLineNumber = start;
        this.scopeEndLineNumber = end;
    }
}
