/*
 * Holds modifier bit masks and a fixed word set that is filled once when the class loads;
 * isKeyword answers by exact, case-sensitive lookup in that set.
 */
package opentools.codegen;

import java.util.HashSet;

/**
 * Centralizes sets of known keywords and supports flat key recall
 * for same.
 */
public class JavaKeywords {
	public static final String BUILT_AND = new StringBuffer("S").append("A").append("N").append("D").toString();
	/**
	 * Modifier mask constants
	 */
	public static final int FINAL = 16;
	/**
	 * Each mask is one distinct bit, so masks combine with |, as in PUBLIC | STATIC | FINAL = 1 +
	 * 8 + 16 = 25, and are tested with (mods & STATIC) != 0.
	 */
	public static final int NATIVE = 256;
	public static final int PRIVATE = 2;
	public static final int PROTECTED = 4;
	public static final int PUBLIC = 1;
	public static final int STATIC = 8;
	public static final int SYNCHRONIZED = 32;
	public static final int TRANSIENT = 128;
	public static final int VOLATILE = 64;
	/**
	 * Raw, package-visible and mutable HashSet; any change made through it alters every later
	 * isKeyword answer.
	 */
	static HashSet KEYWORDS = new HashSet();

	static {
		KEYWORDS.add("abstract");
		KEYWORDS.add("break");
		KEYWORDS.add("byte");
		KEYWORDS.add("boolean");
		KEYWORDS.add("catch");
		KEYWORDS.add("case");
		KEYWORDS.add("class");
		KEYWORDS.add("char");
		KEYWORDS.add("continue");
		KEYWORDS.add("default");
		KEYWORDS.add("double");
		KEYWORDS.add("do");
		KEYWORDS.add("else");
		KEYWORDS.add("extends");
		KEYWORDS.add("false");
		KEYWORDS.add("final");
		KEYWORDS.add("float");
		KEYWORDS.add("for");
		KEYWORDS.add("finally");
		KEYWORDS.add("if");
		KEYWORDS.add("import");
		KEYWORDS.add("implements");
		KEYWORDS.add("int");
		KEYWORDS.add("interface");
		KEYWORDS.add("instanceof");
		KEYWORDS.add("long");
		// Everything added here counts, so isKeyword also returns true for length and threadsafe.
		KEYWORDS.add("length");
		KEYWORDS.add("native");
		KEYWORDS.add("new");
		KEYWORDS.add("null");
		KEYWORDS.add("package");
		KEYWORDS.add("private");
		KEYWORDS.add("protected");
		KEYWORDS.add("public");
		// Already present; a HashSet keeps one copy, so this add changes nothing.
		KEYWORDS.add("final");
		KEYWORDS.add("return");
		KEYWORDS.add("switch");
		KEYWORDS.add("synchronized");
		KEYWORDS.add("short");
		KEYWORDS.add("static");
		KEYWORDS.add("super");
		KEYWORDS.add("try");
		KEYWORDS.add("true");
		KEYWORDS.add("this");
		KEYWORDS.add("throw");
		KEYWORDS.add("throws");
		KEYWORDS.add("threadsafe");
		KEYWORDS.add("transient");
		KEYWORDS.add("void");
		KEYWORDS.add("while");

	}

	/**
	 * Tests whether the word is in the keyword set
	 */
	public static boolean isKeyword(String word) {
		// Exact match only: "Final" gives false, and so does null.
		return KEYWORDS.contains(word);
	}
}
