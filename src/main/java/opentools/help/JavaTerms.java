/*
 * Maps language-term ids to their help file, anchor and display title, and maps operators to the
 * id of the term whose page covers them. The static initializer registers every term and the
 * operator table, then sets ready. HelpDocs.openTermWith asks for the file and anchor by version,
 * falling back from 5 to 4. The operatorPrecedence methods return a term id for an operator, not a
 * numeric precedence. For the three unranked operators, the id also depends on the enabled flag.
 */
package opentools.help;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Class that stores information about Java Terms, their anchor points and label names.
 */
public class JavaTerms
{
	/**
	 * Ids run from 0 to 16, the range findTerm accepts. TERM_DEFAULT shares 0 with comments, and
	 * TERM_KEYWORD_LIST shares 16 with keywords.
	 */
	public static final int TERM_COMMENTS = 0;
	public static final int TERM_ARITHMETIC = 10;
	public static final int TERM_ARRAYS = 4;
	public static final int TERM_ASSIGNMENT = 12;
	public static final int TERM_BITWISE = 14;
	public static final int TERM_CODE_BLOCKS = 2;
	public static final int TERM_COMPARISON = 13;
	public static final int TERM_ESCAPE_SEQUENCES = 15;
	public static final int TERM_EXPRESSIONS = 3;

	public static final int TERM_KEYWORDS = 16;
	public static final int TERM_DEFAULT = 0;
	/**
	 * Sentinel from precedenceOf for an operator with no entry; callers map it to the operators
	 * term.
	 */
	public static final int NO_PRECEDENCE = -1;
	public static final int TERM_LITERAL = 7;
	public static final int TERM_LOGICAL = 11;
	public static final int TERM_KEYWORD_LIST = 16;
	public static final int TERM_OPERATORS = 9;
	public static final int TERM_PRIMITIVES = 8;
	public static final int TERM_STATEMENTS = 1;
	public static final int TERM_STRINGS = 5;
	public static final int TERM_VARIABLE = 6;
	/**
	 * Decides which term the unranked operators use: logical when true, bitwise when false. The
	 * initializer sets it to false.
	 */
	public static boolean enabled;
	public static boolean ready;
	public static final int VERSION_4 = 4;
	public static final int VERSION_5 = 5;

	private static HashSet unrankedOperators;
	/**
	 * Keyed by Integer term id; each value holds the term key, file and page id.
	 */
	private static HashMap termsById = new HashMap(17);
	private static HashMap precedenceByOperator;

	static {
		registerTerm(TERM_COMMENTS, "terms_comments", "langstructure.html", "3727");
		registerTerm(TERM_STATEMENTS, "terms_statements", "langstructure.html", "3691");
		registerTerm(TERM_CODE_BLOCKS, "terms_code_blocks", "langstructure.html", "3708");
		registerTerm(TERM_EXPRESSIONS, "terms_expressions", "langstructure.html", "3770");
		registerTerm(TERM_OPERATORS, "terms_operators", "langstructure.html", "3796");
		registerTerm(TERM_ARITHMETIC, "arithmetic_operators", "langstructure.html", "10661");
		registerTerm(TERM_LOGICAL, "logical_operators", "langstructure.html", "9566");
		registerTerm(TERM_ASSIGNMENT, "assignment_operators", "langstructure.html", "4060");
		registerTerm(TERM_BITWISE, "bitwise_operators", "langstructure.html", "4153");
		registerTerm(TERM_COMPARISON, "comparison_operators", "langstructure.html", "3977");
		registerTerm(TERM_KEYWORDS, "terms_keywords", "langstructure.html", "3548");

		registerTerm(TERM_ARRAYS, "terms_arrays", "langelements.html", "4400");
		registerTerm(TERM_STRINGS, "terms_strings", "langelements.html", "4457");
		registerTerm(TERM_VARIABLE, "terms_variable", "langelements.html", "4296");
		registerTerm(TERM_LITERAL, "terms_literal", "langelements.html", "3432");
		// This key contains spaces, so its version 5 anchor has spaces and its title is Java
		// primitive data types.
		registerTerm(TERM_PRIMITIVES, "primitive data types", "langelements.html", "4333");
		registerTerm(TERM_ESCAPE_SEQUENCES, "escapesequences", "quickref.html", "10505");

		precedenceByOperator = new HashMap();
		unrankedOperators = new HashSet();

		// The plain plus sign maps to the general operators term, not arithmetic, while the other
		// arithmetic operators map to arithmetic.
		putOperatorPrecedence("+", TERM_OPERATORS);
		putOperatorPrecedence("++", TERM_ARITHMETIC);
		putOperatorPrecedence("-", TERM_ARITHMETIC);
		putOperatorPrecedence("--", TERM_ARITHMETIC);
		putOperatorPrecedence("*", TERM_ARITHMETIC);
		putOperatorPrecedence("/", TERM_ARITHMETIC);
		putOperatorPrecedence("%", TERM_ARITHMETIC);

		putOperatorPrecedence("&&", TERM_LOGICAL);
		putOperatorPrecedence("||", TERM_LOGICAL);
		putOperatorPrecedence("!", TERM_LOGICAL);

		putOperatorPrecedence("==", TERM_COMPARISON);
		putOperatorPrecedence("!=", TERM_COMPARISON);
		putOperatorPrecedence("<", TERM_COMPARISON);
		putOperatorPrecedence("<=", TERM_COMPARISON);
		putOperatorPrecedence(">", TERM_COMPARISON);
		putOperatorPrecedence(">=", TERM_COMPARISON);

		putOperatorPrecedence("=", TERM_ASSIGNMENT);
		putOperatorPrecedence("*=", TERM_ASSIGNMENT);
		putOperatorPrecedence("+=", TERM_ASSIGNMENT);
		putOperatorPrecedence("-=", TERM_ASSIGNMENT);
		putOperatorPrecedence("/=", TERM_ASSIGNMENT);
		putOperatorPrecedence("&=", TERM_ASSIGNMENT);
		putOperatorPrecedence("^=", TERM_ASSIGNMENT);
		putOperatorPrecedence("|=", TERM_ASSIGNMENT);

		putOperatorPrecedence("~", TERM_BITWISE);
		putOperatorPrecedence("<<", TERM_BITWISE);
		putOperatorPrecedence(">>", TERM_BITWISE);
		putOperatorPrecedence(">>>", TERM_BITWISE);
		putOperatorPrecedence("<<=", TERM_BITWISE);
		putOperatorPrecedence(">>=", TERM_BITWISE);
		putOperatorPrecedence(">>>=", TERM_BITWISE);

		// These operators get no table entry; precedenceOf chooses their term from the enabled
		// flag.
		addUnrankedOperator("^");
		addUnrankedOperator("&");
		addUnrankedOperator("|");

		ready = true;
		enabled = false;
	}

	public static void addUnrankedOperator(String op) {
		unrankedOperators.add(op);
	}

	public static void putOperatorPrecedence(String key, int value) {
		precedenceByOperator.put(key, new IntHolder(value));
	}

	/**
	 * Registering an id again replaces the earlier entry.
	 */
	public static void registerTerm(int key, String termKey, String fileName, String pageId) {
		termsById.put(new Integer(key), new TermEntry(termKey, fileName, pageId));
	}

	public static String getTermAnchor(int type, int version) {
		TermEntry term = findTerm(type);
		if (term != null) return term.getAnchorForVersion(version);
		return null;
	}

	protected static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Ids outside 0 to 16 throw IllegalArgumentException instead of returning null.
	 */
	private static TermEntry findTerm(int type) {
		if (type < 0 || type > 16)
			throw new IllegalArgumentException("Java term");

		return (TermEntry) termsById.get(new Integer(type));
	}

	public static String getTermFile(int type, int version) {
		TermEntry term = findTerm(type);
		if (term != null) return term.getFileForVersion(version);
		return null;
	}

	/**
	 * A null or unknown name gives NO_PRECEDENCE. The unranked check runs before the table lookup.
	 */
	private static int precedenceOf(String name, boolean enabled) {
		IntHolder prec = null;
		if (name != null) {
			if (unrankedOperators.contains(name))	// No real precedence
				return enabled ? TERM_LOGICAL : TERM_BITWISE;
			else
				prec = (IntHolder) precedenceByOperator.get(name);
		}
		return prec == null ? NO_PRECEDENCE : prec.value;
	}

	/*
	 * Returns the precedence for the given 'operator'.
	 * If there is no such operator, the terms "Operators" help topic is returned
	 */
	public static int operatorPrecedence(String operator) {
		return operatorPrecedenceFor(operator, isEnabled());
	}

	/**
	 * For example, & gives 11 when enabled is true and 14 when false; an unknown operator or null
	 * falls back to 9, the operators term.
	 */
	public static int operatorPrecedenceFor(String operator, boolean enabled) {
		int prec = precedenceOf(operator, enabled);
		return prec != NO_PRECEDENCE ? prec : TERM_OPERATORS;
	}

	public static String getTermTitle(int type) {
		TermEntry term = findTerm(type);
		if (term != null) return term.getDisplayTitle();
		return null;
	}

}
