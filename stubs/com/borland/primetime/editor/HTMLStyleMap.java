// Stand-in for the JBuilder OpenTools API (com.borland.primetime.editor.HTMLStyleMap), written from the plug-in's calls.
package com.borland.primetime.editor;

/** The style map of the markup kits (tags, attributes, text). */
public class HTMLStyleMap extends BasicStyleMap {
}
