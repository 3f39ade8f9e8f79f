// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotClassSource), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A class of a source file: its members with positions, and the calls that write into it. */
public interface JotClassSource extends JotClass, JotSourceElement, JotCommentable {
    JotSourceFile getDeclaringFile();
    JotMethodSource addMethod(JotMarker marker, boolean before, String returnType, String name);
    JotConstructorSource addConstructor(JotMarker marker, boolean before);
    void addInterface(JotMarker marker, boolean before, String name);
    void setSuperclass(String name);
}
