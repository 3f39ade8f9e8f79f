// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotFinally), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A finally clause. */
public interface JotFinally extends JotStatement {
}
