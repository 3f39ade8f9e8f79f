/*
 * Orders DocTags by the sort position of their kind in one owner type's forward map, which is
 * fetched once at construction. Kinds missing from that map sort last, and any argument that is
 * not a DocTag throws IllegalArgumentException.
 */
package app.doc.tags;

import java.util.Map;

public class TypeComparator implements java.util.Comparator {
	protected Map indexMap;

	public TypeComparator(int type) {
		indexMap = TagRegistry.getIndexMap(type);
	}

	public int compare(Object o1, Object o2) {
		if ((o1 instanceof DocTag) && (o2 instanceof DocTag)) {
			int id1 = indexOf((DocTag) o1);
			int id2 = indexOf((DocTag) o2);

			return ((id1 > id2) ? 1 : ((id1 == id2) ? 0 : -1));
		}
		throw new IllegalArgumentException("Type is unsupported.");
	}

	public int indexOf(DocTag item) {
		Integer result = null;

		if (indexMap != null) {
			Integer key = new Integer(item.getKind());

			result = (Integer) indexMap.get(key);
		}
		// Integer.MAX_VALUE puts unknown kinds after all known ones. Tags with equal positions
		// compare as 0.
		return ((result != null) ? result.intValue() : Integer.MAX_VALUE);
	}
}
