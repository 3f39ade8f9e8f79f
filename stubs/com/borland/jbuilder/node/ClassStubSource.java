// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.ClassStubSource), written from the plug-in's calls.
package com.borland.jbuilder.node;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

/**
 * The Java declaration stub of a compiled class (toString()): its package, class header, fields,
 * constructors and methods, read with java.lang.reflect. Classes it refers to are looked up beside it.
 */
public class ClassStubSource {

    private final String source;

    public ClassStubSource(Url classUrl) throws IOException {
        final Url url = classUrl;
        final byte[] bytes = read(url);
        ClassLoader loader = new ClassLoader(ClassStubSource.class.getClassLoader()) {
            Class define() {
                return defineClass(null, bytes, 0, bytes.length);
            }

            /** Looks for the class in each folder above the class file, the nearest first. */
            protected Class findClass(String name) throws ClassNotFoundException {
                String own = name.replace('.', '/') + ".class";
                for (Url dir = url.getParent(); dir != null; dir = "/".equals(dir.getFile()) ? null : dir.getParent()) {
                    Url u = dir.getRelativeUrl(own);
                    if (VFS.exists(u)) {
                        try {
                            byte[] b = read(u);
                            return defineClass(name, b, 0, b.length);
                        } catch (IOException ex) {
                            // not readable: not found
                        }
                    }
                }
                throw new ClassNotFoundException(name);
            }

            public String toString() {
                return stub(define());
            }
        };
        try {
            source = loader.toString();
        } catch (LinkageError e) {
            throw new IOException("Cannot read class " + url.getFullName() + ": " + e);
        } catch (RuntimeException e) {
            throw new IOException("Cannot read class " + url.getFullName() + ": " + e);
        }
    }

    static byte[] read(Url url) throws IOException {
        InputStream in = VFS.getInputStream(url);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String name(Class c) {
        return c.getTypeName().replace('$', '.');
    }

    private static String params(Class[] types) {
        StringBuffer sb = new StringBuffer("(");
        for (int i = 0; i < types.length; i++) {
            sb.append(i > 0 ? ", " : "").append(name(types[i])).append(" p").append(i);
        }
        return sb.append(")").toString();
    }

    private static String throwsClause(Class[] types) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < types.length; i++) {
            sb.append(i == 0 ? " throws " : ", ").append(name(types[i]));
        }
        return sb.toString();
    }

    static String stub(Class c) {
        StringBuffer sb = new StringBuffer();
        String simple = c.getName().substring(c.getName().lastIndexOf('.') + 1);
        if (c.getName().lastIndexOf('.') > 0) {
            sb.append("package ").append(c.getName().substring(0, c.getName().lastIndexOf('.'))).append(";\n\n");
        }
        int mods = c.getModifiers() & ~Modifier.SYNCHRONIZED;
        if (c.isInterface()) {
            mods &= ~(Modifier.ABSTRACT | Modifier.INTERFACE);
        }
        sb.append(Modifier.toString(mods)).append(mods == 0 ? "" : " ");
        sb.append(c.isInterface() ? "interface " : "class ").append(simple);
        if (c.getSuperclass() != null && c.getSuperclass() != Object.class) {
            sb.append(" extends ").append(name(c.getSuperclass()));
        }
        Class[] ifs = c.getInterfaces();
        for (int i = 0; i < ifs.length; i++) {
            sb.append(i == 0 ? (c.isInterface() ? " extends " : " implements ") : ", ").append(name(ifs[i]));
        }
        sb.append(" {\n");
        Field[] fields = c.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (!fields[i].isSynthetic()) {
                sb.append("    ").append(Modifier.toString(fields[i].getModifiers())).append(' ')
                        .append(name(fields[i].getType())).append(' ').append(fields[i].getName()).append(";\n");
            }
        }
        Constructor[] ctors = c.getDeclaredConstructors();
        for (int i = 0; i < ctors.length; i++) {
            if (!ctors[i].isSynthetic()) {
                sb.append("\n    ").append(Modifier.toString(ctors[i].getModifiers())).append(' ').append(simple)
                        .append(params(ctors[i].getParameterTypes()))
                        .append(throwsClause(ctors[i].getExceptionTypes())).append(" {}\n");
            }
        }
        Method[] methods = c.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            if (!methods[i].isSynthetic() && !methods[i].isBridge()) {
                int m = methods[i].getModifiers();
                boolean body = !Modifier.isAbstract(m) && !Modifier.isNative(m);
                sb.append("\n    ").append(Modifier.toString(m & ~Modifier.SYNCHRONIZED)).append(' ')
                        .append(name(methods[i].getReturnType())).append(' ').append(methods[i].getName())
                        .append(params(methods[i].getParameterTypes()))
                        .append(throwsClause(methods[i].getExceptionTypes())).append(body ? " {}\n" : ";\n");
            }
        }
        return sb.append("}\n").toString();
    }

    public String toString() {
        return source;
    }
}
