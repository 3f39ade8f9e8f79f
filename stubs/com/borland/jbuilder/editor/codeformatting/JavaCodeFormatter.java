// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.codeformatting.JavaCodeFormatter), written from the plug-in's calls.
package com.borland.jbuilder.editor.codeformatting;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.node.Project;

/**
 * The Java formatting settings of a project ("generalFormatting" properties): block indent, tab size and where
 * braces go. Without a project the editor's settings hold.
 */
public class JavaCodeFormatter {

    public static final String CATEGORY = "generalFormatting";

    protected int blockIndent = EditorManager.getBlockIndent();
    protected int tabSize = EditorManager.getTabSize();
    protected boolean useTabs = EditorManager.isUseTabChar();
    protected boolean classBraceNextLine;
    protected boolean otherBraceNextLine;

    public void readProjectProperties(Project project) {
        if (project == null) {
            return;
        }
        blockIndent = readInt(project, "blockIndent", blockIndent);
        tabSize = readInt(project, "tabSize", tabSize);
        useTabs = Boolean.valueOf(project.getProperty(CATEGORY, "useTabs", String.valueOf(useTabs))).booleanValue();
        classBraceNextLine = Boolean.valueOf(project.getProperty(CATEGORY, "classBraceNextLine",
                String.valueOf(classBraceNextLine))).booleanValue();
        otherBraceNextLine = Boolean.valueOf(project.getProperty(CATEGORY, "otherBraceNextLine",
                String.valueOf(otherBraceNextLine))).booleanValue();
    }

    private static int readInt(Project project, String name, int value) {
        try {
            return Integer.parseInt(project.getProperty(CATEGORY, name, String.valueOf(value)).trim());
        } catch (RuntimeException e) {
            return value;
        }
    }

    public int getBlockIndent() {
        return blockIndent;
    }

    public int getTabSize() {
        return tabSize;
    }

    public boolean isUseTabs() {
        return useTabs;
    }

    public boolean isClassBraceNextLine() {
        return classBraceNextLine;
    }

    public boolean isOtherBraceNextLine() {
        return otherBraceNextLine;
    }
}
