// Stand-in for the old javac (com.sun.tools.javac.v8.util.Position), written from the plug-in's calls.
package com.sun.tools.javac.v8.util;

/** A source position packed as (line << LINESHIFT) + column, both 1-based. */
public class Position {
    public static final int LINESHIFT = 12;
    public static final int COLUMNMASK = (1 << LINESHIFT) - 1;
    public static final int NOPOS = 0;

    public static int line(int pos) {
        return pos >>> LINESHIFT;
    }

    public static int column(int pos) {
        return pos & COLUMNMASK;
    }

    public static int make(int line, int column) {
        if (column > COLUMNMASK) {
            column = COLUMNMASK;
        }
        return (line << LINESHIFT) + column;
    }
}
