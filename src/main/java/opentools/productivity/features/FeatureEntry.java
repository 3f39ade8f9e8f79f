package opentools.productivity.features;

import opentools.config.ReadOnlyConfig;
import opentools.config.codec.TokenRecord;

/**
 * A licensed feature: its name, its level and the key map id of its action.
 */
public class FeatureEntry extends ReadOnlyConfig {
    private byte major;
    private byte minor;
    private String keymapId;
    private TokenRecord record;

    public FeatureEntry(String name, long level, byte major, byte minor, String keymapId, TokenRecord record) {
        super(name, level);
        this.major = major;
        this.minor = minor;
        this.keymapId = keymapId;
        this.record = record;
        markReadOnly();
    }

    public byte getMajor() {
        return major;
    }

    public byte getMinor() {
        return minor;
    }

    public String getKeymapId() {
        return keymapId;
    }

    public TokenRecord getRecord() {
        return record;
    }
}
