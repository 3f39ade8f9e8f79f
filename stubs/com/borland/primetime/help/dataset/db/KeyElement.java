// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.dataset.db.KeyElement), written from the plug-in's calls.
package com.borland.primetime.help.dataset.db;

/** One column of a B-tree key. */
public abstract class KeyElement {
}
