// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.Ident), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** A name in the front end's tree. */
public class Ident extends IdRef {
}
