// Stand-in for the old javac (com.sun.tools.javac.v8.util.List), written from the plug-in's calls.
package com.sun.tools.javac.v8.util;

/** The old javac's linked list: the empty list has a null tail. */
public class List {
    public Object head;
    public List tail;

    public List(Object head, List tail) {
        this.head = head;
        this.tail = tail;
    }

    public static List make() {
        return new List(null, null);
    }

    /** Builds a list of the elements of a java.util.List. */
    public static List make(java.util.List items) {
        List l = make();
        for (int i = items.size() - 1; i >= 0; i--) {
            l = new List(items.get(i), l);
        }
        return l;
    }

    public boolean isEmpty() {
        return tail == null;
    }

    public boolean nonEmpty() {
        return tail != null;
    }

    public int length() {
        int n = 0;
        for (List l = this; l.tail != null; l = l.tail) {
            n++;
        }
        return n;
    }

    public Object last() {
        Object o = null;
        for (List l = this; l.tail != null; l = l.tail) {
            o = l.head;
        }
        return o;
    }

    public Object[] toArray(Object[] a) {
        int n = length();
        if (a.length < n) {
            a = (Object[]) java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), n);
        }
        int i = 0;
        for (List l = this; l.tail != null; l = l.tail) {
            a[i++] = l.head;
        }
        return a;
    }
}
