package opentools.clipboard.options;

import java.util.Comparator;

import opentools.insight.assistant.AutoImportPolicy;

/**
 * Orders import policies by short class name, then by full class name.
 */
class PolicyComparator implements Comparator {
    public int compare(Object a, Object b) {
        AutoImportPolicy p = (AutoImportPolicy) a;
        AutoImportPolicy q = (AutoImportPolicy) b;
        int result = String.valueOf(p.getShortClassName()).compareTo(String.valueOf(q.getShortClassName()));
        return result != 0 ? result : String.valueOf(p.getFullClassName()).compareTo(String.valueOf(q.getFullClassName()));
    }
}
