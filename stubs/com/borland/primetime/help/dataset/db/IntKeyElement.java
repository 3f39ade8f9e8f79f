// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.dataset.db.IntKeyElement), written from the plug-in's calls.
package com.borland.primetime.help.dataset.db;

/** A key column holding an int. */
public class IntKeyElement extends KeyElement {
}
