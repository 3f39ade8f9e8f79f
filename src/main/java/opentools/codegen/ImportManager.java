package opentools.codegen;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Import;
import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Report;
import com.borland.compiler.frontend.StdClassFile;
import com.borland.compiler.symtab.Proj;
import com.borland.jbuilder.jot.JotImport;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.src.JotParser;
import com.borland.jbuilder.jot.src.JotScanner;
import com.borland.primetime.editor.EditorPane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Inserts and rearranges import declarations in editor text, parsing the text with the compiler
 * front end each time.
 */
public class ImportManager {
	/**
	 * Lazily initialized handle on the Proj class
	 */
	static Class projClass;

	/**
	 * if true, an import insertion is in progress.
	 */
	protected static boolean importing = false;

	/**
	 * Returns false only when the document text cannot be read; otherwise true, including when no
	 * import was needed.
	 */
	public static boolean insertImport(EditorPane pane, String pkg,
	                                   String className,
	                                   boolean collapseWildcards,
	                                   int threshhold) {
		try {
			// Held for the whole call and cleared in the finally even on early returns, so isBusy
			// reports an insertion in progress.
			importing = true;
			// The default package and java.lang need no import, so this still counts as success.
			if (pkg == null || pkg.length() == 0 || "java.lang".equals(pkg))
				return true;

			// The qualified name of the import we're going to write...
			String newImport = qualify(pkg, className);
			// ... and wild card version
			String wildCardImport = qualify(pkg, "*");

			// Stays 0 when the file has no package or import declaration, so the import then goes
			// at the top of the file.
			int putImportPos = 0;
			int writeNL = 0;

			char[] text;
			int offset;
			int len;
			try {
				Document doc = pane.getDocument();
				text = doc.getText(0, doc.getLength()).toCharArray();
				offset = 0;
				len = doc.getLength();
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			// Proj is a static entity within the compiler
			// so we must synchronize around it if we are to use it
			// in a reentrant way.
			if (projClass == null) {
				projClass = loadClass("com.borland.compiler.symtab.Proj");
			}
			synchronized (projClass) {
				// if true, we intend to collapse redundant imports
				// or make it a wildcard
				boolean doImport = collapseWildcards || "*".equals(className);
				// container to hold import ASTs that may need to be removed
				// from the file.
				List importsToRemove = doImport ? new ArrayList(5) : null;

				// set up a fresh compiler project for the parser
				Proj.cur = new Proj(new StdClassFile());
				// Paired with Report.init(null) in the finally, so this log is installed only
				// during the parse.
				Report.init(new CountingLog());
				try {
					JotScanner lex = new JotScanner(text, offset, len);
					JotParser p = new JotParser(lex, new MakeAST());
					AST[] roots = p.compilationUnit().shrink();
					for (int j = 0; j < roots.length; j++) {
						AST thisAst = roots[j];
						String name = AstNameFormatter.formatAstName(thisAst);
						if (thisAst instanceof com.borland.compiler.frontend.Package) {
							// the class is in the file's own package
							if (name.equals(pkg))
								return true;
							// After a package declaration, the import is preceded by a blank line;
							// a later import declaration overrides both values.
							putImportPos = thisAst.endpos;
							writeNL = 1;
						}
						if (thisAst instanceof Import) {
							// if the import that we're looking for appears
							// (or just a wildcard for the same package)
							// then we don't need an import
							if (!name.equals(newImport) && !name.equals(wildCardImport)) {
								putImportPos = thisAst.endpos;
								writeNL = 0;
								// Same-package imports are collected only when collapsing, because
								// only then can they be replaced by the wildcard.
								if (doImport &&
										JotNames.getPackageFromFullClassName(name).equals(
												pkg))
									importsToRemove.add(thisAst);
							}
							else {
								// The exact import or its package wildcard is already present.
								return true;
							}
						}
					}
				}
				catch (Exception ex) {
					// Parse errors are only printed; insertion continues with whatever position
					// was found so far.
					ex.printStackTrace();
				}
				finally {
					Report.init(null);
				}
				// if the import is a wildcard the wildcard will be the import string
				// i.e, this will be true if the threshhold is reached or if the wildcard
				// is requested
				if (doImport &&
						(importsToRemove.size() >= threshhold ||
								"*".equals(className)) ) {
					// The threshold counts only existing imports of the package, e.g. threshold 3
					// with three of them present: all three are removed and pkg.* is written.
					newImport = wildCardImport;
					try {
						// Removing from last to first leaves the earlier offsets from the original
						// parse valid.
						for (int j = importsToRemove.size() - 1; j >= 0; j--) {
							AST remove = (AST)importsToRemove.get(j);
							int end = remove.endpos;
							// The line break after the import goes with it.
							if (end < text.length - 1 && text[end] == '\n')
								++end;
							// Every collected import lies at or before putImportPos, so that
							// position moves back by the removed length.
							putImportPos -= end - remove.pos;
							pane.getDocument().remove(remove.pos, end - remove.pos);
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				String importText = "import " + newImport + ";\n";
				if (writeNL != 0)
					importText = '\n' + importText;
				// insertLine moves the position to the start of the following line.
				insertLine(pane, importText, putImportPos, true);
				return true;
			}
		}
		finally {
			importing = false;
		}
	}

	/**
	 * Unlike insertImport, the threshold here counts every existing import from the package,
	 * including a wildcard one.
	 */
	public static void addImport(JotSourceFile sourceFile,
	                             String pkg, String className,
	                             boolean collapseWildcards, int threshhold) {
		if (sourceFile.getPackage().equals(pkg))
			return;
		JotImport[] im = sourceFile.getImports();
		List wildCardMatchingImports = new ArrayList();
		for (int j = 0; j < im.length; j++) {
			JotImport ji = im[j];
			if (ji.getPackage().equals(pkg)) {
				// already imported
				if (ji.getClassName().equals(className))
					return;
				wildCardMatchingImports.add(ji);
			}
		}
		if (collapseWildcards) {
			if (threshhold <= wildCardMatchingImports.size()) {
				for (Iterator iterator = wildCardMatchingImports.iterator(); iterator.hasNext();)
					sourceFile.removeImport((JotImport)iterator.next());
				sourceFile.addImport(qualify(pkg, "*"));
			}
			else
				sourceFile.addImport(qualify(pkg, className));
		}
		else
			sourceFile.addImport(qualify(pkg, className));

		// Only reached when an import was added; the early returns above neither commit nor
		// release.
		sourceFile.getPackageManager().commit(sourceFile);
		sourceFile.getPackageManager().release(sourceFile);
	}

	/**
	 * Removes every import, then rewrites them sorted, collapsed and grouped, with writeNL
	 * deciding whether importContext grouping is applied; returns false only when the text cannot
	 * be read.
	 */
	public static boolean organizeImports(EditorPane pane, boolean writeNL, String importContext, boolean doWildcards, int wildCardThreshhold) {
		int putImportPos = -1;
		char[] text;
		int offset;
		int len;
		Document doc = pane.getDocument();
		try {
			text = doc.getText(0, doc.getLength()).toCharArray();
			offset = 0;
			len = doc.getLength();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		if (projClass == null) {
			projClass = loadClass("com.borland.compiler.symtab.Proj");
		}
		synchronized (projClass) {
			boolean doImport = doWildcards;
			List importsToRemove = new ArrayList();

			// set up a fresh compiler project for the parser
			Proj.cur = new Proj(new StdClassFile());
			Report.init(new CountingLog());
			try {
				JotScanner lex = new JotScanner(text, offset, len);
				JotParser p = new JotParser(lex, new MakeAST());
				AST[] roots = p.compilationUnit().shrink();
				for (int j = 0; j < roots.length; j++) {
					AST thisAst = roots[j];
					String name = AstNameFormatter.formatAstName(thisAst);
					if (thisAst instanceof Import) {
						putImportPos = thisAst.endpos;
						importsToRemove.add(thisAst);
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				Report.init(null);
			}
			try {
				putImportPos = removeImportLines(importsToRemove, doc, text, putImportPos);

				List imports = buildImportList(importsToRemove,
						writeNL, importContext, doWildcards, wildCardThreshhold);

				// putImportPos already reflects the removals, so the rebuilt block lands where the
				// old imports ended.
				writeImports(imports, pane, putImportPos);

				final int col = 1;
				final int line = pane.getLineNumber(putImportPos) + 1;
				// The caret ends at column 1 of the line after the import position.
				pane.setCaretPosition(pane.calcCaretPosition(line, col));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	/**
	 * A missing class is rethrown as an Error, so callers cannot catch it as a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Formats a className as a qualified Java class name
	 *
	 * @param pkg       the package to which the class belogs
	 * @param className the simple class name, or "*" for a wildcard.
	 * @return the qualified Java class name as a String.
	 */
	public static String qualify(String pkg, String className) {
		if (pkg == null)
			return className;
		else
			return pkg + "." + className;
	}

	/**
	 * Analyzes the specified position try to determine it's package
	 */
	public static String getPackageAt(EditorPane pane, int position) {
		String result = null;
		char[] text;
		int offset;
		int len;
		Document doc = pane.getDocument();
		try {
			text = doc.getText(0, doc.getLength()).toCharArray();
			offset = 0;
			len = doc.getLength();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		if (projClass == null) {
			projClass = loadClass("com.borland.compiler.symtab.Proj");
		}
		synchronized (projClass) {
			// set up a fresh compiler project for the parser
			Proj.cur = new Proj(new StdClassFile());
			Report.init(new CountingLog());
			try {
				JotScanner lex = new JotScanner(text, offset, len);
				JotParser p = new JotParser(lex, new MakeAST());
				AST[] roots = p.compilationUnit().shrink();
				for (int j = 0; j < roots.length; j++) {
					AST thisAst = roots[j];
					// Nodes come in source order, so none after this can contain the position.
					if (thisAst.pos > position)
						break;

					if (position < thisAst.pos || position > thisAst.endpos)
						continue;
					String name = AstNameFormatter.formatAstName(thisAst);
					if (thisAst instanceof com.borland.compiler.frontend.Package || thisAst instanceof Import) {
						result = JotNames.getPackageFromFullClassName(name);
						break;
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				Report.init(null);
			}
		}
		return result;
	}

	public static String getPackageAtCaret(EditorPane pane) {
		return getPackageAt(pane, pane.getCaretPosition());
	}

	static void writeImports(List imports, EditorPane pane,
	                         int putImportPos) throws BadLocationException {
		// Writing starts at the beginning of the line after putImportPos.
		int offset = pane.calcCaretPosition(pane.getLineNumber(putImportPos) + 1, 1);
		for (int j = 0; j < imports.size(); j++) {
			Object o = imports.get(j);
			if (o instanceof List) {
				for (Iterator i = ((List)o).iterator(); i.hasNext();) {
					String thisImport = (String)i.next();
					offset = insertImportLine(pane, thisImport, offset);
				}
				// A blank line separates groups, but none follows the last entry.
				if (j < imports.size() - 1)
					pane.insertAt(offset++, "\n");
			}
			else
				offset = insertImportLine(pane, (String)o, offset);
		}
	}

	/**
	 * Inserts text into an editor pane at a specified position, relocating the caret if
	 * necessary.
	 *
	 * @param pane      the editor pane to insert the text into
	 * @param text      the text to insert
	 * @param position  the position at which to insert the text
	 * @param keepCarat if true and the inserted text is before the carat
	 *                  adjust the carat position
	 */
	public static void insertLine(EditorPane pane, String text, int position, boolean keepCarat) {
		int oldPos = pane.getCaretPosition();

		// Non-zero positions move to the start of the next line; position 0 inserts at the very
		// top of the file.
		position = pane.calcCaretPosition(pane.getLineNumber(position) +
				(position > 0 ? 1 : 0), 1);
		pane.insertAt(position, text);

		if (keepCarat) {
			// An insertion at or before the caret pushes the caret right by the inserted length.
			if (position <= oldPos)
				oldPos += text.length();
			pane.setCaretPosition(oldPos);
		}
	}

	public static boolean isBusy() {
		return importing;
	}

	/**
	 * Returns the offset just past the inserted line, ready for the next one.
	 */
	static int insertImportLine(EditorPane pane, String thisImport, int offset) {
		StringBuffer importLine = new StringBuffer("import ");
		importLine.append(thisImport).append(";\n");
		thisImport = importLine.toString();
		pane.insertAt(offset, thisImport);
		offset += thisImport.length();
		return offset;
	}

	/**
	 * Result entries are either a String or a List of Strings for one importContext group.
	 */
	static List buildImportList(List importsToRemove, boolean keepNewImports,
	                            String importContext, boolean doWildCards, int wildCardThreshhold) {
		List imports = new ArrayList();
		for (int i = 0; i < importsToRemove.size(); i++) {
			AST ast = (AST)importsToRemove.get(i);
			String thisImport = (AstNameFormatter.formatAstName(ast));
			imports.add(thisImport);
		}
		// Sorting makes imports of the same package adjacent, so each package is one run.
		Collections.sort(imports);
		if (doWildCards) {
			for (int i = 0; i < imports.size(); i++) {
				String one = (String)imports.get(i);
				String pkgOne = JotNames.getPackageFromFullClassName(one);
				int count = 1;
				boolean wildCardFound = one.endsWith("*");
				int j;
				for (j = i + 1;
				     j < imports.size();
				     j++) {
					String another = (String)imports.get(j);
					if (pkgOne.equals(JotNames.getPackageFromFullClassName(another))) {
						++count;
						if (!wildCardFound) {
							wildCardFound = another.endsWith("*");
						}
					}
					else
						break;
				}
				// Collapses when the run is longer than the threshold, unlike insertImport's >=,
				// or already holds a wildcard, e.g. threshold 2 with a.B, a.C, a.D gives a.*.
				if (count > wildCardThreshhold || wildCardFound) {
					for (j = 0; j < count; j++) {
						imports.remove(i);
					}
					imports.add(i, pkgOne + ".*");
				}
				else
					i += count - 1;
			}
		}
		if (keepNewImports) {
			List newImports = new ArrayList();
			// Each whitespace- or semicolon-separated token is a package prefix; groups follow
			// token order.
			StringTokenizer tokenizer = new StringTokenizer(importContext, " \r\n\t;");
			while (tokenizer.hasMoreTokens())
				newImports.add(tokenizer.nextToken());
			int insertPos = 0;
			List currentSubpkg = new ArrayList(newImports.size());
			for (int i = 0; i < newImports.size(); i++) {
				List matchedImports = null;
				String thisImp = newImports.get(i) + ".";
				currentSubpkg.clear();
				// A longer prefix appearing later, e.g. com.foo after com, keeps its imports for
				// its own group.
				for (int j = i + 1;
				     j < newImports.size();
				     j++) {
					String test = newImports.get(j) + ".";
					if (test.startsWith(thisImp)) {
						currentSubpkg.add(test);
					}
				}
				for (int j = 0; j < imports.size(); j++) {
					Object thisImport = imports.get(j);
					// Strings only, so groups already built are left alone.
					if (thisImport instanceof String) {
						String test = (String)thisImport;
						if (test.startsWith(thisImp)) {
							boolean excluded = false;
							for (int k = 0; k < currentSubpkg.size(); k++) {
								String s = (String)currentSubpkg.get(k);
								if (test.startsWith(s)) {
									excluded = true;
									break;
								}
							}
							if (excluded)
								continue;
							imports.remove(j);
							--j;
							if (matchedImports == null) {
								matchedImports = new ArrayList();
								// Groups go to the front, and imports matching no prefix follow
								// them.
								imports.add(insertPos++, matchedImports);
							}

							matchedImports.add(test);
						}
					}
				}
			}
		}
		return imports;
	}

	/**
	 * Works from last to first so earlier offsets from text stay valid, and returns putImportPos
	 * reduced by everything removed before it.
	 */
	static int removeImportLines(List importsToRemove, Document doc, char[] text, int putImportPos) throws BadLocationException {
		for (int j = importsToRemove.size() - 1; j >= 0; j--) {
			AST remove = (AST)importsToRemove.get(j);
			int end = remove.endpos;
			if (end < text.length - 1 && text[end] == '\n')
				++end;
			putImportPos -= end - remove.pos;
			doc.remove(remove.pos, end - remove.pos);
			if (j > 0) {
				int start = ((AST)importsToRemove.get(j - 1)).endpos + 1;
				end = remove.pos - 1;
				if (end >= start) {
					String s = new String(text, start, end - start + 1);
					// A gap that is just one line break is closed up completely.
					if ("\n".equals(s)) {
						doc.remove(start, 1);
						putImportPos--;
					}
					else {
						int off = 0;
						// true once a token with non-blank text has been passed
						boolean afterText = false;
						for (StringTokenizer stringTokenizer = new StringTokenizer(s, "\n", true);
						     stringTokenizer.hasMoreElements(); ) {
							String token = (String)stringTokenizer.nextElement();
							boolean canZap = true;
							for (int i = 0; i < token.length(); i++) {
								char c = token.charAt(i);
								if (c != ' ' && c != '\t' && c != '\n') {
									canZap = false;
									break;
								}
							}
							// Whitespace-only pieces of the gap are deleted, but a line holding
							// other text, such as a comment, stays together with the line break
							// that ends it.
							if (canZap) {
								if (!afterText) {
									doc.remove(start + off, token.length());
									putImportPos -= token.length();
								}
								afterText = false;
							}
							else {
								off += token.length() + 1/* for newline*/;
								afterText = true;
							}
						}
					}
				}
			}
		}
		return putImportPos;
	}
}
