// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotBreak), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A break statement. */
public interface JotBreak extends JotStatement {
}
