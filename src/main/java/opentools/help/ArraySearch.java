package opentools.help;

/**
 * In an effort to limit reliance upon regular expressions, this class
 * provides a simple search for a sequence within an array, of both
 * byte and char type.
 */
public class ArraySearch {

	// byte[] version.

	public static int indexOf(byte[] array, String value) {
		return indexOf(array, value, /* offset: */0);
	}

	// char[] version.

	public static int indexOf(char[] text, String query) {
		return indexOf(text, query, /* offset: */0);
	}

	// byte[] version.
	/**
	 * Searches for the bytes of the value in the platform's default
	 * encoding.
	 */
	public static int indexOf(byte[] array, String value, int offset) {
		return indexOf(array, value.getBytes(), offset);
	}

	// char[] version.
	/**
	 * Searches for the characters of the query.
	 */
	public static int indexOf(char[] text, String query, int offset) {
		return indexOf(text, query.toCharArray(), offset);
	}

	// byte[] version.

	public static int indexOf(byte[] array, byte[] value) {
		return indexOf(array, value, 0);
	}

	// char[] version.

	public static int indexOf(char[] text, char[] query) {
		return indexOf(text, query, 0);
	}

	/**
	 * Searches the array, starting at the provided position, and
	 * returns the index of the first instance of the value. If no
	 * instance of the value is found, -1 is returned.
	 *
	 * @param array     the array to search
	 * @param value     the value to search for
	 * @param offset    the offset position in the array where
	 *                  search should start
	 *
	 **/
	public static int indexOf(byte[] array, byte[] value, int offset) {
		// A start at or past the end finds nothing. The one exception is an empty value in an
		// empty array at offset 0, which matches at 0.
		if (offset >= array.length) {
			if (array.length == 0
				&& offset == 0
				&& value.length == 0)
				return 0;

			return -1;
		}

		// Negative offsets are treated as 0.
		if(offset < 0)
		    offset = 0;

		// An empty value matches at the start position.
		if(value.length == 0)
		    return offset;

		// This is the last index where the value still fits. For example, an array of 10 and a
		// value of 3 gives 7.
		int sourceEnd = array.length - value.length;
		int searchPos = 0, srcPos = offset;
		byte searchByte = value[searchPos];

		checkPos:
		while (true) {
			while (srcPos <= sourceEnd && array[srcPos] != searchByte)
				srcPos++;

			if (srcPos > sourceEnd)
				return -1;

			// Check the rest of the value at this position.

			int undef = srcPos + 1;
			// last is srcPos + value.length, so value[1..] is compared with array[srcPos+1..]. For
			// example, srcPos 4 and length 3 compare indexes 5 and 6.
			int last = undef + value.length - 1;
			for (int i = searchPos + 1; undef < last; ) {
				if(array[undef++] != value[i++]) {
					// On a mismatch, scanning resumes one position later. No skip table is kept.
					srcPos++;
					continue checkPos;
				}
			}

			return srcPos;
		}
	}

	/**
	 * Searches the array, starting at the provided position, and
	 * returns the index of the first instance of the query. If no
	 * instance of the query is found, -1 is returned.
	 *
	 * @param source    the array to search
	 * @param search    the value to search for
	 * @param startPos   the offset position in the array where
	 *                  search should start
	 *
	 **/
	public static int indexOf(char[] source, char[] search, int startPos) {
		if (startPos >= source.length) {
			if (source.length == 0
				&& startPos == 0
				&& search.length == 0)
				return 0;

			return -1;
		}

		if(startPos < 0)
		    startPos = 0;

		if(search.length == 0)
		    return startPos;

		// Same bounds and matching as the byte[] version.
		int endPos = source.length - search.length;
		int searchPos = 0;
		int offsetPos = startPos;
		char searchChar = search[searchPos];

		checkPos:
		while (true) {
			while (offsetPos <= endPos && source[offsetPos] != searchChar)
				offsetPos++;

			if (offsetPos > endPos)
				return -1;

			// Check the rest of the query at this position.

			int undef = offsetPos + 1;
			int last = undef + search.length - 1;
			for (int i = searchPos + 1; undef < last; ) {
				if(source[undef++] != search[i++]) {
					offsetPos++;
					continue checkPos;
				}
			}

			return offsetPos;
		}
	}
}

/*
 * EOF
 */
