/*
 * Maps a subclass's ordered keys onto bits of a long selection mask, bit i meaning key i is
 * selected, and converts between that mask, value arrays and comma-separated strings. Every
 * selection change passes through setSelectionMask, which checks the range and the exclusive rule
 * and then notifies listeners. A static registry maps names to collection classes, and fromString
 * rebuilds an action from its toString text.
 */
package app.state;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.security.InvalidParameterException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Maps option keys to and from the bits of a long selection mask. A subclass
 * of ActionCollection may be registered for a key and created through
 * {@link #newCollection(String)}.
 *
 * <p/>
 * An OptionAction holds a list of option keys and the current option
 * selection(s). A selected option is represented by setting its bit to 1,
 * an unselected one by setting its bit to 0.
 * </p>
 *
 * @see ActionCollection
 */
public abstract class OptionAction extends NamedGuard implements Cloneable, Comparable {
    public static final String ACTIONS_PROPERTY = "actions";
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    static final long serialVersionUID = 1L;
    /**
     * Name handed from fromString to the no-argument constructor; it is set and cleared only
     * inside that synchronized method.
     */
    private static String pendingName = null;
    private static Hashtable registry = new Hashtable();
    protected long selectionMask = 0L;
    protected int priority = 0;
    protected boolean exclusive = false;
    /**
     * Copy-on-write: add and remove replace the Vector rather than change it, so firing walks a
     * stable list. Being transient, it is null after deserialization and events then go nowhere.
     */
    private transient Vector listeners;

    public OptionAction(String name, String[] values) {
        super(name);
        setSelectedValues(values);
    }

    public OptionAction(String name, String selection) {
        super(name);
        setSelection(selection);
    }

    public OptionAction(String name, long mask) {
        super(name);
        setSelectionMask(mask);
    }

    public OptionAction(String name) {
        super(name);
    }

    public OptionAction() {
        super(pendingName);
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        Vector l = this.listeners == null ? new Vector(2) : (Vector) this.listeners.clone();

        if (!l.contains(listener)) {
            l.addElement(listener);
            this.listeners = l;
        }
    }

    /**
     * Builds a mask by setting bit j for each value equal to key j. With keys {"a","b","c"},
     * values {"a","c"} give 1|4 = 5. Missing keys throw; null values give 0; a value matching no
     * key throws with that value's text.
     */
    protected long toMask(Object[] values) throws InvalidParameterException {
        Object[] keys = getKeys();

        if (keys == null) {
            throw new InvalidParameterException();
        }

        long val = 0L;

        if (values == null) {
            return val;
        }

        for (int i = 0; i < values.length; i++) {
            long oldVal = val;

            for (int j = 0; j < keys.length; j++) {
                if (values[i].equals(keys[j])) {
                    val |= 1 << j;
                }
            }

            if (oldVal == val)
                throw new InvalidParameterException(values[i].toString());
        }

        return val;
    }

    /**
     * Splits on commas and feeds the tokens to toMask, so "a,c" gives 5 with the keys above and a
     * null string gives 0.
     */
    protected long maskFromString(String selection) throws InvalidParameterException {
        if (selection == null) {
            return 0L;
        }

        StringTokenizer tok = new StringTokenizer(selection, ",");
        Object[] keys = new Object[tok.countTokens()];
        int i = 0;

        while (tok.hasMoreElements()) {
            keys[(i++)] = tok.nextElement();
        }

        return toMask(keys);
    }

    public Object clone() {
        Object out;

        try {
            out = super.clone();
        } catch (Exception e) {
            out = null;
        }

        return out;
    }

    /**
     * Orders by priority, then by name when both names are present; any object that is not an
     * OptionAction makes this one greater.
     */
    public int compareTo(Object object) {
        int out = 1;

        if ((object instanceof OptionAction)) {
            OptionAction opt = (OptionAction) object;

            out = this.priority - opt.getPriority();

            if ((out == 0) && (getName2() != null) && (opt.getName2() != null)) {
                out = getName2().compareTo(opt.getName2());
            }
        }

        return out;
    }

    /**
     * Equal means same runtime class and same mask; the name is not compared.
     */
    public boolean equals(Object object) {
        boolean out;

        if (object == this)
            out = true;
        else if ((object == null) || (object.getClass() != getClass()))
            out = false;
        else {
            out = getSelectionMask() == ((OptionAction) object).getSelectionMask();
        }

        return out;
    }

    /**
     * Every listener is called with property name "actions", the same text as ACTIONS_PROPERTY,
     * even when old and new values are equal.
     */
    protected void firePropertyChange(Object oldValue, Object newValue) {
        if (this.listeners != null) {
            PropertyChangeEvent e = new PropertyChangeEvent(this, "actions", oldValue, newValue);
            Vector l = this.listeners;
            int cnt = l.size();

            for (int i = 0; i < cnt; i++)
                ((PropertyChangeListener) l.elementAt(i)).propertyChange(e);
        }
    }

    public int getSlotFor(int index) {
        return -1;
    }

    /**
     * Reverses the mask into keys joined by commas in key order: mask 5 with keys {"a","b","c"}
     * gives "a,c"; no keys or no set bits give an empty string.
     */
    public String getDetail() {
        Object[] keys = getKeys();
        StringBuffer buf = new StringBuffer();

        if (keys != null) {
            int i = 0;

            while (i < keys.length) {
                long mask = 1 << i;

                if ((this.selectionMask & mask) == mask) {
                    if (buf.length() > 0) {
                        buf.append(",");
                    }

                    buf.append(keys[i].toString());
                }

                i++;
            }
        }

        return buf.toString();
    }

    public abstract Object[] getKeys();

    /**
     * Synchronized because pendingName is static state shared by every call. Text "(x.Sub width
     * a,c)" yields class x.Sub, name width and selection "a,c"; fewer than two tokens throws, and
     * any later failure is printed and rethrown as InvalidParameterException.
     */
    public static synchronized OptionAction fromString(String text) throws InvalidParameterException {
        OptionAction action = null;

        if (text == null) {
            throw new InvalidParameterException(text);
        }

        StringTokenizer tok = new StringTokenizer(text, "() ");

        if (tok.countTokens() < 2) {
            throw new InvalidParameterException(text);
        }

        try {
            Class type = Class.forName(tok.nextToken());
            pendingName = tok.nextToken();
            // The instance receives pendingName only if the subclass's no-argument constructor
            // chains to OptionAction(), and newInstance needs such an accessible constructor.
            action = (OptionAction) type.newInstance();

            if (tok.hasMoreTokens())
                action.setSelection(tok.nextToken());
        } catch (Throwable e) {
            e.printStackTrace(System.err);
            throw new InvalidParameterException(text);
        } finally {
            pendingName = null;
        }

        return action;
    }

    /**
     * Matches only when the whole detail equals one key, in practice a single selected key; none
     * or several selected give null. The label is taken at the same index as the matching key.
     */
    public final String getSelectedLabel() {
        Object[] keys = getKeys();
        String detail = getDetail();

        for (int i = 0; i < keys.length; i++) {
            if (detail.equals(keys[i])) {
                return getLabels()[i].toString();
            }
        }

        return null;
    }

    public abstract Object[] getLabels();

    public Class getRegisteredClass() {
        String key = getName2();

        return registry.containsKey(key) ? (Class) registry.get(key) : null;
    }

    public int getStateCount() {
        return 2;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getSelectionMask() {
        return this.selectionMask;
    }

    public static ActionCollection newCollection(String key) {
        ActionCollection out = null;

        try {
            if (registry.containsKey(key)) {
                out = (ActionCollection) ((Class) registry.get(key)).newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }

        return out;
    }

    /**
     * Built from class name and name only, so the value stays the same whatever the selection;
     * ActionCache relies on this to match actions across changes.
     */
    public int hashCode() {
        return getClass().getName().hashCode() + getName2().hashCode();
    }

    /**
     * Apart from identity, only an exclusive action with the same name covers another, and only
     * when its mask is numerically at least the other's; non-exclusive actions never cover a
     * different object.
     */
    public boolean covers(NamedGuard other) {
        boolean out;

        if (other == this) {
            out = true;
        } else {
            if ((other == null) || (!(other instanceof OptionAction)) || (!getName2().equals(other.getName2()))) {
                out = false;
            } else {
                if (isExclusive())
                    out = getSelectionMask() >= ((OptionAction) other).getSelectionMask();
                else {
                    out = false;
                }
            }
        }

        return out;
    }

    public boolean isExclusive() {
        return this.exclusive;
    }

    public ActionCollection getCollection() {
        return newCollection(getName2());
    }

    /**
     * Sets the ActionCollection class that newCollection and getCollection instantiate for this
     * key; a later call with the same key replaces it.
     */
    public static void register(String key, Class type) {
        registry.put(key, type);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        if ((this.listeners != null) && (this.listeners.contains(listener))) {
            Vector l = (Vector) this.listeners.clone();
            l.removeElement(listener);
            this.listeners = l;
        }
    }

    public void setSelectedValues(Object[] values) throws InvalidParameterException {
        setSelectionMask(toMask(values));
    }

    public void setSelectionMask(long mask) throws InvalidParameterException {
        // Accepts 0 up to 2^n - 1 for n keys: with three keys, 7 passes and 8 throws. An exclusive
        // action also rejects more than one set bit, so 5 (a and c) throws there.
        if ((getKeys() != null) && (mask < 1 << getKeys().length) && (mask >= 0L)) {
            if (isExclusive()) {
                int exclusiveCount = 0;

                for (int i = 0; i < getKeys().length; i++) {
                    int exclusiveMask = 1 << i;

                    if ((mask & exclusiveMask) == exclusiveMask) {
                        exclusiveCount++;
                    }

                    if (exclusiveCount > 1) {
                        throw new InvalidParameterException(new Long(mask).toString());
                    }
                }
            }

            long old = this.selectionMask;
            this.selectionMask = mask;

            firePropertyChange(new Long(old), new Long(this.selectionMask));
        } else {
            throw new InvalidParameterException(new Long(mask).toString());
        }
    }

    public void setSelection(String selection) throws InvalidParameterException {
        setSelectionMask(maskFromString(selection));
    }

    protected void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
