package app.util;

/**
 * Set of utility functions for string processing.
 */
public class StringUtils {
    /**
     * Compare two strings, either of which may be null
     */
    public static boolean equalsNullSafe(String string, String other) {
        // If only one side is null, equals on the other side returns false.
        return string == null && other == null
                                ? true
                                    : string != null
                                          ? string.equals(other)
                                          : other.equals(string);
    }

    /**
     * Return the first index of the specified string in buffer or
     * -1 if no exact match pattern exist.
     * @return the index of first letter of pattern.
     */
    public static int indexOf(char [] buffer, String pattern) {
        return indexOf(buffer, pattern, 0);
    }

    /**
     * Return the first index of the specified string in buffer or
     * -1 if no exact match pattern exist.
     * @return the index of first letter of pattern.
     */
    public static int indexOf(char [] buffer, String pattern, int startFrom) {
        return indexOf(buffer, pattern.toCharArray(), startFrom);
    }

    /**
     * Return the first index of the specified char array in the buffer or
     * -1 if no exact match pattern exist.
     * @return the index of first letter of pattern.
     */
    public static int indexOf(char [] buffer, char [] pattern) {
        return indexOf(buffer, pattern, 0);
    }

    /**
     * Return the first index of the specified char array in the buffer or
     * -1 if no exact match pattern exist.
     *
     * @return the index of first letter of pattern.
     */
    public static int indexOf(char [] buffer, char [] pattern, int startFrom) {
        // A start at or past the end gives -1. The one exception is an empty buffer with an empty
        // pattern at start 0, which gives 0.
        if (startFrom >= buffer.length) {
            if(buffer.length == 0 && startFrom == 0 && pattern.length == 0)
                return 0;
            else
                return -1;
        }

        /*
            The most trivial implementation possible: find the first
            character of the pattern, then compare the rest.
        */

        if (startFrom < 0)
            startFrom = 0;

        // An empty pattern matches at the (clamped) start position.
        if (pattern.length == 0)
            return startFrom;

        char firstCandidate = pattern[ 0 ];
        // The last index where a match can start: buffer length 10 with pattern length 3 gives 7.
        // A pattern longer than the buffer makes this negative, so nothing matches.
        int maxScanIndex = buffer.length - pattern.length;

        // After a partial mismatch the scan resumes at i + 1, so "aab" is found at 1 in "aaab".
        for (int i = startFrom;; i ++) {
            while( i <= maxScanIndex && buffer[ i ] != firstCandidate)
                i ++;

            // end of buffer
            if (i > maxScanIndex)
                break;

            // make sure the complete match
            for (int j = 1; ; j ++) {
                if (j >= pattern.length)
                    // complete match
                    return i;

                // i + j stays inside the buffer because i <= maxScanIndex and j < pattern.length.
                if (buffer[ i + j ] != pattern[ j ])
                    // not same
                    break;
            }
        }

        return -1;
    }

    /**
     * Split string on given number of items based on delimiter
     *
     * @param str - the source string to split
     * @param delimiter - the delimited to use
     *
     * @return - the array of string items (trimmed)
     */
    public static String[] split(String str, char delimiter) {
        // Null or empty input returns null, not an empty array.
        if(str == null || str.length() <= 0) {
            return null;
        }

        // count the delimiters
        char[] chars = str.toCharArray();
        int count = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == delimiter)
                count++;
        }

        // no field delimiters
        if (count <= 0)
            return new String[]{str};

        // One more field than delimiters: "a,,b" gives "a", "" and "b", and "a," gives "a" and "".
        String fields[] = new String[count + 1];

        int posIdx = 0, start = 0;

        do {
            int pos = str.indexOf(delimiter, start);

            // last field
            if (pos < 0) {
                fields[ posIdx ] = str.substring(start).trim();

                return fields;
            }

            // put the string into
            fields[ posIdx++ ] = str.substring(start, pos).trim();
            start = pos + 1;
        } while(true);
    }

    /**
     * Trim the spaces before string
     */
    public static String trimStart(String string) {
        int length = string.length();
        char[] chars = string.toCharArray();
        int i = 0;

        // Characters up to ' ' count as blank, the same rule as String.trim. An all-blank string
        // gives "".
        while (i < length && chars[ i ] <= ' ')
            i++;

        return i > 0
                    ? string.substring(i, length)
                    : string;
    }

    /**
     * Trim the spaces after string
     */
    public static String trimEnd(String string) {
        int length = string.length();
        char[] chars = string.toCharArray();

        while (length > 0 && chars[ length - 1 ] <= ' ')
            length --;

        return string.substring(0, length);
    }
}
