// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotCondition), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A conditional or binary expression: comparison ? lhs : rhs, or lhs op rhs. */
public interface JotCondition extends JotExpression {
    JotExpression getComparison();
    JotExpression getLHS();
    JotExpression getRHS();
}
