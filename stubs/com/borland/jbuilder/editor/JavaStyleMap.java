// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.editor.JavaStyleMap), written from the plug-in's calls.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;

/** The style map of Java source (its doc comment tags have style 31). */
public class JavaStyleMap extends BasicStyleMap {
}
