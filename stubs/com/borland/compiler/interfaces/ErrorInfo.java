// Stand-in for the JBuilder OpenTools API (com.borland.compiler.interfaces.ErrorInfo), written from the plug-in's calls.
package com.borland.compiler.interfaces;

/** One message of the compiler front end. */
public interface ErrorInfo {
    int getNumber();

    String getMessage();

    String getHelpContext();
}
