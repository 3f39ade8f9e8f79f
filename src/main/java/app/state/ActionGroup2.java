package app.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * A collection of NamedGuard entries; a guard is contained when some entry covers it.
 * Once finished (sealed) it takes no more entries.
 */
public class ActionGroup2 extends ActionCollection {
    private final ArrayList actions = new ArrayList();

    public synchronized void add(NamedGuard guard) {
        if (!isSealed()) {
            actions.add(guard);
        }
    }

    public synchronized Enumeration elements() {
        return Collections.enumeration(new ArrayList(actions));
    }

    public synchronized boolean contains(NamedGuard guard) {
        for (int i = 0; i < actions.size(); i++) {
            if (((NamedGuard) actions.get(i)).covers(guard)) {
                return true;
            }
        }
        return false;
    }

    public synchronized Collection getActions() {
        return new ArrayList(actions);
    }

    public void addConfig(NamedGuard guard) {
        add(guard);
    }

    public void finish() {
        seal();
    }

    public boolean isEnabled(NamedGuard guard) {
        return contains(guard);
    }
}
