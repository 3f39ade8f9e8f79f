// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.ErrorManager), written from the plug-in's calls.
package com.borland.jbuilder.java;

import com.borland.jbuilder.node.java.ErrorInfo;
import com.borland.primetime.node.FileNode;

import javax.swing.Action;

/** The host's quick fixes for compiler errors: the stand-in host has none of its own. */
public class ErrorManager {
    public static Action[] getErrorFixers(FileNode node, ErrorInfo info) {
        return new Action[0];
    }
}
