/*
 * Remembers option actions that fired a change and later copies their selections onto matching
 * actions of a group. Entries arrive only through propertyChange, so the cache must be listening
 * on those actions before restoreFrom finds anything.
 */
package app.state;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps changed option actions by hash code and restores their selections
 */
public class ActionCache implements PropertyChangeListener, Serializable {
    /**
     * Hash code to the action object itself, so restoreFrom reads each selection as it stands at
     * that moment; a later event with the same key replaces the entry.
     */
    protected HashMap entries;

    public ActionCache() {
        this.entries = new HashMap(0);
    }

    public final void restoreFrom(ActionGroup2 group) {
        Iterator i = group.getActions().iterator();

        while (i.hasNext()) {
            Object action = i.next();

            if ((action instanceof OptionAction)) {
                OptionAction opt = (OptionAction) action;
                Integer key = new Integer(opt.hashCode());

                if (this.entries.containsKey(key))
                    opt.setSelection(((OptionAction) this.entries.get(key)).getDetail());
            }
        }
    }

    public final void clear() {
        this.entries.clear();
    }

    public final boolean hasEntries() {
        return !this.entries.isEmpty();
    }

    public final void propertyChange(PropertyChangeEvent event) {
        Object src = event.getSource();

        if ((src instanceof OptionAction)) {
            this.entries.put(new Integer(src.hashCode()), src);
        }
    }
}
