// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.filter.OverridingMethodFilter), written from the plug-in's calls.
package com.borland.jbuilder.java.filter;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.java.TreeFilter;
import com.sun.tools.javac.v8.code.Scope;
import com.sun.tools.javac.v8.code.Symbol;
import com.sun.tools.javac.v8.code.Type;
import com.sun.tools.javac.v8.tree.Tree;

/** The method definitions that override (or, if implementsToo, implement) a method of a supertype. */
public class OverridingMethodFilter extends TreeFilter {
    protected boolean implementsToo;

    public OverridingMethodFilter(SourceInfo sourceInfo, boolean implementsToo) {
        super(sourceInfo);
        this.implementsToo = implementsToo;
    }

    public boolean filterMethodDef(Tree.MethodDef m) {
        if (m.sym == null || m.sym.isConstructor() || (m.sym.flags() & com.sun.tools.javac.v8.code.Symtab.STATIC) != 0) {
            return false;
        }
        Symbol.ClassSymbol c = m.sym.enclClass();
        if (c == null || c.type == null) {
            return false;
        }
        return overrides(m.sym, c.type.supertype(), 0) || (implementsToo && overridesInterface(m.sym, c));
    }

    private boolean overrides(Symbol.MethodSymbol m, Type t, int depth) {
        while (t != null && t.tsym != null && depth++ < 64) {
            if (declares(t.tsym, m)) {
                return true;
            }
            t = t.supertype();
        }
        return false;
    }

    private boolean overridesInterface(Symbol.MethodSymbol m, Symbol.ClassSymbol c) {
        java.util.List is = com.sun.tools.javac.v8.code.Symtab.interfaces(c);
        for (int i = 0; i < is.size(); i++) {
            Symbol.ClassSymbol ic = (Symbol.ClassSymbol) is.get(i);
            if (declares(ic, m) || overridesInterface(m, ic)) {
                return true;
            }
        }
        Type s = c.type.supertype();
        return s != null && s.tsym != null && s.tsym != c && overridesInterface(m, s.tsym);
    }

    private boolean declares(Symbol.ClassSymbol c, Symbol.MethodSymbol m) {
        for (Scope.Entry e = c.members().lookup(m.name); e.scope != null; e = e.next()) {
            if (e.sym instanceof Symbol.MethodSymbol && (e.sym.flags() & com.sun.tools.javac.v8.code.Symtab.PRIVATE) == 0
                && Type.isSameTypes(e.sym.type.argtypes(), m.type.argtypes())) {
                return true;
            }
        }
        return false;
    }
}
