// Stand-in for the JBuilder OpenTools API (com.borland.compiler.interfaces.Storage), written from the plug-in's calls.
package com.borland.compiler.interfaces;

/** A source the compiler reads (the plug-in only passes it along). */
public interface Storage {
}
