package app.doc.tags;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the text entries of parsed tag lines; stateFlag is off at rest.
 */
class LinePainter {
    static boolean stateFlag;
    static final List entries = new ArrayList();

    static void addEntry(Object entry) {
        entries.add(entry);
    }
}
