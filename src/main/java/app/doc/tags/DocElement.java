package app.doc.tags;

import app.html.ExtendedTextPane;
import app.model.token.Identified;

import java.util.Iterator;
import java.util.List;

/**
 * The JavaDoc comment of one element: its tags, its owner and the tables of
 * which tag kinds (TagConstants) each element type takes.
 * Element types: 0 overview, 1 package, 2 class, 3 field, 4 method, 5 other.
 */
public interface DocElement {
    /** The tag kinds shown in a panel of their own, in display order. */
    int[] blockTags = {2, 0, 13, 5, 6, 12, 3, 7, 11, 1, 8, 9, 10, 14};

    /** The tag kinds each element type takes, in display order. */
    int[] ZERO_TYPES = {2, 0, 13, 7, 11, 14};
    int[] ONE_TYPES = {2, 0, 13, 7, 11, 1, 8, 14};
    int[] TWO_TYPES = {2, 0, 13, 7, 11, 1, 8, 14};
    int[] THREE_TYPES = {2, 7, 11, 1, 8, 10, 14};
    int[] FOUR_TYPES = {2, 5, 6, 12, 3, 7, 11, 1, 9, 0, 14};
    int[] FIVE_TYPES = {2, 0, 1, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /** The tag kinds added empty to a method comment (dropped when not applicable). */
    int[] REVERSE_FOUR = {2, 5, 6, 3};
    int[] REVERSE_DEFAULT = {2};

    /** Known tag kinds, and the deprecated ones. */
    int[] VALID_IDS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    int[] FLAGGED_IDS = {3};

    /** Tag kinds that may appear more than once in a comment. */
    int[] MULTIPLE_IDS = {0, 3, 5, 7, 10, 12, 14};

    void addItem(DocTag item);

    void removeItem(DocTag item);

    void clearItems();

    int computeFlags();

    int getEntryCount();

    Iterator getEntryKeys();

    int getFilteredCount();

    Iterator getFilteredKeys();

    Theme getStyle();

    void setStyle(Theme style);

    Identified getOwner();

    void setOwner(Identified owner);

    String formatNames(int type);

    DocTag findByTarget(ExtendedTextPane target);

    DocTag getByName(String name);

    int size();

    Iterator sortedIterator();

    List getItems();

    int getType();

    boolean hasType(int tag);

    boolean isValid(int tag);

    boolean isDeprecated(int tag);

    boolean isFiltered(int tag);

    boolean isSkipped(int tag);

    /** Whether a tag of the kind starts with a name (a parameter or an exception). */
    boolean takesValue(int tag);

    boolean allowsMultiple(int tag);

    void addEntryFor(DocTag tag, ExtendedTextPane reference);

    void addEntryByName(String key, ExtendedTextPane reference);
}
