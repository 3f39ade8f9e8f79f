// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotMarker), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** Something with a place in a source file: character offsets into the file text. */
public interface JotMarker {
    int getStartPosition();
    int getEndPosition();
}
