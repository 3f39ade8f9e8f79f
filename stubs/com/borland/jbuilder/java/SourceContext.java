// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.java.SourceContext), written from the plug-in's calls.
package com.borland.jbuilder.java;

import com.sun.tools.javac.v8.tree.Tree;
import com.sun.tools.javac.v8.util.Position;

import java.util.ArrayList;

/** The definitions (classes, methods, fields) enclosing a line and column of a source, outermost first. */
public class SourceContext {
    private final SourceInfo sourceInfo;
    private final SourceInfo.Definition[] context;

    public SourceContext(SourceInfo sourceInfo, int line, int column) {
        this.sourceInfo = sourceInfo;
        ArrayList l = new ArrayList();
        if (sourceInfo != null) {
            collect(sourceInfo.getClasses(), null, Position.make(line, column), l);
        }
        context = (SourceInfo.Definition[]) l.toArray(new SourceInfo.Definition[l.size()]);
    }

    private static boolean contains(Tree t, int pos) {
        return t.startpos <= pos && pos <= t.endpos;
    }

    private void collect(SourceInfo.Class[] classes, SourceInfo.Class outer, int pos, ArrayList out) {
        for (int i = 0; i < classes.length; i++) {
            SourceInfo.Class c = classes[i];
            if (c.getOwner() != outer || !contains(c.getTree(), pos)) {
                continue;
            }
            out.add(c);
            SourceInfo.Method[] ms = c.getMethods();
            for (int j = 0; j < ms.length; j++) {
                if (contains(ms[j].getTree(), pos)) {
                    out.add(ms[j]);
                    return;
                }
            }
            SourceInfo.Field[] fs = c.getFields();
            for (int j = 0; j < fs.length; j++) {
                if (contains(fs[j].getTree(), pos)) {
                    out.add(fs[j]);
                    return;
                }
            }
            collect(classes, c, pos, out);
            return;
        }
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public SourceInfo.Definition[] getContext() {
        return context;
    }

    /** The innermost class around the position, or null. */
    public SourceInfo.Class getContextClass() {
        for (int i = context.length - 1; i >= 0; i--) {
            if (context[i] instanceof SourceInfo.Class) {
                return (SourceInfo.Class) context[i];
            }
        }
        return null;
    }
}
