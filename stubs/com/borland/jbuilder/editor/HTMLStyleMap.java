// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.HTMLStyleMap), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;

/** The style map of the markup kits (tags, attributes, text). */
public class HTMLStyleMap extends BasicStyleMap {
}
