// Stand-in for the old javac (com.sun.tools.javac.v8.code.Symbol), written from the plug-in's calls.
package com.sun.tools.javac.v8.code;

import com.sun.tools.javac.v8.util.Name;

/** A resolved declaration: made from the JDK's javax.lang.model elements by Symtab. */
public class Symbol {
    public static final int NIL = 0;
    public static final int PCK = 1;
    public static final int TYP = 2;
    public static final int VAR = 4;
    public static final int VAL = 12;
    public static final int MTH = 16;
    public static final int ERR = 31;

    public int kind;
    public long flags_field;
    public Name name;
    public Type type;
    public Symbol owner;

    public Symbol(int kind, long flags, Name name, Type type, Symbol owner) {
        this.kind = kind;
        this.flags_field = flags;
        this.name = name;
        this.type = type;
        this.owner = owner;
    }

    public long flags() {
        return flags_field;
    }

    public boolean isConstructor() {
        return name == name.table.init;
    }

    /** The class this symbol is declared in (itself for a class). */
    public ClassSymbol enclClass() {
        Symbol s = this;
        while (s != null && !(s instanceof ClassSymbol)) {
            s = s.owner;
        }
        return (ClassSymbol) s;
    }

    /** The qualified name of a class or package, else the simple name. */
    public Name fullName() {
        return name;
    }

    public String toString() {
        return name.toString();
    }

    public static class PackageSymbol extends Symbol {
        public Name fullname;

        public PackageSymbol(Name name, Symbol owner) {
            super(PCK, 0, name, null, owner);
            this.fullname = name;
            this.type = new Type(Type.PACKAGE, this);
        }

        public Name fullName() {
            return fullname;
        }

        public String toString() {
            return fullname.toString();
        }
    }

    public static class ClassSymbol extends Symbol {
        public Name fullname;
        public Scope members_field;
        /** Where the members come from: the table and element that made this symbol. */
        Symtab table;
        Object element;

        public ClassSymbol(long flags, Name name, Symbol owner) {
            super(TYP, flags, name, null, owner);
            this.fullname = name;
        }

        /** The members declared in this class (filled by Symtab on first use). */
        public Scope members() {
            if (members_field == null) {
                members_field = new Scope(this);
                Symtab.fillMembers(this);
            }
            return members_field;
        }

        public Name fullName() {
            return fullname;
        }

        public String toString() {
            return fullname.toString();
        }
    }

    public static class MethodSymbol extends Symbol {
        public MethodSymbol(long flags, Name name, Type type, Symbol owner) {
            super(MTH, flags, name, type, owner);
        }
    }

    public static class VarSymbol extends Symbol {
        public VarSymbol(long flags, Name name, Type type, Symbol owner) {
            super(VAR, flags, name, type, owner);
        }
    }
}
