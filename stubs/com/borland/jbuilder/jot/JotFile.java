// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.jot.JotFile), written from the plug-in's calls.
package com.borland.jbuilder.jot;

import com.borland.primetime.vfs.Url;

/** A class file or source file known to the packages. */
public interface JotFile {
    Url getUrl();
    String getName();
    JotPackages getPackageManager();
    String getPackage();
    JotClass[] getClasses();
    JotClass getClass(String name);
}
