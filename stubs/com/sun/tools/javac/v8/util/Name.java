// Stand-in for the old javac (com.sun.tools.javac.v8.util.Name), written from the plug-in's calls.
package com.sun.tools.javac.v8.util;

import java.util.HashMap;

/** An interned identifier of the old javac; equal strings give the same Name. */
public class Name {
    public final Table table;
    private final String text;

    Name(Table table, String text) {
        this.table = table;
        this.text = text;
    }

    public static Name fromString(Table table, String s) {
        return table.fromString(s);
    }

    public int length() {
        return text.length();
    }

    public String toJava() {
        return text;
    }

    public String toString() {
        return text;
    }

    public boolean equals(Object o) {
        return o instanceof Name && ((Name) o).text.equals(text);
    }

    public int hashCode() {
        return text.hashCode();
    }

    /** The name table, with the well-known names the callers compare with. */
    public static class Table {
        private static Table instance;
        private final HashMap names = new HashMap();
        public final Name empty;
        public final Name init;
        public final Name clinit;
        public final Name _this;
        public final Name _super;
        public final Name _null;
        public final Name _true;
        public final Name _false;
        public final Name _class;

        public Table() {
            empty = fromString("");
            init = fromString("<init>");
            clinit = fromString("<clinit>");
            _this = fromString("this");
            _super = fromString("super");
            _null = fromString("null");
            _true = fromString("true");
            _false = fromString("false");
            _class = fromString("class");
        }

        public static synchronized Table instance() {
            if (instance == null) {
                instance = new Table();
            }
            return instance;
        }

        public synchronized Name fromString(String s) {
            Name n = (Name) names.get(s);
            if (n == null) {
                n = new Name(this, s);
                names.put(s, n);
            }
            return n;
        }
    }
}
