package app.util;

/**
 * The keyed collection marker. All elements of which could be
 * found by the key.
 */
public interface KeyedCollection  extends Marker, KeyedList {
}
