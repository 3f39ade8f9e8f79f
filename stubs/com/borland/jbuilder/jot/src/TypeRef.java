// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotType;

/**
 * A type as written in a source file (its place is that of the written name), resolved against the enclosing classes, the imports, the
 * file's package and java.lang. Its name is the full (binary) name when it resolves.
 */
class TypeRef extends Elem implements JotType {

    static final String PRIMITIVES = " boolean byte char short int long float double void ";

    SrcClass context;
    String written;
    String resolved;

    TypeRef(SrcFile file, SrcClass context, String written, int start, int end) {
        super(file, context, start, end, 0);
        this.context = context;
        this.written = written;
    }

    public String getName() {
        if (resolved == null) {
            String dims = "";
            String base = written;
            while (base.endsWith("[]")) {
                dims = dims + "[]";
                base = base.substring(0, base.length() - 2).trim();
            }
            String r = resolve(base);
            resolved = (r != null ? r : base) + dims;
        }
        return resolved;
    }

    public JotClass getJotClass() {
        String n = getName();
        if (n.endsWith("[]")) {
            return arrayClass(n);
        }
        if (PRIMITIVES.indexOf(" " + n + " ") >= 0 || file.packages == null) {
            return Refl.primitive(n);
        }
        return file.packages.getClass(n);
    }

    /** The compiled array class of "name[]..." when its element class is compiled. */
    JotClass arrayClass(String n) {
        String d = "";
        while (n.endsWith("[]")) {
            d = d + "[";
            n = n.substring(0, n.length() - 2);
        }
        String codes = "boolean Z byte B char C short S int I long J float F double D ";
        int i = codes.indexOf(n + " ");
        String desc = i == 0 || i > 0 && codes.charAt(i - 1) == ' ' ? d + codes.charAt(i + n.length() + 1) : d + "L" + n + ";";
        return file.packages == null ? null : file.packages.getClass(desc, 1);
    }

    public String toString() {
        return getName();
    }

    /** The same type: a type of the same name, written or compiled. */
    public boolean equals(Object o) {
        return o instanceof JotType && getName().equals(((JotType) o).getName());
    }

    public int hashCode() {
        return getName().hashCode();
    }

    /** The binary name of the written type, or null when it is not found. */
    String resolve(String name) {
        if (PRIMITIVES.indexOf(" " + name + " ") >= 0) {
            return name;
        }
        int dot = name.indexOf('.');
        String first = dot < 0 ? name : name.substring(0, dot);
        String rest = dot < 0 ? "" : name.substring(dot + 1).replace('.', '$');
        String r = resolveSimple(first);
        if (r != null) {
            return rest.length() == 0 ? r : r + "$" + rest;
        }
        return dot >= 0 && exists(name) ? name : null;
    }

    String resolveSimple(String name) {
        for (SrcClass c = context; c != null; c = c.outer) {
            if (name.equals(c.simpleName)) {
                return c.name;
            }
            JotClass[] inner = c.getInnerClasses();
            for (int i = 0; i < inner.length; i++) {
                if (name.equals(((SrcClass) inner[i]).simpleName)) {
                    return inner[i].getName();
                }
            }
        }
        JotImport[] imps = file.getImports();
        for (int i = 0; i < imps.length; i++) {
            if (imps[i].getClassName().equals(name)) {
                return imps[i].getName();
            }
        }
        for (int i = 0; i < file.classes.size(); i++) {
            SrcClass c = (SrcClass) file.classes.get(i);
            if (name.equals(c.simpleName)) {
                return c.name;
            }
        }
        String own = file.pkg.length() == 0 ? name : file.pkg + "." + name;
        if (exists(own)) {
            return own;
        }
        for (int i = 0; i < imps.length; i++) {
            if (imps[i].getClassName().equals("*") && exists(imps[i].getPackage() + "." + name)) {
                return imps[i].getPackage() + "." + name;
            }
        }
        if (exists("java.lang." + name)) {
            return "java.lang." + name;
        }
        return null;
    }

    boolean exists(String name) {
        return file.packages != null && file.packages.getClass(name) != null;
    }
}
