// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.src, the compiled side of the class model), written from the plug-in's calls.
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.*;
import com.borland.primetime.vfs.Url;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

/** A compiled class (JDK or class path), read through java.lang.reflect. */
public class Refl implements JotClass {

    static final HashMap PRIMITIVES = new HashMap();

    JotPackages packages;
    Class cls;
    HashMap userData = new HashMap();

    public Refl(JotPackages packages, Class cls) {
        this.packages = packages;
        this.cls = cls;
    }

    /** The class of a primitive type name ("int", "void"), else null. */
    public static JotClass primitive(String name) {
        Class[] ps = {Boolean.TYPE, Byte.TYPE, Character.TYPE, Short.TYPE, Integer.TYPE, Long.TYPE,
                      Float.TYPE, Double.TYPE, Void.TYPE};
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].getName().equals(name)) {
                synchronized (PRIMITIVES) {
                    if (PRIMITIVES.get(name) == null) {
                        PRIMITIVES.put(name, new Refl(null, ps[i]));
                    }
                    return (JotClass) PRIMITIVES.get(name);
                }
            }
        }
        return null;
    }

    /** The name of a type as the model gives it: binary name, arrays with "[]". */
    public static String typeName(Class c) {
        return c.isArray() ? typeName(c.getComponentType()) + "[]" : c.getName();
    }

    /** name(type, type...) of a method, to compare methods. */
    static String signature(JotMethod m) {
        StringBuffer sb = new StringBuffer(m.getName()).append('(');
        JotParameter[] ps = m.getParameters();
        for (int i = 0; i < ps.length; i++) {
            sb.append(i > 0 ? "," : "").append(ps[i].getType().getName());
        }
        return sb.append(')').toString();
    }

    JotClass wrap(Class c) {
        if (c == null) {
            return null;
        }
        if (c.isPrimitive()) {
            return primitive(c.getName());
        }
        return packages != null ? packages.getCompiledClass(c) : new Refl(null, c);
    }

    JotType type(Class c) {
        return c == null ? null : new RType(this, c);
    }

    public String getName() {
        return typeName(cls);
    }

    public int getModifiers() {
        return cls.getModifiers();
    }

    public boolean isInterface() {
        return cls.isInterface();
    }

    public boolean isPrimitive() {
        return cls.isPrimitive();
    }

    public JotType getSuperclass() {
        try {
            return type(cls.getSuperclass());
        } catch (Throwable ex) {
            return null;
        }
    }

    public JotType[] getInterfaces() {
        try {
            Class[] is = cls.getInterfaces();
            JotType[] r = new JotType[is.length];
            for (int i = 0; i < is.length; i++) {
                r[i] = type(is[i]);
            }
            return r;
        } catch (Throwable ex) {
            return new JotType[0];
        }
    }

    JotMethod[] methods(boolean declared) {
        ArrayList l = new ArrayList();
        try {
            Method[] ms = declared ? cls.getDeclaredMethods() : cls.getMethods();
            for (int i = 0; i < ms.length; i++) {
                if (!ms[i].isSynthetic() && !ms[i].isBridge()) {
                    l.add(new RMethod(this, ms[i]));
                }
            }
        } catch (Throwable ex) {
            // a class it refers to is missing: no methods
        }
        return (JotMethod[]) l.toArray(new JotMethod[l.size()]);
    }

    public JotMethod[] getMethods() {
        return methods(false);
    }

    public JotMethod[] getDeclaredMethods() {
        return methods(true);
    }

    JotConstructor[] constructors(boolean declared) {
        ArrayList l = new ArrayList();
        try {
            Constructor[] cs = declared ? cls.getDeclaredConstructors() : cls.getConstructors();
            for (int i = 0; i < cs.length; i++) {
                if (!cs[i].isSynthetic()) {
                    l.add(new RConstructor(this, cs[i]));
                }
            }
        } catch (Throwable ex) {
            // a class it refers to is missing: no constructors
        }
        return (JotConstructor[]) l.toArray(new JotConstructor[l.size()]);
    }

    public JotConstructor[] getConstructors() {
        return constructors(false);
    }

    public JotConstructor[] getDeclaredConstructors() {
        return constructors(true);
    }

    JotField[] fields(boolean declared) {
        ArrayList l = new ArrayList();
        try {
            Field[] fs = declared ? cls.getDeclaredFields() : cls.getFields();
            for (int i = 0; i < fs.length; i++) {
                if (!fs[i].isSynthetic()) {
                    l.add(new RField(this, fs[i]));
                }
            }
        } catch (Throwable ex) {
            // a class it refers to is missing: no fields
        }
        return (JotField[]) l.toArray(new JotField[l.size()]);
    }

    public JotField[] getFields() {
        return fields(false);
    }

    public JotField[] getDeclaredFields() {
        return fields(true);
    }

    public JotClass[] getInnerClasses() {
        try {
            Class[] cs = cls.getDeclaredClasses();
            JotClass[] r = new JotClass[cs.length];
            for (int i = 0; i < cs.length; i++) {
                r[i] = wrap(cs[i]);
            }
            return r;
        } catch (Throwable ex) {
            return new JotClass[0];
        }
    }

    public JotClass getDeclaringClass() {
        return wrap(cls.getDeclaringClass());
    }

    public JotFile getFile() {
        Url url = packages == null ? null : packages.getUrl(getName(), 1);
        return url == null ? null : new RFile(this, url);
    }

    public Object getUserData(Object key) {
        return userData.get(key);
    }

    public void addUserData(Object key, Object value) {
        userData.put(key, value);
    }

    public String toString() {
        return getName();
    }
}

/** A type of a compiled declaration. */
class RType implements JotType {

    Refl owner;
    Class cls;

    RType(Refl owner, Class cls) {
        this.owner = owner;
        this.cls = cls;
    }

    public String getName() {
        return Refl.typeName(cls);
    }

    public JotClass getJotClass() {
        return cls.isArray() ? null : owner.wrap(cls);
    }

    public String toString() {
        return getName();
    }

    public boolean equals(Object o) {
        return o instanceof JotType && getName().equals(((JotType) o).getName());
    }

    public int hashCode() {
        return getName().hashCode();
    }
}

/** A method of a compiled class. */
class RMethod implements JotMethod {

    Refl owner;
    Member member;

    RMethod(Refl owner, Member member) {
        this.owner = owner;
        this.member = member;
    }

    Class[] paramTypes() {
        return member instanceof Method ? ((Method) member).getParameterTypes() : ((Constructor) member).getParameterTypes();
    }

    public String getName() {
        if (member instanceof Constructor) {
            String n = member.getDeclaringClass().getName();
            return n.substring(Math.max(n.lastIndexOf('.'), n.lastIndexOf('$')) + 1);
        }
        return member.getName();
    }

    /** The language modifiers (the varargs and bridge bits of the class file left out). */
    public int getModifiers() {
        return member.getModifiers() & (member instanceof Method ? Modifier.methodModifiers() : Modifier.constructorModifiers());
    }

    public JotClass getDeclaringClass() {
        return owner.wrap(member.getDeclaringClass());
    }

    public JotType getReturnType() {
        return owner.type(member instanceof Method ? ((Method) member).getReturnType() : Void.TYPE);
    }

    public JotParameter[] getParameters() {
        Class[] ts = paramTypes();
        java.lang.reflect.Parameter[] ps = ((java.lang.reflect.Executable) member).getParameters();
        JotParameter[] r = new JotParameter[ts.length];
        for (int i = 0; i < ts.length; i++) {
            String n = i < ps.length && ps[i].isNamePresent() ? ps[i].getName() : null;
            r[i] = new RParam(n, owner.type(ts[i]));
        }
        return r;
    }

    public JotClass[] getParameterTypes() {
        Class[] ts = paramTypes();
        JotClass[] r = new JotClass[ts.length];
        for (int i = 0; i < ts.length; i++) {
            r[i] = ts[i].isArray() ? new Refl(owner.packages, ts[i]) : owner.wrap(ts[i]);
        }
        return r;
    }

    public JotType[] getThrowSpecifiers() {
        Class[] ts = ((java.lang.reflect.Executable) member).getExceptionTypes();
        JotType[] r = new JotType[ts.length];
        for (int i = 0; i < ts.length; i++) {
            r[i] = owner.type(ts[i]);
        }
        return r;
    }

    public String toString() {
        return Refl.signature(this);
    }
}

/** A constructor of a compiled class. */
class RConstructor extends RMethod implements JotConstructor {

    RConstructor(Refl owner, Constructor c) {
        super(owner, c);
    }
}

/** A parameter of a compiled method; its name is null unless the class file keeps it. */
class RParam implements JotParameter {

    String name;
    JotType type;

    RParam(String name, JotType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public JotType getType() {
        return type;
    }

    public int getModifiers() {
        return 0;
    }
}

/** A field of a compiled class. */
class RField implements JotField {

    Refl owner;
    Field field;

    RField(Refl owner, Field field) {
        this.owner = owner;
        this.field = field;
    }

    public String getName() {
        return field.getName();
    }

    public JotType getType() {
        return owner.type(field.getType());
    }

    public int getModifiers() {
        return field.getModifiers();
    }

    public JotClass getDeclaringClass() {
        return owner.wrap(field.getDeclaringClass());
    }
}

/** The class file of a compiled class. */
class RFile implements JotFile {

    Refl cls;
    Url url;

    RFile(Refl cls, Url url) {
        this.cls = cls;
        this.url = url;
    }

    public Url getUrl() {
        return url;
    }

    /** The name of the file, without its folder. */
    public String getName() {
        return url.getName();
    }

    public JotPackages getPackageManager() {
        return cls.packages;
    }

    public String getPackage() {
        return JotNames.getPackageFromFullClassName(cls.getName());
    }

    public JotClass[] getClasses() {
        return new JotClass[] {cls};
    }

    public JotClass getClass(String name) {
        return name.equals(cls.getName()) || name.equals(cls.getName().replace('$', '.')) ? cls : null;
    }
}
