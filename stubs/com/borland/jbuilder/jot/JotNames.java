// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotNames), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** Helpers for class names: "pkg.Outer$Inner", arrays as "[]". */
public class JotNames {

    /** The name after the package and the outer classes: "java.util.Map$Entry[]" gives "Entry[]". */
    public static String getShortClassName(String name) {
        if (name == null) {
            return null;
        }
        return name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1);
    }

    /** The part before the last dot, "" when there is none. */
    public static String getPackageFromFullClassName(String name) {
        if (name == null) {
            return "";
        }
        int i = name.lastIndexOf('.');
        return i < 0 ? "" : name.substring(0, i);
    }

    /** The full name of a class of a package ("" or null for the default package). */
    public static String getClassName(String pkg, String name) {
        return pkg == null || pkg.length() == 0 ? name : pkg + "." + name;
    }
}
