package app.collect.index;

import java.util.List;

/**
 * Provides a fixed list on behalf of a DelegatingList.
 */
class ListHolderAlt implements ListProvider {
    /**
     * The owning list.
     */
    private final DelegatingList owner;

    /**
     * The provided list.
     */
    private final List list;

    /**
     * The given list is kept as is; getList returns this same instance on every call.
     */
    ListHolderAlt(DelegatingList owner, List backingList) {
        this.owner = owner;
        this.list = backingList;
    }

    /**
     * Returns the provided list.
     */
    public List getList() {
        return list;
    }
}
