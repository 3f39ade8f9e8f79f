// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the source side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class of a source file. Marks: p[2] the open brace of the body, p[3] its close brace,
 * p[4] the end of the header, p[5]/p[6] the extends type (-1 when none), p[7] the end of the
 * last implemented interface (-1 when none), p[8] the end of the name.
 */
public class SrcClass extends Elem implements JotClassSource {

    String name;
    String simpleName;
    int modifiers;
    boolean isInterface;
    SrcClass outer;
    TypeRef superRef;
    /** java.lang.Object, for a class without extends clause. */
    TypeRef defaultSuper;
    ArrayList ifaceRefs = new ArrayList();
    /** Methods, constructors, fields and member classes in source order. */
    ArrayList members = new ArrayList();
    HashMap userData = new HashMap();
    /** Anonymous classes numbered so far (top-level classes). */
    int anonCount;

    SrcClass(SrcFile file, Elem parent, int start, int end) {
        super(file, parent, start, end, 7);
        endMask = 2 | (1 << 6) | (1 << 8);
    }

    /** This class or one nested in it with the given binary or dotted name. */
    SrcClass find(String n) {
        if (n.equals(name) || n.equals(name.replace('$', '.'))) {
            return this;
        }
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i) instanceof SrcClass) {
                SrcClass c = ((SrcClass) members.get(i)).find(n);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getModifiers() {
        return modifiers;
    }

    public boolean isInterface() {
        return isInterface;
    }

    public boolean isPrimitive() {
        return false;
    }

    public JotType getSuperclass() {
        if (superRef != null) {
            return superRef;
        }
        if (isInterface || "java.lang.Object".equals(name)) {
            return null;
        }
        if (defaultSuper == null) {
            defaultSuper = new TypeRef(file, this, "java.lang.Object", p[8], p[8]);
        }
        return defaultSuper;
    }

    public JotType[] getInterfaces() {
        return (JotType[]) ifaceRefs.toArray(new JotType[ifaceRefs.size()]);
    }

    ArrayList select(Class kind, boolean ctors) {
        ArrayList l = new ArrayList();
        for (int i = 0; i < members.size(); i++) {
            Object o = members.get(i);
            if (kind.isInstance(o) && (!(o instanceof SrcMethod) || ((SrcMethod) o).isCtor == ctors)) {
                l.add(o);
            }
        }
        return l;
    }

    public JotMethod[] getDeclaredMethods() {
        ArrayList l = select(SrcMethod.class, false);
        return (JotMethod[]) l.toArray(new JotMethod[l.size()]);
    }

    public JotConstructor[] getDeclaredConstructors() {
        ArrayList l = select(SrcMethod.class, true);
        return (JotConstructor[]) l.toArray(new JotConstructor[l.size()]);
    }

    public JotConstructor[] getConstructors() {
        ArrayList l = select(SrcMethod.class, true);
        for (int i = l.size() - 1; i >= 0; i--) {
            if (!Modifier.isPublic(((SrcMethod) l.get(i)).modifiers)) {
                l.remove(i);
            }
        }
        return (JotConstructor[]) l.toArray(new JotConstructor[l.size()]);
    }

    public JotField[] getDeclaredFields() {
        ArrayList l = select(FieldDecl.class, false);
        return (JotField[]) l.toArray(new JotField[l.size()]);
    }

    public JotClass[] getInnerClasses() {
        ArrayList l = select(SrcClass.class, false);
        return (JotClass[]) l.toArray(new JotClass[l.size()]);
    }

    /** The public methods of the class: its own and the inherited ones not overridden (of a class, those with a body). */
    public JotMethod[] getMethods() {
        ArrayList l = new ArrayList();
        ArrayList sigs = new ArrayList();
        JotMethod[] own = getDeclaredMethods();
        for (int i = 0; i < own.length; i++) {
            if (Modifier.isPublic(own[i].getModifiers()) || isInterface) {
                l.add(own[i]);
                sigs.add(Refl.signature(own[i]));
            }
        }
        ArrayList supers = new ArrayList();
        if (getSuperclass() != null) {
            supers.add(getSuperclass());
        }
        supers.addAll(ifaceRefs);
        for (int k = 0; k < supers.size(); k++) {
            JotClass c = ((JotType) supers.get(k)).getJotClass();
            JotMethod[] ms = c != null && c != this ? c.getMethods() : new JotMethod[0];
            for (int i = 0; i < ms.length; i++) {
                String sig = Refl.signature(ms[i]);
                // a class lists what it implements, not the abstract methods it has yet to write
                if (!sigs.contains(sig) && (isInterface || !Modifier.isAbstract(ms[i].getModifiers()))) {
                    sigs.add(sig);
                    l.add(ms[i]);
                }
            }
        }
        return (JotMethod[]) l.toArray(new JotMethod[l.size()]);
    }

    /** The public fields of the class: its own and the inherited ones. */
    public JotField[] getFields() {
        ArrayList l = new ArrayList();
        JotField[] own = getDeclaredFields();
        for (int i = 0; i < own.length; i++) {
            if (Modifier.isPublic(own[i].getModifiers()) || isInterface) {
                l.add(own[i]);
            }
        }
        ArrayList supers = new ArrayList();
        if (getSuperclass() != null) {
            supers.add(getSuperclass());
        }
        supers.addAll(ifaceRefs);
        for (int k = 0; k < supers.size(); k++) {
            JotClass c = ((JotType) supers.get(k)).getJotClass();
            if (c != null && c != this) {
                JotField[] fs = c.getFields();
                for (int i = 0; i < fs.length; i++) {
                    l.add(fs[i]);
                }
            }
        }
        return (JotField[]) l.toArray(new JotField[l.size()]);
    }

    JotField getDeclaredField(String n) {
        JotField[] fs = getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            if (fs[i].getName().equals(n)) {
                return fs[i];
            }
        }
        return null;
    }

    public JotClass getDeclaringClass() {
        return outer;
    }

    public JotClass getOuterClass() {
        return outer;
    }

    public JotFile getFile() {
        return file;
    }

    public JotSourceFile getDeclaringFile() {
        return file;
    }

    public Object getUserData(Object key) {
        return userData.get(key);
    }

    public void addUserData(Object key, Object value) {
        userData.put(key, value);
    }

    public String toString() {
        return name;
    }

    // ------------------------------------------------------------ writing

    /** The indentation of the members of the body. */
    String memberIndent() {
        if (!members.isEmpty()) {
            return file.indentOf(((Elem) members.get(0)).p[0]);
        }
        return file.indentOf(p[2]) + file.unit();
    }

    /** Writes the member text at the marker's place, parses it and adds the member it declares. */
    Elem addMember(JotMarker marker, boolean before, String decl) {
        String ind = memberIndent();
        String block = ind + decl.replaceAll("\n", file.nl() + ind);
        int at = file.insertLines(marker, before, p[2], p[3], block);
        Elem e = SrcBuilder.buildMember(this, block, at);
        int i = 0;
        while (i < members.size() && ((Elem) members.get(i)).p[0] < e.p[0]) {
            i++;
        }
        members.add(i, e);
        return e;
    }

    public JotMethodSource addMethod(JotMarker marker, boolean before, String returnType, String n) {
        return (JotMethodSource) addMember(marker, before, returnType + " " + n + (isInterface ? "();" : "() {\n}"));
    }

    public JotConstructorSource addConstructor(JotMarker marker, boolean before) {
        return (JotConstructorSource) addMember(marker, before, simpleName + "() {\n}");
    }

    public void addInterface(JotMarker marker, boolean before, String n) {
        int at;
        if (p[7] >= 0) {
            at = p[7] + 2;
            file.edit(p[7], 0, ", " + n);
        } else {
            String kw = isInterface ? " extends " : " implements ";
            at = p[4] + kw.length();
            file.edit(p[4], 0, kw + n);
            p[7] = p[4];
        }
        ifaceRefs.add(new TypeRef(file, this, n, at, at + n.length()));
    }

    public void setSuperclass(String n) {
        if (p[5] >= 0) {
            file.edit(p[5], p[6] - p[5], n);
        } else {
            int at = p[8];
            file.edit(at, 0, " extends " + n);
            p[5] = at + 9;
            p[6] = p[5] + n.length();
            if (p[4] < p[6]) {
                p[4] = p[6];
            }
        }
        for (int i = file.elems.size() - 1; i >= 0; i--) {
            if (file.elems.get(i) == superRef) {
                file.elems.remove(i); // this very reference: other types of its name are equal to it
            }
        }
        superRef = new TypeRef(file, this, n, p[5], p[6]);
    }

    public JotComment getComment(JotMarker marker, boolean before) {
        return file.commentAt(this, marker, before);
    }

    public void removeComment(JotComment comment) {
        file.removeComment(comment);
    }

    public void addBlankLine(JotMarker marker, boolean before) {
        file.blankLine(marker, before, p[2], p[3]);
    }

    public JotComment addComment(JotMarker marker, boolean before, int type, String txt) {
        String ind = marker != null ? file.indentOf(marker.getStartPosition()) : memberIndent();
        return file.comment(this, marker, before, type, txt, p[2], p[3], ind);
    }
}

/** A member class, or a local class of a code block. */
class SrcInnerClass extends SrcClass implements JotInnerClass {

    SrcInnerClass(SrcFile file, Elem parent, int start, int end) {
        super(file, parent, start, end);
    }
}

/** The class body of a new expression; its name is its number in the outer class. */
class SrcAnonymousClass extends SrcInnerClass implements JotAnonymousClass {

    SrcAnonymousClass(SrcFile file, Elem parent, int start, int end) {
        super(file, parent, start, end);
    }
}
