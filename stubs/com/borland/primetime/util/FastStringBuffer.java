// Stand-in for the JBuilder OpenTools API (com.borland.primetime.util.FastStringBuffer), written from the plug-in's calls.
package com.borland.primetime.util;

/** An unsynchronized string buffer. */
public class FastStringBuffer {

    private final StringBuilder text;

    public FastStringBuffer() {
        text = new StringBuilder();
    }

    public FastStringBuffer(String start) {
        text = new StringBuilder(start);
    }

    public FastStringBuffer append(String s) {
        text.append(s);
        return this;
    }

    public FastStringBuffer append(char c) {
        text.append(c);
        return this;
    }

    public FastStringBuffer append(int i) {
        text.append(i);
        return this;
    }

    public FastStringBuffer append(Object o) {
        text.append(o);
        return this;
    }

    public int length() {
        return text.length();
    }

    public void setLength(int length) {
        text.setLength(length);
    }

    public char charAt(int index) {
        return text.charAt(index);
    }

    public String toString() {
        return text.toString();
    }
}
