// Stand-in for the JBuilder OpenTools API (com.borland.compiler.interfaces.Log), written from the plug-in's calls.
package com.borland.compiler.interfaces;

/** Where the compiler front end reports its messages. */
public interface Log {
    int nerrors();

    int nwarnings();

    void print(String text);

    void println(String text);

    void printError(Storage file, int pos, ErrorInfo info);

    void printInfo(Storage file, int pos, ErrorInfo info);

    void printWarning(Storage file, int pos, ErrorInfo info);
}
