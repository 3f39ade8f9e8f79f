// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotVariableDeclaration), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A local variable declaration (also the base of field declarations). */
public interface JotVariableDeclaration extends JotVariable, JotStatement {
    JotExpression getInitializer();
    void setInitializer(String text);
}
