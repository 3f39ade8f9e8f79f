// Stand-in for the JBuilder OpenTools API (com.borland.compiler.frontend.StdClassFile), written from the plug-in's calls.
package com.borland.compiler.frontend;

/** The compiler's reader of class files; the stand-in front end reads only source text. */
public class StdClassFile {
}
