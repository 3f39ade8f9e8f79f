// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotAssignment), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** An assignment expression. */
public interface JotAssignment extends JotExpression {
    JotExpression getLHS();
    JotExpression getRHS();
}
