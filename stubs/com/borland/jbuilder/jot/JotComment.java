// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotComment), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A comment of the source; type 0 line comment, 1 block comment, 2 javadoc comment. */
public interface JotComment extends JotSourceElement {
    int getType();
}
