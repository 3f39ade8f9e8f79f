package opentools.config.codec;

import app.state.ActionCollection;

import java.util.StringTokenizer;

/**
 * A record whose fields are stored as a string separated by \0 tokens.
 */
public final class TokenRecord {

    /**
     * Mode assigned when no mode token is present and no end time is set.
     */
    public static byte modeTwo;

    /**
     * Field order in parse and toString is major, minor, patch, name, level, start, end, mode,
     * detail.
     */
    private long startTime;
    private long endTime;
    private String productName;
    private String detail;
    private byte mode;
    private int level;
    private int major;
    private int minor;
    private int patch;
    private boolean parsed;
    /**
     * Mode assigned when no mode token is present and an end time is set.
     */
    public static byte modeZero = 0;
    public static byte modeOne = 1;
    public static boolean debug;

    static {
        modeTwo = 2;
    }

    /**
     * Builds up the default token record.
     */
    public TokenRecord() {
    }
    /** 
     * Builds up the token record with the given field values.
     */
    public TokenRecord(int major, int minor, int patch,
        String name, int level, long start, long end, byte mode, String detail) {
            
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.productName = name;
        this.level = level;
        this.startTime = start;
        this.endTime = end;
        this.mode = mode;
        this.detail = detail;
        
    }
    /** 
     * Parses the record which is in the data record using the \0 tokens.
     * If there are not enough tokens, or parsing fails, the record will
     * not be marked as parsed.
     */
    public void parse(String data) {
        boolean tempDebug = debug;
        // Cleared first so a short or failed parse reports false, though fields read before the
        // failure keep their new values.
        parsed = false;
        if (data != null) {
            // StringTokenizer skips empty tokens, so repeated separators and the leading and
            // trailing \0 written by toString yield no fields.
            StringTokenizer strs = new StringTokenizer(data, "\0");
            // The first seven fields are required; mode and detail may be absent.
            if (strs.countTokens() >= 7) {
                // Any exception, such as NumberFormatException on a numeric token, is swallowed
                // and leaves parsed false.
                try {
                    this.major = 
                        Integer.parseInt(strs.nextToken());
                    this.minor = 
                        Integer.parseInt(strs.nextToken());
                    this.patch = 
                        Integer.parseInt(strs.nextToken());
                    this.productName = 
                        strs.nextToken();
                    this.level = 
                        Integer.parseInt(strs.nextToken());
                    this.startTime = 
                        Long.parseLong(strs.nextToken());
                    this.endTime = 
                        Long.parseLong(strs.nextToken());
                    boolean hasMode = strs.hasMoreTokens();
                    if (hasMode) {
                        this.mode = 
                            Byte.parseByte(strs.nextToken());
                    }
                    // with the debug flag set, the mode is derived even when a mode token was read
                    if (!hasMode || tempDebug) {
                        // An end time of 0 gives modeTwo. Any other end time gives modeZero, or
                        // modeTwo while debug is set.
                        if (this.endTime==0) {
                            this.mode = modeTwo;
                        }
                        else {
                            this.mode = modeZero;
                            if (tempDebug) {
                                this.mode = modeTwo;
                            }
                        }
                    }
                    if (strs.hasMoreTokens()) {
                        this.detail = strs.nextToken();
                        // A single space is how toString writes a missing detail, so it reads back
                        // as null.
                        if (this.detail.equals(" ")) {
                            this.detail = null;
                        }
                    }

                    parsed = true;
                }
                catch (Throwable e) {
                }
            }
        }
    }
    /**
     * Gets the start time of the record.
     */
    public long getStartTime() {
        return this.startTime;
    }
    /**
     * Gets the end time of the record.
     */
    public long getEndTime() {
        return this.endTime;
    }
    /**
     * Gets the product name represented by the record.
     */
    public String getProductName() {
        return this.productName;
    }
    /**
     * Gets the detail text, or null if there is none.
     */
    public String getDetail() {
        return this.detail;
    }
    /**
     * Gets the mode of the record.
     */
    public byte getMode() {
        return this.mode;
    }
    /**
     * Gets the level.
     */
    public int getLevel() {
        return this.level;
    }
    /**
     * Gets the major number.
     */
    public int getMajor() {
        return this.major;
    }
    /**
     * Gets the minor number.
     */
    public int getMinor() {
        return this.minor;
    }
    /**
     * Gets the patch number.
     */
    public int getPatch() {
        return this.patch;
    }
    /**
     * Gets whether the record was parsed.
     */
    public boolean isParsed() {
        return this.parsed;
    }
    /**
     * Gets a string representation of the object that has all the data
     * elements.
     */
    public String toString() {
        boolean tempDebug = debug;
        // Output starts and ends with \0. With | standing for \0, major 1, minor 2, patch 3, name
        // X, level, start and end 0, mode 2 and no detail give |1|2|3|X|0|0|0|2| |.
        StringBuffer buffer = new StringBuffer("\0");
        buffer.append(getMajor());
        buffer.append("\0");
        buffer.append(getMinor());
        buffer.append("\0");
        buffer.append(getPatch());
        buffer.append("\0");
        // A null product name is written as the text null.
        buffer.append(getProductName());
        buffer.append("\0");
        buffer.append(getLevel());
        buffer.append("\0");
        buffer.append(getStartTime());
        buffer.append("\0");
        buffer.append(getEndTime());
        buffer.append("\0");
        buffer.append(getMode());
        buffer.append("\0");
        String detail = getDetail();
        if (detail != null) {
            buffer.append(detail);
            // While debug is set, a present detail gets a trailing space that parse keeps as part
            // of the text.
            if (tempDebug) {
                ActionCollection.depth = ActionCollection.depth + 1;
                buffer.append(" ");
            }
        }
        else {
            // A missing detail is written as one space so its field is never empty and parse maps
            // it back to null.
            buffer.append(" ");
        }
        buffer.append("\0");
        return buffer.toString();
    }
}
