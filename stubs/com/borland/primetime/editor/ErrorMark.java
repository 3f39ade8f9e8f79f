// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.ErrorMark), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.Icon;

/** A gutter mark for an error between two offsets; info is the error's description object. */
public class ErrorMark extends GutterMark {

    protected Object info;
    protected int start;
    protected int end;

    public ErrorMark(Icon icon, Object info, int start, int end) {
        super(icon);
        this.info = info;
        this.start = start;
        this.end = end;
        setDisplayPriority(10);
    }

    public Object getInfo() {
        return info;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
