// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.insight.java.SymbolContext), written from the plug-in's calls.
package com.borland.jbuilder.insight.java;

/**
 * The symbol at a place of the source: the class (or package, or keyword) it belongs to and, for a member,
 * the member's name, its class and its parameter types.
 */
public class SymbolContext {
    public String className;
    public String selectMemberName;
    public String selectMemberClass;
    public String[] selectParameters;
    public int line;
    public int column;

    public String toString() {
        return className + (selectMemberName == null ? "" : "." + selectMemberName);
    }
}
