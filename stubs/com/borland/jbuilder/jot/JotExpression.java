// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotExpression), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** An expression. The accessors give the part of the kind this expression is, else null. */
public interface JotExpression extends JotSourceElement {
    JotAssignment getAssignment();
    JotCondition getCondition();
    JotMethodCall getMethodCall();
    JotNew getNew();
    JotExpression getOperation();
    JotVariable getVariable();
}
