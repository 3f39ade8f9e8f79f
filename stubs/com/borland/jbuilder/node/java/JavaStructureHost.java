// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.node.java.JavaStructureHost), written from the plug-in's calls.
package com.borland.jbuilder.node.java;

/** Receives the elements of a structure as a nested sequence. */
public interface JavaStructureHost {
    void newElement(JavaStructureElement element);

    void endElement();

    void suspend();

    void resume();
}
