// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotIf), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** An if statement; getCodeBlock gives the block of the then part. */
public interface JotIf extends JotStatement {
    JotExpression getCondition();
    JotStatement getThen();
    JotStatement getElse();
}
