// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotFor), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A for loop. */
public interface JotFor extends JotStatement {
    JotExpression getCondition();
    JotStatement[] getInitializers();
    JotStatement[] getIncrements();
}
