// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotSourceFile), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A parsed Java source file; edits change its text, commit writes it back. */
public interface JotSourceFile extends JotFile, JotSourceElement, JotCommentable {
    JotImport[] getImports();
    JotImport addImport(String name);
    void removeImport(JotImport imp);
    void reRead();
}
