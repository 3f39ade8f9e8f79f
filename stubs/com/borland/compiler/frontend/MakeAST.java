// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.MakeAST), written from the plug-in's calls.
package com.borland.compiler.frontend;

import com.borland.jbuilder.java.SourceParser;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ImportTree;
import com.sun.source.tree.Tree;

import java.util.Iterator;

import javax.tools.Diagnostic;

/** Makes the front end's nodes; compilationUnit reads a text with the JDK's parser. */
public class MakeAST {
    /** The top-level nodes of the text buf[offset, offset+len), positions relative to offset. */
    public ASTList compilationUnit(char[] buf, int offset, int len) {
        ASTList list = new ASTList();
        SourceParser p = SourceParser.parse(new String(buf, offset, len), null, null, false);
        Iterator ds = p.syntaxDiagnostics.iterator();
        while (ds.hasNext()) {
            final Diagnostic d = (Diagnostic) ds.next();
            if (d.getKind() == Diagnostic.Kind.ERROR) {
                Report.error((int) d.getPosition(), new com.borland.compiler.interfaces.ErrorInfo() {
                    public int getNumber() {
                        return 0;
                    }

                    public String getMessage() {
                        return d.getMessage(null);
                    }

                    public String getHelpContext() {
                        return d.getCode();
                    }
                });
            }
        }
        CompilationUnitTree u = p.unit;
        if (u == null) {
            return list;
        }
        if (u.getPackageName() != null) {
            Package pk = new Package();
            pk.pid = idRef(u.getPackageName().toString());
            span(p, pk, u.getPackage() != null ? (Tree) u.getPackage() : u.getPackageName());
            list.add(pk);
        }
        Iterator it = u.getImports().iterator();
        while (it.hasNext()) {
            ImportTree i = (ImportTree) it.next();
            Import im = new Import();
            im.pid = idRef(i.getQualifiedIdentifier().toString());
            span(p, im, i);
            list.add(im);
        }
        it = u.getTypeDecls().iterator();
        while (it.hasNext()) {
            Tree t = (Tree) it.next();
            if (t instanceof ClassTree) {
                Def d = new Def();
                d.name = ((ClassTree) t).getSimpleName().toString();
                span(p, d, t);
                list.add(d);
            }
        }
        return list;
    }

    private static IdRef idRef(String name) {
        IdRef r = name.indexOf('.') >= 0 ? (IdRef) new Select() : (IdRef) new Ident();
        r.name = name;
        return r;
    }

    private static void span(SourceParser p, AST ast, Tree t) {
        ast.pos = (int) p.positions.getStartPosition(p.unit, t);
        ast.endpos = (int) p.positions.getEndPosition(p.unit, t);
        if (ast.endpos > 0 && p.text.charAt(ast.endpos - 1) != ';'
            && (t instanceof ImportTree || t.getKind() == Tree.Kind.PACKAGE)) {
            // the node ends after its ';'
            int e = ast.endpos;
            while (e < p.text.length() && Character.isWhitespace(p.text.charAt(e))) {
                e++;
            }
            if (e < p.text.length() && p.text.charAt(e) == ';') {
                ast.endpos = e + 1;
            }
        }
    }
}
