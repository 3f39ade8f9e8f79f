package opentools.config;

import app.state.ActionGroup2;
import app.state.NamedGuard;

/**
 * Group of configurations that only accepts ReadOnlyConfig entries.
 */
public final class ConfigRegistry extends ActionGroup2 {

    public static boolean trackingEnabled;

    /**
     * Adds the given option to the registry if it is a ReadOnlyConfig;
     * other options are ignored.
     */
    public final void add(NamedGuard option) {
        // Only ReadOnlyConfig entries are stored; any other option, including null, is dropped
        // silently without an error.
        if (option instanceof ReadOnlyConfig) {
            super.add(option);
        }
    }
    
    /**
     * This does a test if the config registry already contains the
     * configuration indicated.
     */
    public boolean containsConfig(NamedGuard option) {
        return contains(option);
    }

}
