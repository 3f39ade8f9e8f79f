// Stand-in for the old javac (com.sun.tools.javac.v8.code.Type), written from the plug-in's calls.
package com.sun.tools.javac.v8.code;

import com.sun.tools.javac.v8.util.List;

/** A type of the old javac, made from a javax.lang.model TypeMirror by Symtab. */
public class Type {
    public static final int BYTE = 1, CHAR = 2, SHORT = 3, INT = 4, LONG = 5, FLOAT = 6, DOUBLE = 7,
        BOOLEAN = 8, VOID = 9, CLASS = 10, ARRAY = 11, METHOD = 12, PACKAGE = 13, BOT = 16, NONE = 17,
        ERROR = 18, UNKNOWN = 19;

    public int tag;
    public Symbol.ClassSymbol tsym;
    Symbol tsymAny;
    Type supertype_field;
    Type elemtype_field;
    Type restype_field;
    List argtypes_field;
    String text;
    Symtab table;
    Object mirror;

    public Type(int tag, Symbol tsym) {
        this.tag = tag;
        this.tsymAny = tsym;
        if (tsym instanceof Symbol.ClassSymbol) {
            this.tsym = (Symbol.ClassSymbol) tsym;
        }
    }

    public Type baseType() {
        return this;
    }

    public Type supertype() {
        if (supertype_field == null && table != null) {
            supertype_field = table.supertypeOf(this);
        }
        return supertype_field;
    }

    public Type elemtype() {
        return elemtype_field;
    }

    public Type restype() {
        return restype_field;
    }

    public List argtypes() {
        return argtypes_field == null ? List.make() : argtypes_field;
    }

    public boolean isErroneous() {
        return tag == ERROR;
    }

    public boolean isPrimitive() {
        return tag < VOID;
    }

    public boolean sameType(Type t) {
        return t != null && tag == t.tag && toString().equals(t.toString());
    }

    public static boolean isSameTypes(List a, List b) {
        while (a.nonEmpty() && b.nonEmpty()) {
            if (!((Type) a.head).sameType((Type) b.head)) {
                return false;
            }
            a = a.tail;
            b = b.tail;
        }
        return a.isEmpty() && b.isEmpty();
    }

    public String toString() {
        if (text != null) {
            return text;
        }
        return tsymAny != null ? tsymAny.toString() : "<none>";
    }
}
