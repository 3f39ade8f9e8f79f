// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.dataset.db.StringKeyElement), written from the plug-in's calls.
package com.borland.primetime.help.dataset.db;

/** A key column holding a string. */
public class StringKeyElement extends KeyElement {
}
