// Stand-in for the JBuilder OpenTools API (com.borland.compiler.symtab.Proj), written from the plug-in's calls.
package com.borland.compiler.symtab;

import com.borland.compiler.frontend.StdClassFile;

/** The compiler's current project: the class files it resolves against. */
public class Proj {
    public static Proj cur;
    public StdClassFile classFile;

    public Proj(StdClassFile classFile) {
        this.classFile = classFile;
    }
}
