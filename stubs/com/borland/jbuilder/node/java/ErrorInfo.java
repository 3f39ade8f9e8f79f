// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.ErrorInfo), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

import com.sun.tools.javac.v8.util.Position;

/** A message of the Java parser: its packed position, its key ("compiler.err.expected"), text and arguments. */
public class ErrorInfo {
    protected int position;
    protected String key;
    protected String message;
    protected String[] params;
    protected boolean warning;

    public ErrorInfo(int position, String key) {
        this(position, key, key, new String[0]);
    }

    public ErrorInfo(int position, String message, String key, String[] params) {
        this.position = position;
        this.key = key;
        this.message = message;
        this.params = params == null ? new String[0] : params;
    }

    public int getPosition() {
        return position;
    }

    public int getLine() {
        return Position.line(position);
    }

    public int getColumn() {
        return Position.column(position);
    }

    public String getKey() {
        return key;
    }

    public String getMessage() {
        return message;
    }

    public int getArgumentCount() {
        return params.length;
    }

    public String getArgument(int i) {
        return params[i];
    }

    /** Whether the host offers quick fixes for the error. */
    public boolean hasFix() {
        return com.borland.jbuilder.java.ErrorManager.getErrorFixers(null, this).length > 0;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    public String toString() {
        return message;
    }
}
