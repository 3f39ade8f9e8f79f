/*
 * Base for collections of NamedGuard objects: subclasses supply storage through add, elements and
 * contains, while this class keeps a one-way sealed flag and builds the text form from elements.
 */
package app.state;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Holds a collection of NamedGuard objects, e.g. option actions.
 */
public abstract class ActionCollection implements Serializable {
    public static int depth;
    public static int counter;
    public static int entryCount;
    public static int guardCount;
    public static int flag;
    public static int loopFlag;
    public static int _block;
    private boolean sealed;

    public abstract void add(NamedGuard guard);

    public abstract Enumeration elements();

    public abstract boolean contains(NamedGuard guard);

    public boolean isSealed() {
        return this.sealed;
    }

    /**
     * Nothing in this class clears the flag again once it is set.
     */
    public void seal() {
        this.sealed = true;
    }

    public String toString() {
        Enumeration e = elements();
        StringBuffer adj = new StringBuffer();
        adj.append(new StringBuffer()
                .append(super.toString())
                .append(" (\n")
                .toString()
        );

        // Each element goes on its own line after one space, between the inherited object text
        // with " (" and a closing ")".
        while (e.hasMoreElements())
            try {
                adj.append(" ");

                adj.append(e.nextElement().toString());

                adj.append("\n");
            } catch (NoSuchElementException e1) {
            }
        adj.append(")\n");

        return adj.toString();
    }
}
