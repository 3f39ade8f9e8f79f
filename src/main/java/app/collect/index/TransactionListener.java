package app.collect.index;

import java.util.EventListener;
import java.util.List;

/**
 * Transaction listener interface.
 */
public interface TransactionListener extends EventListener {


    /**
     * Objects added callback.
     *
     * @param objs Added objects.
     */
    void onAdded(List objs);

    /**
     * Objects replaced callback.
     *
     * @param olds Old objects.
     * @param news New objects.
     */
    void onReplaced(List olds, List news);

    /**
     * Objects removed callback.
     * @param objs Removed objects.
     */
    void onRemoved(List objs);
}
