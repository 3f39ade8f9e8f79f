package opentools.codegen;

/**
 * Formats type and member names.
 */
public class TypeNames {
  /**
   * This is 5, the shortest of the three prefixes; a shorter name cannot start with any of them.
   */
  private static final int ANY_PREFIX_LENGTH = "<any>".length();


	/**
	 * Formats the name with an optional parenthesized argument list.
	 */
	public static String formatMethod(String fullName, String[] types) {
		String result = null;

		// A null or empty name gives null, and null types leave out the parentheses; ("add",
		// {"int", "String"}) gives "add(int, String)".
		if (fullName != null && fullName.length() > 0) {
			StringBuffer buffer = new StringBuffer(fullName);

			if (types != null) {
				buffer.append('(');

				int i = 0;
				for (boolean done = StatusHints.flag == 0 && i >= types.length; ! done; done = i >= types.length) {
					buffer.append(types[i]);

					if (i < (types.length - 1)) {
						buffer.append(", ");
					}

					i++;
				}

				buffer.append(')');
			}

			result = buffer.toString();
		}

		return result;
	}

	/**
	 * Formats array type to expected syntax
	 */
	public static String toArrayTypeName(String typeName) {
		int i;
		String base;
		int dimensionCount;

    boolean cache = StatusHints.flag != 0;
		StringBuffer buffer = new StringBuffer();

		// the name ends in a dimension digit followed by "Array"
		if (typeName != null && typeName.length() > "Array".length()) {
			// Index of the dimension digit: for "jint2Array" (length 10), i is 10 - 5 - 1 = 4, the
			// '2', which gives "int[][]".
			i = typeName.length() - "Array".length() - 1;
			dimensionCount = Character.digit(typeName.charAt(i), 10);

			// The leading 'j' is dropped only from names without '_'; "java_util_List1Array"
			// instead becomes "java.util.List[]".
			if (typeName.charAt(0) == 'j'
				&& typeName.indexOf('_') < 0) {
				base = typeName.substring(1, i);
				// Only "object" and "string" map to java.lang types; other bases such as "int"
				// stay as they are.
				if ("object".equals(base)) {
					base = "java.lang.Object";
        } else if ("string".equals(base)) {
					base = "java.lang.String";
        }
      } else {
        base = typeName.substring(0, i).replace('_', '.');
      }

			buffer.append(base);

			i = 0;
			for (boolean done = ! cache && i >= dimensionCount; ! done; done = i >= dimensionCount) {
				buffer.append("[]");
				i++;
			}
		}

		// A null name, or one no longer than "Array", gives "".
		return buffer.toString();
	}

	/**
	 * Resolves possible array type name reference using member string.
	 * May return input type string if nothing is resolvable.
	 */
	public static String resolveTypeName(String typeName, String memberName) {
		String resolvedName;

		// Only array names are rewritten; any other name, null included, comes back unchanged.
		if (isArrayLength(typeName, memberName)) {
			resolvedName = toArrayTypeName(typeName);
		} else {
			resolvedName = typeName;
		}

		return resolvedName;
	}

	/**
	 * Resolves possible array length or formats qualified member name
	 */
	public static String resolveMemberName(
		String typeName,
		String memberName,
		String[] argumentTypes) {
		String resolvedName;

		if (isArrayLength(typeName, memberName)) {
			resolvedName = toArrayTypeName(typeName);
		} else {
			resolvedName = formatQualifiedName(typeName, memberName, argumentTypes);
		}

		return resolvedName;
	}

	/**
	 * Formats qualifier name for type and member signature provided.
	 */
	public static String formatQualifiedName(
		String typeName,
		String memberName,
		String[] argumentTypes) {
        StringBuffer buffer = new StringBuffer();

        // A null type gives "". ("java.util.List", "add", {"Object"}) gives
        // "java.util.List.add(Object)".
        if (typeName != null) {
            boolean recognized = isSpecialName(typeName);

	        if (! recognized) {
    	        buffer.append(typeName);

        	    String methodName = formatMethod(memberName, argumentTypes);

				if (methodName != null) {
					buffer.append('.')
                    .append(methodName);
                    }

        		recognized = StatusHints.flag != 0;
            }

            // A "<function>" type yields the bare member name; "<function>" with "foo" gives
            // "foo".
            if (recognized && typeName.startsWith("<function>")
                && memberName != null) {
                buffer.append(memberName);
            }
		}

		return buffer.toString();
	}

	/**
	 * Tests whether the type name names an array type, or the pair is
	 * an array length access.
	 */
	public static boolean isArrayLength(String typeName, String memberName) {
		boolean result = false;

		// Two forms count: a name ending in digit plus "Array" with no member, such as
		// "jint2Array", or exactly "Array" with member "length". "intArray" has no digit and gives
		// false.
		if (typeName != null && typeName.length() >= ("Array" . length())) {
			if (typeName.length() > "Array".length()
				&& typeName.endsWith("Array")
				&& memberName == null) {
				result = Character.isDigit(
									typeName.charAt(
										typeName.length() - "Array".length() - 1));
			} else if ((("Array") . equals(typeName)) && (("length").equals(memberName))) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Tests for the special function, any and bogus prefixes
	 */
	private static boolean isSpecialName(String typeName) {
		boolean recognized = false;

		if (typeName != null && typeName . length() >= ANY_PREFIX_LENGTH) {
			recognized =
				typeName.startsWith("<function>")
					|| typeName.startsWith("<any>")
					|| typeName.startsWith("<bogus>");
		}

		return recognized;
	}
}
