package app.collect.index;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A java list that just delegates every method call to a delegate list
 * instance.
 */
public abstract class DelegatingList implements java.util.List, Cloneable, Serializable {

    /** List instance wrapped into a delegate interface. */
    protected ListProvider delegate = null;


	/**
     * Default constructor.
     */
    public DelegatingList() {
    }


    /**
     * Constructor with instance of a list passed.
     *
     * @param impl Instance of java list to use.
     */
    public DelegatingList(List impl) {
        // Wraps the list in a holder that is also given this instance; the list itself is used in
        // place, not copied here.
        this.delegate = new ListHolder(this, impl);
    }


    /**
     * Constructor with an instance of a list provider.
     *
     * @param provider Instance of java list provider.
     */
    public DelegatingList(ListProvider provider) {
        this.delegate = provider;
    }


    /**
     * @see java.util.List#contains(java.lang.Object)
     */
    public boolean contains(Object arg0) {
        return getList().contains(arg0);
    }


    /**
     * @see java.util.List#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection arg0) {
        return getList().containsAll(arg0);
    }


    /**
     * @see java.util.List#get(int)
     */
    public Object get(int arg0) {
        return getList().get(arg0);
    }


    /**
     * Get the java list delegate.
     *
     * @return Java list instance.
     */
    public List getList() {
        // Only the default constructor leaves the delegate null. In that case every delegating
        // method except iterator() throws a NullPointerException, so a list must be set before
        // use.
        if (delegate == null) {
            return null;
        }

        return delegate.getList();
    }


    /**
     * @see java.util.List#indexOf(java.lang.Object)
     */
    public int indexOf(Object arg0) {
        return getList().indexOf(arg0);
    }


    /**
     * @see java.util.List#isEmpty()
     */
    public boolean isEmpty() {
        return getList().isEmpty();
    }


    /**
     * @see java.util.List#iterator()
     */
    public Iterator iterator() {
        // This is the only method that tolerates a missing delegate; it returns an empty iterator
        // instead. getList() is called twice, so a provider that returns different lists could
        // hand back a different list than the one tested.
        if (getList() != null) {
            return getList().iterator();
        } else {
            return Collections.EMPTY_LIST.iterator();
        }
    }


    /**
     * @see java.util.List#lastIndexOf(java.lang.Object)
     */
    public int lastIndexOf(Object arg0) {
        return getList().lastIndexOf(arg0);
    }


    /**
     * @see java.util.List#listIterator(int)
     */
    public ListIterator listIterator(int arg0) {
        return getList().listIterator(arg0);
    }


    /**
     * @see java.util.List#listIterator()
     */
    public ListIterator listIterator() {
        return getList().listIterator();
    }


    /**
     * Replaces the delegate with the passed list.
     *
     * @param impl Instance of java list to use.
     */
    public void setList(List impl) {
        // Replaces the whole provider; any provider passed to a constructor is dropped.
        this.delegate = new ListHolderAlt(this, impl);
    }


    /**
     * @see java.util.List#size()
     */
    public int size() {
        return getList().size();
    }


    /**
     * @see java.util.List#subList(int, int)
     */
    public List subList(int arg0, int arg1) {
        return getList().subList(arg0, arg1);
    }


    /**
     * @see java.util.List#toArray(java.lang.Object[])
     */
    public Object[] toArray(Object[] arg0) {
        return getList().toArray(arg0);
    }


    /**
     * @see java.util.List#toArray()
     */
    public Object[] toArray() {
        return getList().toArray();
    }
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 1;
    /** When non-zero, dispatch loops run their first pass without the bounds check. */
    public static int dispatchCount;
}
