// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.BreakpointMark), written from the plug-in's calls.
package com.borland.primetime.editor;

import javax.swing.Icon;

/** The gutter mark of a debugger breakpoint. */
public class BreakpointMark extends GutterMark {

    public BreakpointMark(Icon icon) {
        super(true, icon);
        setDisplayPriority(20);
    }
}
