// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.refactor.imports.ImportUtil), written from the plug-in's calls.
package com.borland.jbuilder.refactor.imports;

import com.sun.tools.javac.v8.code.Type;

/** Helpers of the import refactoring. */
public class ImportUtil {

    /** True when the type is missing or could not be resolved. */
    public static boolean isError(Type type) {
        return type == null || type.tag == Type.ERROR;
    }
}
