// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.GutterListener), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/** Told when a line (1-based) of the gutter is clicked, with the marks on it. */
public interface GutterListener extends EventListener {

    void lineClicked(Gutter gutter, int line, MouseEvent event, LineMark[] marks);
}
