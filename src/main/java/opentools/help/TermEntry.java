/*
 * Holds one language term's key, page file and numeric page id. The anchor and file depend on the
 * help version: version 5 uses the key as the anchor in the term's own file, version 4 uses the
 * page id in javalang.html, and any other version throws.
 */
package opentools.help;

class TermEntry
{
	String termKey;
	String fileName;
	String pageId;

	public TermEntry(String key, String file, String id) {
		setKeyAndFile(key, file);
		setPageId(id);
	}

	public void setPageId(String id) {
		pageId = id;
	}

	public void setKeyAndFile(String key, String fileName) {
		termKey = key;
		this.fileName = fileName;
	}

	public String getAnchorForVersion(int version) {
		if (version == JavaTerms.VERSION_4) return pageId;
		if (version == JavaTerms.VERSION_5) return termKey;
		throw new IllegalArgumentException("Version");
	}

	public String getFileForVersion(int version) {
		if (version == JavaTerms.VERSION_4) return "javalang.html";
		if (version == JavaTerms.VERSION_5) return fileName;
		throw new IllegalArgumentException("Version");
	}

	/**
	 * The terms_ prefix is dropped unless debugging, and underscores become spaces. For example,
	 * terms_code_blocks gives Java code blocks, and arithmetic_operators gives Java arithmetic
	 * operators.
	 */
	public String getDisplayTitle() {
		if (termKey == null) return "";
		String value;
		if (termKey.startsWith("terms_")) {
			value = termKey.substring("terms_".length());
			if (HelpDebug.active) value = termKey;
		} else {
			value = termKey;
		}
		StringBuffer fmt = new StringBuffer("Java ");
		fmt.append(value.replace('_', ' '));
		return fmt.toString();
	}
}
