// Stand-in for the old javac (com.sun.tools.javac.v8.code.Symtab), written from the plug-in's calls.
package com.sun.tools.javac.v8.code;

import com.sun.tools.javac.v8.util.List;
import com.sun.tools.javac.v8.util.Name;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.ExecutableType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.type.TypeVariable;

/**
 * Makes the old javac's symbols and types from the JDK's javax.lang.model elements of one attributed
 * compilation; the same element always gives the same symbol.
 */
public class Symtab {
    public static final long PUBLIC = 1, PRIVATE = 2, PROTECTED = 4, STATIC = 8, FINAL = 0x10,
        SYNCHRONIZED = 0x20, VOLATILE = 0x40, TRANSIENT = 0x80, NATIVE = 0x100, INTERFACE = 0x200,
        ABSTRACT = 0x400, STRICTFP = 0x800;

    private final IdentityHashMap symbols = new IdentityHashMap();
    public final Name.Table names = Name.Table.instance();

    /** The old flags of a set of javax.lang.model modifiers. */
    public static long flags(Set modifiers) {
        long f = 0;
        Iterator it = modifiers.iterator();
        while (it.hasNext()) {
            Modifier m = (Modifier) it.next();
            if (m == Modifier.PUBLIC) f |= PUBLIC;
            else if (m == Modifier.PRIVATE) f |= PRIVATE;
            else if (m == Modifier.PROTECTED) f |= PROTECTED;
            else if (m == Modifier.STATIC) f |= STATIC;
            else if (m == Modifier.FINAL) f |= FINAL;
            else if (m == Modifier.SYNCHRONIZED) f |= SYNCHRONIZED;
            else if (m == Modifier.VOLATILE) f |= VOLATILE;
            else if (m == Modifier.TRANSIENT) f |= TRANSIENT;
            else if (m == Modifier.NATIVE) f |= NATIVE;
            else if (m == Modifier.ABSTRACT) f |= ABSTRACT;
            else if (m == Modifier.STRICTFP) f |= STRICTFP;
        }
        return f;
    }

    /** The symbol of an element, or null. */
    public synchronized Symbol symbol(Element e) {
        if (e == null) {
            return null;
        }
        Symbol s = (Symbol) symbols.get(e);
        if (s != null) {
            return s;
        }
        ElementKind k = e.getKind();
        long f = flags(e.getModifiers());
        Name name = names.fromString(e.getSimpleName().toString());
        if (k == ElementKind.PACKAGE) {
            s = new Symbol.PackageSymbol(names.fromString(((PackageElement) e).getQualifiedName().toString()), null);
            symbols.put(e, s);
        } else if (k.isClass() || k.isInterface()) {
            if (k.isInterface()) {
                f |= INTERFACE;
            }
            Symbol.ClassSymbol c = new Symbol.ClassSymbol(f, name, null);
            c.fullname = names.fromString(((TypeElement) e).getQualifiedName().toString());
            symbols.put(e, c);
            c.table = this;
            c.element = e;
            c.owner = symbol(e.getEnclosingElement());
            c.type = type(e.asType());
            s = c;
        } else if (k == ElementKind.METHOD || k == ElementKind.CONSTRUCTOR || k == ElementKind.STATIC_INIT
                   || k == ElementKind.INSTANCE_INIT) {
            if (k == ElementKind.CONSTRUCTOR) {
                name = names.init;
            }
            s = new Symbol.MethodSymbol(f, name, null, null);
            symbols.put(e, s);
            s.owner = symbol(e.getEnclosingElement());
            s.type = type(e.asType());
        } else if (e instanceof VariableElement) {
            s = new Symbol.VarSymbol(f, name, null, null);
            symbols.put(e, s);
            s.owner = symbol(e.getEnclosingElement());
            s.type = type(e.asType());
        } else {
            s = new Symbol(Symbol.NIL, f, name, null, null);
            symbols.put(e, s);
        }
        return s;
    }

    /** The type of a type mirror, or null. */
    public Type type(TypeMirror t) {
        if (t == null) {
            return null;
        }
        TypeKind k = t.getKind();
        Type r;
        switch (k) {
        case BYTE: r = new Type(Type.BYTE, null); break;
        case CHAR: r = new Type(Type.CHAR, null); break;
        case SHORT: r = new Type(Type.SHORT, null); break;
        case INT: r = new Type(Type.INT, null); break;
        case LONG: r = new Type(Type.LONG, null); break;
        case FLOAT: r = new Type(Type.FLOAT, null); break;
        case DOUBLE: r = new Type(Type.DOUBLE, null); break;
        case BOOLEAN: r = new Type(Type.BOOLEAN, null); break;
        case VOID: r = new Type(Type.VOID, null); break;
        case NULL: r = new Type(Type.BOT, null); break;
        case DECLARED:
        case ERROR: {
            Element e = ((DeclaredType) t).asElement();
            r = new Type(k == TypeKind.ERROR ? Type.ERROR : Type.CLASS, null);
            r.text = e instanceof TypeElement ? ((TypeElement) e).getQualifiedName().toString() : t.toString();
            r.table = this;
            r.mirror = e;
            Symbol c = symbol(e);
            if (c instanceof Symbol.ClassSymbol) {
                r.tsym = (Symbol.ClassSymbol) c;
                r.tsymAny = c;
            }
            return r;
        }
        case ARRAY:
            r = new Type(Type.ARRAY, null);
            r.elemtype_field = type(((ArrayType) t).getComponentType());
            r.text = r.elemtype_field + "[]";
            return r;
        case EXECUTABLE: {
            ExecutableType et = (ExecutableType) t;
            r = new Type(Type.METHOD, null);
            r.restype_field = type(et.getReturnType());
            ArrayList args = new ArrayList();
            Iterator it = et.getParameterTypes().iterator();
            while (it.hasNext()) {
                args.add(type((TypeMirror) it.next()));
            }
            r.argtypes_field = List.make(args);
            return r;
        }
        case TYPEVAR:
            return type(((TypeVariable) t).getUpperBound());
        case PACKAGE:
            r = new Type(Type.PACKAGE, null);
            break;
        default:
            r = new Type(Type.UNKNOWN, null);
        }
        r.text = t.toString();
        return r;
    }

    Type supertypeOf(Type t) {
        Element e = (Element) t.mirror;
        if (e instanceof TypeElement) {
            TypeMirror s = ((TypeElement) e).getSuperclass();
            if (s != null && s.getKind() != TypeKind.NONE) {
                return type(s);
            }
        }
        return null;
    }

    /** The interfaces a class names in its declaration. */
    public static java.util.List interfaces(Symbol.ClassSymbol c) {
        java.util.List out = new ArrayList();
        Symtab table = c.table;
        if (table != null) {
            Iterator it = ((TypeElement) c.element).getInterfaces().iterator();
            while (it.hasNext()) {
                Type t = table.type((TypeMirror) it.next());
                if (t != null && t.tsym != null) {
                    out.add(t.tsym);
                }
            }
        }
        return out;
    }

    /** Enters the members of a class into its scope. */
    static void fillMembers(Symbol.ClassSymbol c) {
        Symtab table = c.table;
        if (table == null) {
            return;
        }
        Element e = (Element) c.element;
        Iterator it = e.getEnclosedElements().iterator();
        while (it.hasNext()) {
            Element m = (Element) it.next();
            if (m instanceof ExecutableElement || m instanceof VariableElement || m instanceof TypeElement) {
                c.members_field.enter(table.symbol(m));
            }
        }
    }
}
