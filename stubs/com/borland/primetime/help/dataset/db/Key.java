// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.dataset.db.Key), written from the plug-in's calls.
package com.borland.primetime.help.dataset.db;

/** A row of a B-tree: its columns are ints or strings; column 0 is what a search matches. */
public class Key implements Comparable, java.io.Serializable {

    public static final int FOUND_EXACT = 0;
    public static final int FOUND_GREATER_THAN = 1;

    final Object[] elements;

    public Key(int columns) {
        elements = new Object[columns];
    }

    Key(Object[] row) {
        elements = (Object[]) row.clone();
    }

    public void setElement(int column, int value) {
        elements[column] = new Integer(value);
    }

    public void setElement(int column, String value) {
        elements[column] = value;
    }

    public int getIntElement(int column) {
        Object value = elements[column];
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getStringElement(int column) {
        Object value = elements[column];
        return value == null ? "" : value.toString();
    }

    public int compareTo(Object other) {
        Object[] them = ((Key) other).elements;
        for (int i = 0; i < elements.length && i < them.length; i++) {
            int c = compare(elements[i], them[i]);
            if (c != 0) {
                return c;
            }
        }
        return elements.length - them.length;
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Integer && b instanceof Integer) {
            return ((Integer) a).compareTo((Integer) b);
        }
        return a.toString().compareTo(b.toString());
    }

    public String toString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < elements.length; i++) {
            text.append(i == 0 ? "" : ";").append(elements[i]);
        }
        return text.toString();
    }
}
