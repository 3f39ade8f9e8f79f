// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotCommentable), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A container (file, class body, code block) whose elements may carry comments and blank lines. */
public interface JotCommentable {
    JotComment getComment(JotMarker marker, boolean before);
    void removeComment(JotComment comment);
    void addBlankLine(JotMarker marker, boolean before);
    JotComment addComment(JotMarker marker, boolean before, int type, String text);
}
