// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotTry), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A try statement; getCodeBlock gives the try block. */
public interface JotTry extends JotStatement {
    JotCatch[] getCatches();
    JotFinally getFinally();
}
