// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.folding.FoldBlock), written from the plug-in's calls.
package com.borland.primetime.editor.folding;

/** A block of lines that can be collapsed: lines foldStartLineNumber+1..foldEndLineNumber (1-based) hide. */
public class FoldBlock {

    public int foldStartLineNumber;
    public int foldEndLineNumber;
    public boolean isCollapsed;

    public FoldBlock() {
    }

    public FoldBlock(int start, int end, boolean collapsed) {
        this.foldStartLineNumber = start;
        this.foldEndLineNumber = end;
        this.isCollapsed = collapsed;
    }

    public String toString() {
        return "FoldBlock[" + foldStartLineNumber + "-" + foldEndLineNumber + (isCollapsed ? " collapsed]" : "]");
    }
}
