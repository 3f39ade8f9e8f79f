// Stand-in for the old javac (com.sun.tools.javac.v8.code.Scope), written from the plug-in's calls.
package com.sun.tools.javac.v8.code;

import com.sun.tools.javac.v8.util.Name;

/** The members of a class, looked up by name; an Entry chain ends with an entry whose scope is null. */
public class Scope {
    public Symbol owner;
    public Entry elems;

    public Scope(Symbol owner) {
        this.owner = owner;
    }

    public void enter(Symbol sym) {
        elems = new Entry(sym, elems, this);
    }

    /** The first entry of the given name; follow next() for the others. */
    public Entry lookup(Name name) {
        Entry e = elems;
        while (e != null && !e.sym.name.equals(name)) {
            e = e.sibling;
        }
        return e == null ? new Entry(null, null, null) : e;
    }

    public static class Entry {
        public Symbol sym;
        public Entry sibling;
        public Scope scope;

        Entry(Symbol sym, Entry sibling, Scope scope) {
            this.sym = sym;
            this.sibling = sibling;
            this.scope = scope;
        }

        public Entry next() {
            Entry e = sibling;
            while (e != null && !e.sym.name.equals(sym.name)) {
                e = e.sibling;
            }
            return e == null ? new Entry(null, null, null) : e;
        }
    }
}
