// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotImport), written from the plug-in's calls.
package com.borland.jbuilder.jot;

/** An import declaration. */
public interface JotImport extends JotSourceElement {
    String getName();
    String getPackage();
    String getClassName();
}
