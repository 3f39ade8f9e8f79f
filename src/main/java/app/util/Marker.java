package app.util;

/**
 * Marker interface has no methods but used as the marker of classes
 * which semantic difference is not reflected in implementation.
 */
public interface Marker {
}
