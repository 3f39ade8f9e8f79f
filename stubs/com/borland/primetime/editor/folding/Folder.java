// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.folding.Folder), written from the plug-in's calls.
package com.borland.primetime.editor.folding;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.NodeInfoEvent;

/**
 * Finds the fold blocks of a kind of file, and maps between lines and the rows shown when blocks are collapsed.
 * Lines in fold blocks are 1-based.
 */
public class Folder {

    /** The fold blocks of the editor's text; this base folder finds none. */
    public FoldBlock[] getAllFolds(EditorPane pane, NodeInfoEvent event) {
        return new FoldBlock[0];
    }

    /** True when the 1-based line is inside a collapsed block (not its first line). */
    public static boolean isLineHidden(int line, FoldBlock[] folds) {
        for (int i = 0; folds != null && i < folds.length; i++) {
            FoldBlock b = folds[i];
            if (b.isCollapsed && b.foldStartLineNumber < line && line <= b.foldEndLineNumber) {
                return true;
            }
        }
        return false;
    }

    /** The 1-based line shown on the 1-based row. */
    public static int getLogicalLineNumber(int row, FoldBlock[] folds) {
        if (row <= 0 || folds == null || folds.length == 0) {
            return row;
        }
        int visible = 0;
        int line = 0;
        while (visible < row) {
            line++;
            if (!isLineHidden(line, folds)) {
                visible++;
            }
        }
        return line;
    }

    /** The row on which the line is shown (0-based in, 0-based out; 1-based in, 1-based out). */
    public static int getPhysicalLineNumber(int line, FoldBlock[] folds) {
        int hidden = 0;
        for (int l = 1; l <= line; l++) {
            if (isLineHidden(l, folds)) {
                hidden++;
            }
        }
        return line - hidden;
    }

    /** The 0-based lines shown on count rows from the 0-based row firstRow. */
    public static int[] getLineNumbersForRegion(int firstRow, int count, FoldBlock[] folds) {
        int[] lines = new int[Math.max(0, count)];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = getLogicalLineNumber(firstRow + i + 1, folds) - 1;
        }
        return lines;
    }

    /** 0 when a block starts on the 1-based line and is open, 1 when it is collapsed, -1 when none starts there. */
    public static int getFoldStatusForLineNumber(int line, FoldBlock[] folds) {
        for (int i = 0; folds != null && i < folds.length; i++) {
            if (folds[i].foldStartLineNumber == line) {
                return folds[i].isCollapsed ? 1 : 0;
            }
        }
        return -1;
    }
}
