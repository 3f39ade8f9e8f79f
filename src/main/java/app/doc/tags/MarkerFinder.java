package app.doc.tags;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The tag kinds whose text starts with a name: @exception, @param, @throws.
 */
class MarkerFinder {
    static final Set namedKinds = new HashSet(Arrays.asList(new Integer[] {
        new Integer(TagConstants.exceptionKind), new Integer(TagConstants.parametersKind),
        new Integer(TagConstants.throwsKind2)}));
}
