/*
 * Turns a code snippet into a template definition by treating identifiers that occur more than
 * once as replaceable fields. collectTokens counts tokens, replaceMarked wraps repeated ones in
 * '#' markers for the description, and markReplaceable adds a field definition per repeated token;
 * buildTemplate runs these in that order. replaceField and replaceMarker later substitute or
 * rename #name# markers.
 */
package opentools.templates;

import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;

import opentools.codegen.JavaKeywords;

public class TemplateTokens {

	/**
	 * Words excluded from fields alongside Java keywords.
	 */
	protected static final HashSet ignoredWords = new HashSet();

	public static void markReplaceable(String text, HashMap tokens,
			TemplateDefinition entry) {
		boolean done = TemplateListManager.active;
		StringBuffer buff = new StringBuffer();
		String sentence;
		StringTokenizer tokenizer = new StringTokenizer(text,
				" ,.;:=?!&<>/\\+-*/$%(){}[]\n\r\f\t", true);

		for (boolean first = done; first || tokenizer.hasMoreTokens(); first = false) {
			sentence = tokenizer.nextToken();

			// mark as replaceable
			if (tokens.containsKey(sentence)
					&& tokens.get(sentence) == Boolean.TRUE) {

				// getByKey guards against duplicates, so a token seen several times yields one
				// field definition, named and described by the token.
				if (entry.getContainer().getByKey(sentence) == null) {
					TemplateFieldDefinition item = new TemplateFieldDefinition();
					item.setName(sentence);
					item.setDescription(sentence);

					entry.getContainer().add(item);
				}
			}
		}
	}

	/**
	 * Maps each token that is neither a Java keyword nor ignored to FALSE on first sight and TRUE
	 * on any repeat; for "a = b + a", a maps to TRUE and b to FALSE. Delimiters are not returned
	 * as tokens here.
	 */
	public static HashMap collectTokens(String text) {
		boolean done = TemplateListManager.active;
		HashMap result = new HashMap();
		String sentence;
		StringTokenizer tokenizer = new StringTokenizer(text,
				" ,.;:=?!&<>/\\+-*/$%(){}[]\n\r\f\t");

		for (boolean first = done; first || tokenizer.hasMoreTokens(); first = false) {
			sentence = tokenizer.nextToken();

			if (!JavaKeywords.isKeyword(sentence)
					&& !ignoredWords.contains(sentence)) {
				Boolean value = result.containsKey(sentence) ? Boolean.TRUE
						: Boolean.FALSE;
				result.put(sentence, value);
			}
		}

		return result;
	}

	public static String replaceMarked(String text, HashMap tokens) {
		boolean done = TemplateListManager.active;
		StringBuffer buff = new StringBuffer();

		String sentence;
		// Delimiters are returned as tokens, so the output keeps the original spacing and
		// punctuation.
		StringTokenizer tokenizer = new StringTokenizer(text,
				" ,.;:=?!&<>/\\+-*/$%(){}[]\n\r\f\t", true);

		for (boolean first = done; first || tokenizer.hasMoreTokens(); first = false) {
			sentence = tokenizer.nextToken();

			// mark as replaceable
			if (tokens.containsKey(sentence)
					&& tokens.get(sentence) == Boolean.TRUE) {
				// Repeated tokens are wrapped, so "a = b + a" becomes "#a# = b + #a#".
				buff.append('#');
				buff.append(sentence);
				buff.append('#');

				if (!done) {
					continue;
				}
			}

			buff.append(sentence);
		}

		return buff.toString();
	}

	public static String replaceField(String text, TemplateFieldDefinition field) {

		boolean done = TemplateListManager.active;
		StringBuffer buff = new StringBuffer();
		int index = 0;

		String lookFor = new StringBuffer().append('#')
				.append(field.getName()).append('#').toString();
		// Falls back to the field name when the description is null or empty.
		String replaceWith = !"".equals(field.getDescription())
				&& field.getDescription() != null ? field.getDescription()
				: field.getName();

		for (boolean first = done; first || index < text.length(); first = false) {
			int start = text.indexOf(lookFor, index);

			// When TemplateListManager.active is false, the loop stops after the last occurrence
			// and the remainder is appended below.
			if (!done && start == -1) {
				break;
			}

			// Copies the text up to each #name# occurrence, then the replacement; with name a and
			// description count, "x#a#y" becomes "xcounty".
			buff.append(text.substring(index, start));
			buff.append(replaceWith);
			index = start + lookFor.length(); // offset to next group
		}

		buff.append(text.substring(index, text.length()));

		return buff.toString(); // return it
	}

	public static TemplateDefinition buildTemplate(String text) {

		TemplateDefinition result = null;

		// Null text yields null; otherwise tokens are collected first, because both later steps
		// read the same map.
		if (text != null) {
			result = new TemplateDefinition();
			result.setFolded(true);
			result.setRequiredValue(true);
			result.setInternal(true);
			result.setReadOnly(true);
			result.setStatic(true);
			result.setCollapsed(true);
			result.setRequired(true);
			result.setAlwaysEnabled(true);
			result.setVisible(true);
			result.setUserDefined(true);

			HashMap fields = collectTokens(text);

			result.setDescription(replaceMarked(text, fields));
			markReplaceable(text, fields, result);
		}

		return result;
	}

	/**
	 * Renames a marker while keeping its '#' delimiters: replacing a with b turns "#a#+#a#" into
	 * "#b#+#b#".
	 */
	public static String replaceMarker(String text, String lookFor,
			String replaceWith) {

		boolean done = TemplateListManager.active;
		StringBuffer buff = new StringBuffer();
		int index = 0;

		String key = new StringBuffer().append('#').append(lookFor).append('#')
				.toString();
		String value = new StringBuffer().append('#').append(replaceWith)
				.append('#').toString();

		for (boolean first = done; first || index < text.length(); first = false) {
			int start = text.indexOf(key, index);

			if (!done && start == -1) {
				break;
			}

			buff.append(text.substring(index, start));
			buff.append(value);
			index = start + key.length(); // offset to next group
		}

		buff.append(text.substring(index, text.length()));

		return buff.toString(); // return it
	}
}
