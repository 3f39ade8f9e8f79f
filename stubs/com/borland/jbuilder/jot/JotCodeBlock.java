// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotCodeBlock), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A block { ... }: its statements, and the calls that add statements to it. */
public interface JotCodeBlock extends JotStatement, JotCommentable {
    JotVariableDeclaration[] getVariableDeclarations();
    JotClass[] getDeclaredInnerClasses();
    JotStatement addStatement(JotMarker marker, boolean before, String text);
    JotIf addIfStatement(JotMarker marker, boolean before, String condition, boolean withElse);
    JotReturn addReturnStatement(JotMarker marker, boolean before, String expression);
    JotVariableDeclaration addVariableDeclaration(JotMarker marker, boolean before, String type, String name);
    JotExpressionStatement addAssignment(JotMarker marker, boolean before, String lhs, String rhs);
    JotExpressionStatement addMethodCall(JotMarker marker, boolean before, String method, String arguments);
}
