// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.ToolTipProvider), written from the plug-in's calls.
package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

/** Gives the editor's tool tip text at a mouse position (null for none). */
public interface ToolTipProvider {

    String getToolTipText(MouseEvent event);
}
