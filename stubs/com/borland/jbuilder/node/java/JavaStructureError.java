// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.JavaStructureError), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

/** A parse error shown in the structure: its packed position and its message. */
public class JavaStructureError {
    public int pos;
    public ErrorInfo info;

    public JavaStructureError(int pos, ErrorInfo info) {
        this.pos = pos;
        this.info = info;
    }

    public String toString() {
        return info == null ? "" : info.getMessage();
    }
}
