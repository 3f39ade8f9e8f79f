// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotMethodSource), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** A method of a source file, with its body; the calls that change its declaration. */
public interface JotMethodSource extends JotMethod, JotSourceElement {
    JotCodeBlock getCodeBlock();
    void setModifiers(int modifiers);
    JotParameterDeclaration addParameter(JotMarker marker, boolean before, String type, String name);
    void setParameterText(String text);
    void addThrowSpecifier(JotMarker marker, boolean before, String name);
}
