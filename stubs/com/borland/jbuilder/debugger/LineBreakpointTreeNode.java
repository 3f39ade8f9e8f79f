// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.debugger.LineBreakpointTreeNode), written from the plug-in's calls.
package com.borland.jbuilder.debugger;

import javax.swing.tree.DefaultMutableTreeNode;

import com.borland.primetime.vfs.Url;

/** A line breakpoint: where it is, what it does (bit 1: stop), its condition and pass count. */
public class LineBreakpointTreeNode extends DefaultMutableTreeNode {

    public static final int ACTION_STOP = 1;

    private final Url url;
    private final int line;
    private int action = ACTION_STOP;
    private String condition;
    private int count;

    public LineBreakpointTreeNode(Url url, int line) {
        super(url.getName() + ":" + line);
        this.url = url;
        this.line = line;
    }

    public Url getUrl() {
        return url;
    }

    public int getLine() {
        return line;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
