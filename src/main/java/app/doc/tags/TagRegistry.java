/*
 * Holds the documentation tags of one owner and checks them against that owner's kind. Static
 * tables are filled once when the class loads. They map each owner type (0 to 5, chosen by getType
 * from the owner's class) to the tag kinds it allows and to their sort positions, and
 * sortedIterator and TypeComparator order tags by these. computeFlags walks a method owner's
 * sorted tags, records each problem name in the shared entries set and returns a bit mask, which
 * formatNames and getNamesOfType read back later. getFilteredMap trims the per-type tag list to
 * what the owner's signature can use.
 */
package app.doc.tags;

import app.flags.BitFlags;
import app.html.ExtendedTextPane;
import app.model.token.ClassDescriptor;
import app.model.token.Described;
import app.model.token.Identified;
import app.model.token.MemberDescriptor;
import app.model.token.MethodDescriptor;
import app.util.HashedList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagRegistry implements DocElement {
	/**
	 * Static tables keyed by owner type, shared by every registry and filled by the static block
	 * below, so an instance must copy one before changing it.
	 */
	public static HashMap forwardIndexMaps = new HashMap();
	public static HashMap reverseIndexMaps = new HashMap();
	public static HashSet validTypes = new HashSet();
	public static HashSet knownTypes = new HashSet();

	static {
		// Runs once at class load. Each type 0 to 5 gets a forward map from tag kind to sort
		// position. Type 4 gets its own reverse list, and the other types share REVERSE_DEFAULT.
		registerIndexes(0, DocElement.ZERO_TYPES);
		registerIndexes(1, DocElement.ONE_TYPES);
		registerIndexes(2, DocElement.TWO_TYPES);
		registerIndexes(3, DocElement.THREE_TYPES);
		registerIndexes(4, DocElement.FOUR_TYPES);
		registerIndexes(5, DocElement.FIVE_TYPES);
		registerReverseIndexes(4, DocElement.REVERSE_FOUR);
		registerReverseIndexes(0, DocElement.REVERSE_DEFAULT);
		registerReverseIndexes(1, DocElement.REVERSE_DEFAULT);
		registerReverseIndexes(2, DocElement.REVERSE_DEFAULT);
		registerReverseIndexes(3, DocElement.REVERSE_DEFAULT);
		registerReverseIndexes(5, DocElement.REVERSE_DEFAULT);
		// The counter advances inside the body. Each id is boxed into the set that isValid reads,
		// and the next loop fills the set that isDeprecated reads.
		for (int i = 0; i < DocElement.VALID_IDS.length;) {
			validTypes.add(new Integer(VALID_IDS[i++]));
		}
		for (int i = 0; i < DocElement.FLAGGED_IDS.length; ) {
			knownTypes.add(new Integer(FLAGGED_IDS[i++]));
		}
	}

	protected static final int[] typeIds = new int[] {
		4, 8, 64, 128, 512, 1024
	};
	/**
	 * Tags keyed by their id through TagKeyExtractor; getItems hands out this same list.
	 */
	protected HashedList items;
	protected Theme style;
	protected Identified owner = null;
	/**
	 * Problem names found by the latest computeFlags run, stored as TypedName pairs of flag bit
	 * and name.
	 */
	protected HashSet entries;

	/**
	 * Both constructors start with no owner and no style, so getType gives 5 and getStyle gives
	 * the default until these are set.
	 */
	public TagRegistry(int capacity) {
		style = null;
		entries = new HashSet();
		items = new HashedList(capacity, new TagKeyExtractor());
	}

	public TagRegistry() {
		style = null;
		entries = new HashSet();
		items = new HashedList(new TagKeyExtractor());
	}

	/**
	 * Throws on a second add of an item the list already contains, instead of keeping two.
	 */
	public void addItem(DocTag item) {
		if (!items.contains(item)) {
			items.add(item);
		} else {
			throw new IllegalStateException("Substance: " + item +
					" already present");
		}
	}

	// Checks the tags of a method against its signature and returns the problem flags.
	public int computeFlags() {
		int flags = 0;
		int type = getType();
		Set entries = getEntries();

		// The entries set is rebuilt on each call, so it holds only the latest check. An owner
		// that is not a method (type 4) leaves it empty and gets 0.
		entries.clear();
		if (type == 4) {
			Identified owner = getOwner();

			if ((owner != null) && (owner instanceof MethodDescriptor)) {
				MethodDescriptor method = (MethodDescriptor) owner;
				String[] paramTypes = method.getParamTypes();
				String[] exceptions = method.getExceptions();
				HashSet paramNames = new HashSet(2);
				HashSet exceptionNames = new HashSet(2);
				String name;
				boolean hasTypeTag = false;

				// Tags are visited in sorted order, so the first tag with a given name counts as
				// the original and only later ones are flagged as duplicates.
				for (Iterator iter = sortedIterator(); iter.hasNext(); ) {
					DocTag tag = (DocTag) iter.next();
					int kind = tag.getKind();

					// return tag
					if (kind == 6) {
						// A return tag sets 16 on a varargs method or 32 on a void one, and in
						// every case counts as present for the final check.
						if (method.isVarargs()) {
							flags = BitFlags.setBits(flags, 16);
						} else if (method.isVoid()) {
							flags = BitFlags.setBits(flags, 32);
						}
						hasTypeTag = true;
					}
					// exception tags
					if ((kind == 3) || (kind == 12)) {
						name = tag.getName();
						// An exception tag with no name, or on a method declaring no exceptions,
						// sets 4. For example, with declared {"IOException"} and two IOException
						// tags, the first is recorded and the second sets 128.
						if ((exceptions == null) || (name == null)) {
							flags = BitFlags.setBits(flags, 4);
							entries.add(new TypedName(4, name));
						} else {
							if (exceptionNames.contains(name)) {
								flags = BitFlags.setBits(flags, 128);
								entries.add(new TypedName(
										128, name));
							} else if (!containsString(exceptions, name)) {
								flags = BitFlags.setBits(flags, 4);
								entries.add(new TypedName(4, name));
							}
							// The name is recorded even when flagged, so the pass below does not
							// also report it as undocumented.
							exceptionNames.add(name);
						}
					}
					// parameter tags
					if (kind == 5) {
						name = tag.getName();
						// Parameter tags follow the same scheme as exception tags, checked against
						// the names from getParamTypes: 8 for no match, 64 for a repeat.
						if ((paramTypes == null) || (name == null)) {
							flags = BitFlags.setBits(flags, 8);
							entries.add(new TypedName(8, name));
						} else {
							if (paramNames.contains(name)) {
								flags = BitFlags.setBits(flags, 64);
								entries.add(new TypedName(
										64, name));
							} else if (!containsString(paramTypes, name)) {
								flags = BitFlags.setBits(flags, 8);
								entries.add(new TypedName(8, name));
							}
							paramNames.add(name);
						}
					}
				}
				// Second pass: each declared exception without a tag sets 1024, and each entry of
				// getParamTypes without a tag sets 512.
				if (exceptions != null) {
					for (int i = 0; i < exceptions.length; ++i) {
						name = exceptions[i];
						if (!exceptionNames.contains(name)) {
							flags = BitFlags.setBits(flags, 1024);
							entries.add(new TypedName(1024, name));
						}
					}
				}
				if (paramTypes != null) {
					for (int i = 0; i < paramTypes.length; ++i) {
						name = paramTypes[i];
						if (!paramNames.contains(name)) {
							flags = BitFlags.setBits(flags, 512);
							entries.add(new TypedName(512, name));
						}
					}
				}
				// A method that is neither varargs nor void and had no return tag gets 256.
				if (!method.isVarargs() && !method.isVoid() && !hasTypeTag) {
					flags = BitFlags.setBits(flags, 256);
				}
			}
		}
		return flags;
	}

	public void clearItems() {
		items.clear();
	}

	/**
	 * Throws IllegalArgumentException for a type outside 0 to 5.
	 */
	protected static Map getIndexMap(int type) {
		checkType(type);
		return (Map) forwardIndexMaps.get(new Integer(type));
	}

	/**
	 * Counts the tag kinds allowed for the owner's type, not the tags held.
	 */
	public int getEntryCount() {
		Map map = getIndexMap(getType());

		return ((map != null) ? map.size() : 0);
	}

	public Iterator getEntryKeys() {
		Map map = getIndexMap(getType());

		return ((map != null) ? (map.keySet().iterator()) :
				Collections.EMPTY_LIST.iterator());
	}

	/**
	 * With no style set, the shared DefaultTagSettings.instance is used.
	 */
	public Theme getStyle() {
		return ((style != null) ? style : DefaultTagSettings.instance);
	}

	public Identified getOwner() {
		return owner;
	}

	protected Set getEntries() {
		return entries;
	}

	/**
	 * Joins the names flagged with the given bit into quoted, comma-separated text. For example,
	 * names a and b under 8 give "a", "b" in set iteration order; no match gives an empty string.
	 */
	public String formatNames(int type) {
		StringBuffer buffer = new StringBuffer();

		for (Iterator iter = getEntries().iterator(); iter.hasNext(); ) {
			TypedName item = (TypedName) iter.next();

			if (item.getType() == type) {
				buffer.append('"').append(item.getName());
				buffer.append("\", ");
			}
		}
		// Drops the comma and space left after the last name.
		if (buffer.length() > 2) {
			buffer.setLength(buffer.length() - 2);
		}
		return buffer.toString();
	}

	public Set getNamesOfType(int type) {
		HashSet result = new HashSet();

		for (Iterator iter = getEntries().iterator(); iter.hasNext(); ) {
			TypedName item = (TypedName) iter.next();

			if (item.getType() == type) {
				result.add(item.getName());
			}
		}
		return result;
	}

	/**
	 * Type 4 works on a copy so the shared static map stays intact. Other types get the shared map
	 * itself, which callers must not change. The cast holds because getType returns 4 only for a
	 * MethodDescriptor owner.
	 */
	protected Map getFilteredMap() {
		int type = getType();
		Map map = (Map) reverseIndexMaps.get(new Integer(type));

		if (type == 4) {
			map = new HashMap(map);
			MethodDescriptor method = (MethodDescriptor) getOwner();

			// For example, a void method with no parameters and no exceptions loses kinds 6, 5, 12
			// and 3.
			if (method.isVarargs() || method.isVoid()) {
				map.remove(new Integer(6));
			}
			int exceptionCount = ((method.getExceptions() != null) ?
					method.getExceptions().length : 0);
			int paramCount = ((method.getParamTypes() != null) ?
					method.getParamTypes().length : 0);

			if (paramCount == 0) {
				map.remove(new Integer(5));
			}
			if (exceptionCount == 0) {
				map.remove(new Integer(12));
				map.remove(new Integer(3));
			}
		}
		return map;
	}

	public int getFilteredCount() {
		Map map = getFilteredMap();

		return ((map != null) ? map.size() : 0);
	}

	public Iterator getFilteredKeys() {
		Map map = getFilteredMap();

		return ((map != null) ? (map.keySet().iterator()) :
				Collections.EMPTY_LIST.iterator());
	}

	/**
	 * Matches by identity against the reference set through addEntryByName. Returns the first hit
	 * in sorted order, or null.
	 */
	public DocTag findByTarget(ExtendedTextPane target) {
		DocTag tag;

		for (Iterator iter = sortedIterator(); iter.hasNext(); ) {
			tag = (DocTag) iter.next();
			if (tag.getReference() == target) {
				return tag;
			}
		}
		return null;
	}

	public DocTag getByName(String name) {
		return (DocTag) ((name != null) ? items.getByKey(name) : null);
	}

	public int size() {
		return items.size();
	}

	/**
	 * Sorts a copy of the items by the owner type's positions, so changing the registry while
	 * iterating does not disturb the iterator.
	 */
	public Iterator sortedIterator() {
		ArrayList list = new ArrayList(items);

		Collections.sort(list, new TypeComparator(getType()));
		return list.iterator();
	}

	public List getItems() {
		return items;
	}

	/**
	 * The checks run in this order and the first match wins, so a method descriptor that is also a
	 * member descriptor still gets 4. No owner, or no match, gives 5.
	 */
	public int getType() {
		Identified owner = getOwner();

		if (owner != null) {
			if (owner instanceof MethodDescriptor)
				return 4;
			if (owner instanceof ClassDescriptor)
				return 2;
			if (owner instanceof MemberDescriptor)
				return 3;
			if (owner instanceof Described)
				return 1;
		}
		return 5;
	}

	/**
	 * Maps each tag kind to its array position, except kind 2, which gets -1 and so sorts ahead of
	 * all others. For example, {5, 2, 6} gives 5 to 0, 2 to -1 and 6 to 2.
	 */
	protected static void registerIndexes(int type, int[] indexes) {
		HashMap map;

		checkType(type);
		map = new HashMap(indexes.length);
		for (int i = 0; i < indexes.length; ++i) {
			int idx = indexes[i];
			map.put(new Integer(idx), new Integer((idx != 2) ? i : -1));
		}
		forwardIndexMaps.put(new Integer(type), map);
	}

	/**
	 * Maps each kind to its array position; getFilteredMap trims the key set of this map.
	 */
	protected static void registerReverseIndexes(int type, int[] indexes) {
		HashMap map;

		checkType(type);
		map = new HashMap(indexes.length);
		for (int i = 0; i < indexes.length; ++i) {
			map.put(new Integer(indexes[i]), new Integer(i));
		}
		reverseIndexMaps.put(new Integer(type), map);
	}

	protected static boolean containsIndex(int type, int index) {
		return getIndexMap(type).containsKey(new Integer(index));
	}

	/**
	 * False for a null name and for a null or empty array.
	 */
	protected static boolean containsString(String[] args, String name) {
		return (((name != null) && (args != null) && (args.length > 0)) ?
				new HashSet(Arrays.asList(args)).contains(name) : false);
	}

	protected boolean hasFiltered(int tag) {
		return getFilteredMap().containsKey(new Integer(tag));
	}

	public boolean hasType(int tag) {
		return containsIndex(getType(), tag);
	}

	public boolean isValid(int tag) {
		return validTypes.contains(new Integer(tag));
	}

	public boolean isDeprecated(int tag) {
		return knownTypes.contains(new Integer(tag));
	}

	public boolean isFiltered(int tag) {
		return hasFiltered(tag);
	}

	/**
	 * A flat style skips every tag, whatever its kind.
	 */
	public boolean isSkipped(int tag) {
		return getStyle().isFlat() || isFiltered(tag);
	}

	public boolean takesValue(int tag) {
		return MarkerFinder.namedKinds.contains(new Integer(tag));
	}

	public boolean allowsMultiple(int tag) {
		for (int i = 0; i < MULTIPLE_IDS.length; i++) {
			if (MULTIPLE_IDS[i] == tag) {
				return true;
			}
		}
		return false;
	}

	public void removeItem(DocTag item) {
		items.remove(item);
	}

	public void setStyle(Theme style) {
		this.style = style;
	}

	public void setOwner(Identified owner) {
		this.owner = owner;
	}

	/**
	 * Looks the tag up again by its id, so a non-null tag that this registry does not hold still
	 * fails.
	 */
	public void addEntryFor(DocTag tag, ExtendedTextPane reference) {
		String key = ((tag != null) ? tag.getId() : null);

		addEntryByName(key, reference);
	}

	/**
	 * Attaches the text pane to the named tag so findByTarget can locate it. A null key or an
	 * unknown name throws IllegalStateException.
	 */
	public void addEntryByName(String key, ExtendedTextPane reference) {
		DocTag tag;

		tag = ((key != null) ? getByName(key) : null);
		if (tag != null) {
			tag.setReference(reference);
		} else {
			throw new IllegalStateException("Substance: " +
					String.valueOf(key) + " not found");
		}
	}

	/**
	 * The owner goes on the first line, then one bracketed tag per line in sorted order.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		Identified owner = getOwner();

		if (owner != null)
			buffer.append(String.valueOf(owner)).append("\n");
		for (Iterator iterator = sortedIterator(); iterator.hasNext(); ) {
			buffer.append('[').append(String.valueOf(iterator.next())).append(']').append("\n");
		}
		return buffer.toString();
	}

	/**
	 * Valid owner types run from 0 to 5, matching the tables built at class load.
	 */
	protected static void checkType(int type) {
		if ((type < 0) || (type > 5)) {
			throw new IllegalArgumentException("Type of substance");
		}
	}
}
