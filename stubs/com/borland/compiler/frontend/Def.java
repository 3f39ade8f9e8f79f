// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.Def), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** A definition: a class, a method or a variable. */
public class Def extends IdRef {
}
