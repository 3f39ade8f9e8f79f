package opentools.tasks;

/**
 * Interface for unique keys.
 */

public interface Keyed {
    /**
     * Returns the resolved file name. GeneralTask derives it from its URL on first use.
     */
    String getFileName();
}
