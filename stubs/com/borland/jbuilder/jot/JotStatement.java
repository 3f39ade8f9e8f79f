// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotStatement), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A statement of a code block. The accessors give null where a kind has no such part. */
public interface JotStatement extends JotSourceElement {
    JotCodeBlock getCodeBlock();
    JotStatement[] getStatements();
}
