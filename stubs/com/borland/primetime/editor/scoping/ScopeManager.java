// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.scoping.ScopeManager), written from the plug-in's calls.
package com.borland.primetime.editor.scoping;

import java.util.HashMap;
import java.util.Map;

import com.borland.primetime.node.FileType;

/** The scoper of each file type; the brace scoper serves the types that have none of their own. */
public class ScopeManager {

    private static final Map scopers = new HashMap();
    private static final Scoper BRACES = new Scoper();

    public static void registerScoper(FileType type, Scoper scoper) {
        scopers.put(type, scoper);
    }

    public static Scoper getScoper(FileType type) {
        if (type == null) {
            return null;
        }
        Scoper s = (Scoper) scopers.get(type);
        return s != null ? s : BRACES;
    }
}
