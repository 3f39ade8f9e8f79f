/*
 * Converts offsets between an editor document and the raw text of a source file by matching line
 * and column, and finds the innermost node of the JOT source tree whose span strictly contains a
 * text offset. Each findIn method appends its node to a shared list when save is set, tries its
 * children in a fixed order, and descends into the first child that contains the offset. It
 * returns the deepest marker found, or itself. locateInFile is the entry point: it reads the file
 * text, maps the document offset into it, and fills a SourceContext2 through collectInClass, which
 * can repeat the member search on a worker thread under a timeout. Inner classes are read through
 * a field and a method that are looked up by reflection once and cached in static fields, with
 * getInnerClasses used when that fails.
 */
package opentools.declare;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotBreak;
import com.borland.jbuilder.jot.JotCase;
import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCondition;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.borland.jbuilder.jot.JotContinue;
import com.borland.jbuilder.jot.JotDefault;
import com.borland.jbuilder.jot.JotDo;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotExpressionStatement;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotFinally;
import com.borland.jbuilder.jot.JotFor;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotLabelled;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotReturn;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotSwitch;
import com.borland.jbuilder.jot.JotSynchronized;
import com.borland.jbuilder.jot.JotThrow;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariable;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.jot.JotWhile;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;

/**
	Maps offsets between source text and editor documents, and walks the JOT
	source tree to find the nodes that contain a given offset.
*/
public class OffsetMapper
{
	/**
	 * Cached Class object for JotClassSource, loaded through loadClass on the first initReflection
	 * call and reused afterwards.
	 */
	static Class jotClassSourceType;

//---------------------- JBuilder-Version reflection -------------------------

	// reflective access to the inner classes of a class source
	protected static Field innerClassesField = null;
	/**
	 * Set only after both the field and the method below have been found and made accessible;
	 * while it is false, initReflection repeats the whole lookup on every call, including each
	 * call made through innerClassesOf.
	 */
	protected static boolean reflectionReady = false;
	/**
	 * Takes no parameters; innerClassesOf invokes it on the object read from innerClassesField and
	 * casts its result to JotClass[].
	 */
	protected static Method innerClassesMethod = null;

	/**
		Looks up the field and method used to read inner classes.  Returns
		false if they are not available.
	*/
	public static boolean initReflection()
	{
		// Any exception from the lookups, such as a missing field or method, makes the result
		// false and leaves reflectionReady unset; a NoClassDefFoundError from loadClass is an
		// Error and is not caught here.
		try {
			if(!reflectionReady) {
				Class type1 = jotClassSourceType == null ?
				 (jotClassSourceType = loadClass("com.borland.jbuilder.jot.JotClassSource"))
				  : jotClassSourceType;

				Class type2;
				Object obj = null;
				// index into the name tables below
				int version = 8;
				// The class named for this version number must be a subtype of JotClassSource,
				// because the field is later read from JotClassSource instances; if it is absent
				// or unrelated, the result is false and innerClassesOf uses getInnerClasses
				// instead.
				try {
					type2 = Class.forName(reflectionInterfaceName(version));
					if(!type1.isAssignableFrom(type2)) {
						throw new ClassNotFoundException();
					}
				} catch(ClassNotFoundException ex) {
					return false;
				}

				// getDeclaredField also finds non-public fields, so setAccessible is needed before
				// innerClassesField.get can read the value.
				innerClassesField = type2.getDeclaredField(reflectionFieldName(version));
				innerClassesField.setAccessible(true);
				Class cl3 = Class.forName(reflectionClassName(version));
				// Passing null as the parameter-type array selects the overload with no
				// parameters.
				innerClassesMethod = cl3.getDeclaredMethod(reflectionMethodName(version), null);
				innerClassesMethod.setAccessible(true);
				// Set last, so a failure in any earlier step leaves the cache unmarked and the
				// lookup is tried again next time.
				reflectionReady = true;
			}
			return true;
		} catch(Exception ex) {
			return false;
		}
	}

	/**
		Loads a class, turning a missing class into an error.
	*/
	static Class loadClass(String name)
	{
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			// Converting the exception to an Error keeps a missing JotClassSource class from being
			// swallowed by the catch of Exception in initReflection.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

//------------------------- offset adjustment ---------------------------

	/**
		Maps a document offset to the offset of the same line and column in
		text, whose line endings may differ from the document's.
	*/
	public final static int textToDocumentOffset(
	 String text, EditorDocument doc, int offset)
	{
		// With no text to measure against, the document offset is returned unchanged; this is also
		// what happens when documentText fails and passes null.
		if(text == null) return offset;
		if(text.length() == 0) return offset;
		int newoffset = offset;
		try {
			// The children of the document's root element are its lines, so the line index and the
			// column come from there; for example, offset 27 on a line that starts at 22 gives
			// column 5.
			int lineIndex = doc.getDefaultRootElement().getElementIndex(offset);
			Element lineElem = doc.getDefaultRootElement().getElement(lineIndex);
			doc.getDefaultRootElement().getElement(lineIndex);
			int column = offset - lineElem.getStartOffset();

			// positionAfterLines counts the text's characters up to the start of the same line,
			// using the text's own line endings; for "ab\r\ncd\r\nefgh" and line index 2 it gives
			// 8, so column 5 maps to offset 13.
			newoffset = positionAfterLines(text, lineIndex);
			{
				newoffset += column;
			}
		} catch (Exception ex) {
			// If the line lookup throws, the exception is printed and newoffset keeps the input
			// offset.
			ex.printStackTrace(System.out);
		}
		return newoffset;
	}

	/**
	 * Maps a document offset into the file's source text as read by readSourceText, so the result
	 * can be compared with the positions of the file's JOT markers.
	 */
	public final static int fileToDocumentOffset(
	 JotSourceFile file, EditorDocument doc, int offset)
	{
		return textToDocumentOffset(readSourceText(file), doc, offset);
	}

	/**
	 * Maps against the document's own text; when documentText returns null after a bad range, the
	 * offset comes back unchanged.
	 */
	public final static int documentToDocumentOffset(EditorDocument doc, int offset)
	{
		return textToDocumentOffset(documentText(doc), doc, offset);
	}

	/**
		Adjusts an offset for line endings: every CR/LF or LF/CR pair before
		the offset counts as one character, so the offset is reduced by one
		for each such pair.
	*/
	public final static int lineAdjustedOffset(String text, int offset)
	{
		final boolean skipCheck = DeclarationPrinter.toggleState;
		if(text == null) return offset;

		// The scan reads characters from index 0 up to offset - 1, plus one character of lookahead
		// guarded at the end of the text, so offset must not exceed text.length().
		final int     len    = text.length();
		char          chCurr = 0;
		char          chNext = 0;
		int           lfOnly = 0; // LF alone
		int           crOnly = 0; // CR alone
		int           crLF   = 0; // CR followed by LF
		int           lfCR   = 0; // LF followed by CR
		int           i      = 0;
		int           newoffset = offset;

		// Example: for the text "a\r\nb" and offset 4, the CR at index 1 is followed by an LF, so
		// newoffset drops to 3 and the LF at index 2 is skipped; the result is 3.
		for(boolean first = skipCheck; first || i < offset; i++) {
			first = false;
			chCurr = text.charAt(i);
			if(i != len - 1) {
				chNext = text.charAt(i + 1);
				if(skipCheck) chNext = ' ';
			} else {
				chNext = ' ';
			}
			switch(chCurr) {
				case '\n' :
					if(chNext == '\r') {
						lfCR++;
						// Skips the CR of an LF/CR pair so that the next pass does not count it
						// again as a lone CR.
						i++;
						newoffset--;
						if(!skipCheck) break;
					}
					lfOnly++;
					if(!skipCheck) break;

				case '\r' :
					if(chNext == '\n') {
						crLF++;
						newoffset--;
						i++;
						if(skipCheck) crOnly++;
					} else {
						// A lone CR or LF is a single character either way and leaves newoffset
						// unchanged; only two-character pairs shrink it.
						crOnly++;
					}
				break;

				default : //character not marking line
			}
		}
		// newoffset equals offset minus the number of CR/LF or LF/CR pairs that start before
		// offset.
		return newoffset;
	}

	/**
	 * With doc true, the marker's start position is adjusted; otherwise its end position is. Both
	 * are adjusted through lineAdjustedOffset against the same text.
	 */
	public final static int markerOffset(String text, JotMarker marker, boolean doc)
	{
		return doc ?
		 lineAdjustedOffset(text, marker.getStartPosition())
		 :
		 lineAdjustedOffset(text, marker.getEndPosition());
	}

	/**
	 * Start-position variant of markerOffset.
	 */
	public final static int markerOffsetDefault(String text, JotMarker marker)
	{
		return markerOffset(text, marker, true);
	}

//----------------- recursive set of locator methods ---------------------

	public static JotMarker findParameterDeclarationAt(
	 JotParameterDeclaration parms[], int offset, ArrayList traversed)
	{
		// Returns the first declaration whose span strictly contains offset, after appending it to
		// traversed; a parameter declaration is treated as a leaf, so the search goes no deeper.
		boolean first = DeclarationPrinter.toggleState;

		for(int i = 0; first || i < parms.length; i++) {
			first = false;
			JotParameterDeclaration parm = parms[i];
			if(containsPosition(parm, offset)) {
			  traversed.add(parm);
			  return parm;
			}
		}
		return null;
	}

	public static JotMarker findExpressionAt(
	 JotExpression expressions[], int offset, ArrayList traversed)
	{
		// Only the first expression that contains offset is searched; its subtree search runs with
		// save true, so the expression is recorded and the result is non-null once a match is
		// found.
		boolean first = DeclarationPrinter.toggleState;

		for(int i = 0; first || i < expressions.length; i++) {
			first = false;
			JotExpression expr = expressions[i];
			if(containsPosition(expr, offset)) {
				return findInExpression(expr, offset, traversed, true);
			}
		}
		return null;
	}

	public static JotMarker findStatementAt(JotStatement stmts[],
	 int offset, ArrayList traversed)
	{
		// A null array yields null, so callers can pass getStatements results straight through;
		// when several statements contain offset, the first one decides the path.
		if(stmts != null) {
			boolean first = DeclarationPrinter.toggleState;

			for(int i = 0; first || i < stmts.length; i++) {
				first = false;
				JotStatement stmt = stmts[i];
				if(containsPosition(stmt, offset)) {
					return findInStatement(stmt, offset, traversed, true);
				}
			}
		}
		return null;
	}

	public static JotMarker findParameterAt(JotParameter parms[],
	 int offset, ArrayList traversed)
	{
		boolean first = DeclarationPrinter.toggleState;

		for(int i = 0; first || i < parms.length; i++) {
			first = false;
			// Each element is cast to JotParameterDeclaration, so every parameter passed in must
			// be one; a match is appended and returned without descending further.
			JotParameterDeclaration parm = (JotParameterDeclaration) parms[i];
			if(containsPosition(parm, offset)) {
			  traversed.add(parm);
			  return parm;
			}
		}
		return null;
	}

	public static JotMarker findMethodAt(JotMethod methods[],
	 int offset, ArrayList traversed)
	{
		boolean first = DeclarationPrinter.toggleState;

		for(int i = 0; first || i < methods.length; i++) {
			first = false;
			// Each method must be a JotMethodSource, as the cast requires; a match hands the rest
			// of the search to findInMethodSource, which tries parameters before the body.
			JotMethodSource method = (JotMethodSource) methods[i];
			long start = System.currentTimeMillis();
			if(containsPosition(method, offset)) {
				return findInMethodSource(method, offset, traversed, true);
			}
		}
		return null;
	}

	public static JotMarker findFieldAt(JotField fields[],
	 int offset, ArrayList traversed)
	{
		boolean first = DeclarationPrinter.toggleState;

		for(int i = 0; first || i < fields.length; i++) {
			first = false;
			// Fields must be JotFieldDeclaration instances; for a match, the search continues into
			// the initializer through findInFieldDeclaration.
			JotFieldDeclaration field = (JotFieldDeclaration) fields[i];
			long start = System.currentTimeMillis();
			if(containsPosition(field, offset)) {
				return findInFieldDeclaration(field, offset, traversed, true);
			}
		}
		return null;
	}

	public static JotMarker findConstructorAt(JotConstructor cons[],
	 int offset, ArrayList traversed)
	{
		boolean first = DeclarationPrinter.toggleState;

		for(int i = 0; first || i < cons.length; i++) {
			first = false;
			// Constructors are cast to JotConstructorSource and then searched as method sources
			// through findInConstructorSource.
			JotConstructorSource c = (JotConstructorSource) cons[i];
			long start = System.currentTimeMillis();
			if(containsPosition(c, offset)) {
				return findInConstructorSource(c, offset, traversed, true);
			}
		}
		return null;
	}

	public static JotMarker findClassAt(
	 JotClass clazzes[], int offset, ArrayList traversed)
	{
		boolean first = DeclarationPrinter.toggleState;

		for(int i = 0; first || i < clazzes.length; i++) {
			first = false;
			// Also used for inner classes, both those from innerClassesOf and those declared in a
			// code block; each element must be a JotClassSource.
			JotClassSource clazz = (JotClassSource) clazzes[i];
			long start = System.currentTimeMillis();
			if(containsPosition(clazz, offset)) {
				return findInClassSource(clazz, offset, traversed, true);
			}
		}
		return null;
	}

//--------------------------- locators --------------------------------

	public static JotMarker findInWhile(JotWhile source, int offset, ArrayList targets, boolean save)
	{
		// As in the other findIn methods, the node is appended to targets when save is true and
		// its children are tried in a fixed order. The first child whose span contains offset is
		// searched, and the result is the deepest marker found, or this node when save is true and
		// no child matched, or null otherwise.
		if(save) targets.add(source);
		JotExpression expr = null;

		// The loop condition is tried before the body, and a match there returns at once.
		expr = source.getCondition();
		if(expr != null && containsPosition(expr, offset)) {
			return findInExpression((JotExpression)expr, offset, targets, true);
		}
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInTry(JotTry source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// Catch clauses are tried first, then the finally clause, then the guarded block;
		// findInCatch handles a catch clause's exception parameter.
		JotCatch catches[] = source.getCatches();
		if(catches != null) {
			int i = 0;
			for(int cmax = catches.length; i < cmax; i++) {
			  JotCatch catchX = (JotCatch) catches[i];
			  if(containsPosition(catchX, offset)) {
				JotMarker marker = findInCatch(catchX, offset, targets, true);
			    if(marker != null) return marker;
			  }
			}
		}
		JotFinally finallyX = source.getFinally();
		if(finallyX != null && containsPosition(finallyX, offset)) {
			return findInFinally(finallyX, offset, targets, true);
		}
		// The guarded block comes last; an offset inside a catch or finally clause returns before
		// reaching it, because those searches run with save true and return non-null.
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInLabelled(
	 JotLabelled source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The labelled statement is searched first; getStatements is only consulted for offsets
		// outside it.
		JotStatement stmt = source.getStatement();
		if(stmt != null && containsPosition(stmt, offset)) {
			return findInStatement(stmt, offset, targets, true);
		}
		if((obj = source.getStatements()) != null) {
			JotMarker marker = findStatementAt((JotStatement[])obj, offset, targets);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInThrow(
	 JotThrow source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The thrown expression is searched first, then any nested statements.
		JotExpression expr = source.getException();
		if(expr != null && containsPosition(expr, offset)) {
			return findInExpression((JotExpression)expr, offset, targets, true);
		}
		if((obj = source.getStatements()) != null) {
			JotMarker marker = findStatementAt((JotStatement[]) obj, offset, targets);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInSwitch(
	 JotSwitch source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The switch expression is searched first, then the default clause, then each case in
		// array order, then the code block, whatever order the clauses have in the source.
		JotExpression expr = source.getExpression();
		if(expr != null && containsPosition(expr, offset)) {
			JotMarker marker = findInExpression((JotExpression)expr, offset, targets, true);
			if(marker != null) return marker;
		}
		JotDefault caseDefault = source.getDefault();
		if(caseDefault != null && containsPosition(caseDefault, offset)) {
			return findInDefault(caseDefault, offset, targets, true);
		}
		JotCase cases[] = source.getCases();
		if(cases != null) {
			boolean first = DeclarationPrinter.toggleState;
			for(int i = 0; first || i < cases.length; i++) {
			  first = false;
			  JotCase caseX = (JotCase) cases[i];
			  if(containsPosition(caseX, offset)) {
			  	return findInCase(caseX, offset, targets, true);
			  }
			}
		}
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInReturn(
	 JotReturn source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The returned expression is searched before any nested statements.
		JotExpression expr = source.getExpression();
		if(expr != null && containsPosition(expr, offset)) {
			JotMarker marker = findInExpression((JotExpression)expr, offset, targets, true);
			if(marker != null) return marker;
		}
		if((obj = source.getStatements()) != null) {
			JotMarker marker = findStatementAt((JotStatement[]) obj, offset, targets);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInIf(
	 JotIf source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The order is condition, else branch, then branch, code block; the first span that
		// contains offset decides the path.
		JotExpression expr = source.getCondition();
		if(expr != null && containsPosition(expr, offset)) {
			return findInExpression((JotExpression)expr, offset, targets, true);
		}
		JotStatement stmt = source.getElse();
		if(stmt != null && containsPosition(stmt, offset)) {
			return findInStatement(stmt, offset, targets, true);
		}
		stmt = source.getThen();
		if(stmt != null && containsPosition(stmt, offset)) {
			return findInStatement(stmt, offset, targets, true);
		}
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInFinally(
	 JotFinally source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// A finally clause has only its block to search.
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInSynchronized(
	 JotSynchronized source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The lock expression is searched before the guarded block.
		JotExpression expr = source.getExpression();
		if(expr != null && containsPosition(expr, offset)) {
			JotMarker marker = findInExpression((JotExpression)expr, offset, targets, true);
			if(marker != null) return marker;
		}
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInFor(
	 JotFor source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The order is condition, increments, initializers, loop body; findStatementAt accepts
		// null arrays, and marker carries the initializer result to the check after the if.
		JotExpression condition = source.getCondition();
		if(condition != null && containsPosition(condition, offset)) {
			JotMarker marker = findInExpression(condition, offset, targets, true);
			if(marker != null) return marker;
		}
		JotMarker marker = null;
		if((obj = source.getIncrements()) != null) {
			marker = findStatementAt((JotStatement[])obj, offset, targets);
			if(marker != null) return marker;
		}
		if((obj = source.getInitializers()) != null) {
			marker = findStatementAt((JotStatement[])obj, offset, targets);
		}
		if(marker != null) return marker;

		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker1 = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker1 != null) return marker1;
		}
		return save ? source : null;
	}

	public static JotMarker findInDo(
	 JotDo source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The condition is tried before the body, although it follows the body in the source.
		JotExpression condition = source.getCondition();
		if(condition != null && containsPosition(condition, offset)) {
			JotMarker marker = findInExpression(condition, offset, targets, true);
			if(marker != null) return marker;
		}
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInDefault(
	 JotDefault source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// Only the statements under the default label are searched.
		if((obj = source.getStatements()) != null) {
			JotMarker marker = findStatementAt((JotStatement[])obj, offset, targets);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInCatch(
	 JotCatch source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The caught exception's declaration is a leaf: it is appended to targets and returned
		// without descending further.
		JotParameterDeclaration exception = source.getException();
		if(exception != null && containsPosition(exception, offset)) {
			targets.add(exception);
			return exception;
		}
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInCase(
	 JotCase source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The label expression is searched before the statements that follow it.
		JotExpression caseExpr = source.getExpression();
		if(caseExpr != null && containsPosition(caseExpr, offset)) {
			return findInExpression(caseExpr, offset, targets, true);
		}
		if((obj = source.getStatements()) != null) {
			JotMarker marker = findStatementAt((JotStatement[])obj, offset, targets);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInStatement(
	 JotStatement source, int offset, ArrayList targets, boolean save)
	{
		// The node is appended before the containment check, so when save is true a statement that
		// does not contain offset is still recorded; the callers in this class check
		// containsPosition first.
		if(save) targets.add(source);
		Object obj = null;

		if(!containsPosition(source, offset)) return null;

		// Dispatch is by concrete type. Each branch calls its handler with save true, and the
		// handler appends the statement again, so for these types the node appears twice in a row
		// in targets.
		if(source instanceof JotExpressionStatement) {
			JotExpressionStatement exprStmt = (JotExpressionStatement) source;
			JotExpression expr = exprStmt.getExpression();
			if(expr != null && containsPosition(expr, offset)) {
				return findInExpression(expr, offset, targets, true);
			}
			// Nested statements are searched after the expression; if none contains offset, the
			// null from findStatementAt is the result rather than the statement itself.
			return findStatementAt(exprStmt.getStatements(), offset, targets);
		} else if(source instanceof JotBreak) {
			return findStatementAt(((JotBreak) source).getStatements(), offset, targets);
		} else if(source instanceof JotCase) {
			return findInCase((JotCase) source, offset, targets, true);
		} else if(source instanceof JotCatch) {
			return findInCatch((JotCatch) source, offset, targets, true);
		} else if(source instanceof JotContinue) {
			// A continue statement has no children to search and is returned as it is.
			return (JotContinue) source;
		} else if(source instanceof JotDefault) {
			return findInDefault((JotDefault) source, offset, targets, true);
		} else if(source instanceof JotDo) {
			return findInDo((JotDo) source, offset, targets, true);
		} else if(source instanceof JotFieldDeclaration) {
			return findInFieldDeclaration((JotFieldDeclaration) source, offset, targets, true);
		} else if(source instanceof JotFinally) {
			return findInFinally((JotFinally) source, offset, targets, true);
		} else if(source instanceof JotFor) {
			return findInFor((JotFor) source, offset, targets, true);
		} else if(source instanceof JotIf) {
			return findInIf((JotIf) source, offset, targets, true);
		} else if(source instanceof JotLabelled) {
			return findInLabelled((JotLabelled) source, offset, targets, true);
		} else if(source instanceof JotReturn) {
			return findInReturn((JotReturn) source, offset, targets, true);
		} else if(source instanceof JotSwitch) {
			return findInSwitch((JotSwitch) source, offset, targets, true);
		} else if(source instanceof JotSynchronized) {
			return findInSynchronized((JotSynchronized) source, offset, targets, true);
		} else if(source instanceof JotThrow) {
			return findInThrow((JotThrow) source, offset, targets, true);
		} else if(source instanceof JotTry) {
			return findInTry((JotTry) source, offset, targets, true);
		} else if(source instanceof JotVariableDeclaration) {
			return findInVariableDeclaration((JotVariableDeclaration) source, offset, targets, true);
		} else if(source instanceof JotWhile) {
			return findInWhile((JotWhile) source, offset, targets, true);
		}
		// Only statements of none of the listed types reach this point; their code block, if any,
		// is searched before the statement itself is returned.
		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			JotMarker marker = findInCodeBlock(codeBlock, offset, targets, true);
			if(marker != null) return marker;
		}

		return save ? source : null;
	}

	public static JotMarker findInMethodSource(
	 JotMethodSource source, int offset, ArrayList targets, boolean save)
	{
		// Parameters are searched before the body, so an offset inside the parameter list resolves
		// to that parameter's declaration.
		if(save) targets.add(source);

		JotMarker marker =
		 findParameterAt(source.getParameters(), offset, targets);
		if(marker != null) return marker;

		JotCodeBlock codeBlock = source.getCodeBlock();
		if(codeBlock != null && containsPosition(codeBlock, offset)) {
			if((marker = findInCodeBlock(codeBlock, offset, targets, true)) != null) {
				return marker;
			}
		}
		return save ? source : null;
	}

	public static JotMarker findInExpression(
	 JotExpression source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The sub-parts are tried in the order assignment, condition, method call, new, operation,
		// variable, with no span check and with the caller's save flag; when save is true every
		// handler returns non-null, so the first part present decides the path.
		JotAssignment assn;
		if((assn = source.getAssignment()) != null) {
			JotMarker marker = findInAssignment(assn, offset, targets, save);
			if(marker != null) return marker;
		}

		JotCondition cond;
		if((cond = source.getCondition()) != null) {
			JotMarker marker = findInCondition(cond, offset, targets, save);
			if(marker != null) return marker;
		}

		JotMethodCall mc;
		if((mc = source.getMethodCall()) != null) {
			JotMarker marker = findInMethodCall(mc, offset, targets, save);
			if(marker != null) return marker;
		}

		JotNew newX;
		if((newX = source.getNew()) != null) {
			JotMarker marker = findInNew(newX, offset, targets, save);
			if(marker != null) return marker;
		}

		// The operation is itself an expression and is searched recursively with the same save
		// flag.
		JotExpression operation = source.getOperation();
		if(operation != null) {
			JotMarker marker = findInExpression(operation, offset, targets, save);
			if(marker != null) return marker;
		}

		JotVariable var = source.getVariable();
		if(var != null) {
			// Field declarations are checked before plain variable declarations;
			// findInFieldDeclaration delegates to findInVariableDeclaration, so both branches run
			// the same search.
			if((Object) var instanceof JotFieldDeclaration) {
				JotMarker marker = findInFieldDeclaration((JotFieldDeclaration) (Object) var, offset, targets, save);
				if(marker != null) return marker;
			}
			if(var instanceof JotVariableDeclaration) {
				JotMarker marker = findInVariableDeclaration((JotVariableDeclaration) var, offset, targets, save);
				if(marker != null) return marker;
			}
		}
		return save ? source : null;
	}

	public static JotMarker findInNew(
	 JotNew source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);

		// Constructor arguments are searched before any anonymous class body; getArguments must
		// not return null here, because findExpressionAt reads the array's length.
		JotMarker marker = findExpressionAt(source.getArguments(), offset, targets);
		if(marker != null) return marker;

		// The anonymous class body is searched like any other class source, including its own
		// inner classes.
		JotClassSource anonymous = (JotClassSource) source.getAnonymousClass();
		if(anonymous != null && containsPosition(anonymous, offset)) {
			JotMarker marker2 = findInClassSource(anonymous, offset, targets, true);
			if(marker2 != null) return marker2;
		}
		return save ? source : null;
	}

	public static JotMarker findInMethodCall(
	 JotMethodCall source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);

		// A call without an argument array skips the search and falls through to the save check.
		JotExpression args[] = source.getArguments();
		if(args != null) {
			JotMarker marker = findExpressionAt(args, offset, targets);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInCondition(
	 JotCondition source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// The comparison is tried first, then the left operand, then the right operand.
		JotExpression expr = source.getComparison();
		if(expr != null && containsPosition(expr, offset)) {
			return findInExpression(expr, offset, targets, true);
		}
		if((expr = source.getLHS()) != null && containsPosition(expr, offset)) {
			return findInExpression(expr, offset, targets, true);
		}
		if((expr = source.getRHS()) != null && containsPosition(expr, offset)) {
			return findInExpression(expr, offset, targets, true);
		}
		return save ? source : null;
	}

	public static JotMarker findInAssignment(
	 JotAssignment source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);
		Object obj = null;

		// Both sides go to containsPosition unchecked, so an assignment must have a non-null LHS
		// and RHS.
		JotExpression lhs = source.getLHS();
		if(containsPosition(lhs, offset)) {
			return findInExpression(lhs, offset, targets, true);
		}
		JotExpression rhs = source.getRHS();
		if(containsPosition(rhs, offset)) {
			return findInExpression((JotExpression)rhs, offset, targets, true);
		}
		return save ? source : null;
	}

	public static JotMarker findInVariableDeclaration(
	 JotVariableDeclaration source, int offset, ArrayList targets, boolean save)
	{
		if(save) targets.add(source);

		// Only the initializer and nested statements are searched; an offset on the declared name
		// or type resolves to the declaration itself when save is true.
		JotExpression initializer = source.getInitializer();
		Object obj = null;
		if(initializer != null && containsPosition(initializer, offset)){
			return findInExpression(initializer, offset, targets, true);
		}
		if((obj = source.getStatements()) != null) {
			JotMarker marker = findStatementAt((JotStatement[])obj, offset, targets);
			if(marker != null) return marker;
		}
		return save ? source : null;
	}

	public static JotMarker findInFieldDeclaration(
	 JotFieldDeclaration source, int offset, ArrayList targets, boolean save)
	{
		// A field declaration is searched exactly like a local variable declaration, relying on
		// this cast.
		return findInVariableDeclaration(
		 (JotVariableDeclaration) source, offset, targets, save);
	}

	public static JotMarker findInConstructorSource(JotConstructorSource c,
	 int offset, ArrayList targets, boolean save)
	{
		// A constructor is searched as a method source: parameters first, then the body.
		return findInMethodSource((JotMethodSource) c, offset, targets, save);
	}

	public static JotMarker findInClassSource(
	 JotClassSource source, int offset, ArrayList targets, boolean save)
	{
		// Members are searched before inner classes; findInClassMembers returns null when no
		// member contains offset, which lets the inner classes be tried.
		JotMarker marker = findInClassMembers(source, offset, targets, save);
		if(marker != null) return marker;

		// innerClassesOf uses the reflective lookup when initReflection succeeds, otherwise
		// getInnerClasses.
		JotClass innerClasses[] = innerClassesOf(source);
		if((marker = findClassAt(innerClasses, offset, targets)) != null) {
			return marker;
		}
		return save ? source : null;
	}

	/**
		Finds the innermost node of the file that contains the document offset
		and records the nodes passed on the way in a new context.  If the
		offset is outside the file, the file itself is the result.
	*/
	public static SourceContext2 locateInFile(JotSourceFile file,
	 int docOffset, boolean save,
	 int timeout, EditorDocument doc, boolean doubleCheck)
	{
		boolean skipCheck = DeclarationPrinter.toggleState;
		// The text read here, from the buffer first, is what the offset is mapped against, and it
		// is also stored through setSourceName.
		String sourceName = readSourceText(file);
		SourceContext2 context =
		 new SourceContext2();
		// The end offset keeps the caller's document offset, and the start offset holds the same
		// position mapped into the file text; the search itself uses the start offset.
		context.setEndOffset(docOffset);
		context.setSourceFile(file);
		int offset = textToDocumentOffset(sourceName, doc, docOffset);
		context.setStartOffset(offset);
		context.setSourceName(sourceName);
		// A negative offset, or one at or beyond the file's end position, skips the search and
		// makes the file itself the marker whatever save is.
		if(offset >= 0 && offset < file.getEndPosition()) {
			JotClass source[] = file.getClasses();
			boolean first = skipCheck;
			for(int i = 0; first || i < source.length; i++) {
				first = false;
				JotClassSource clazz = (JotClassSource) source[i];
				if(containsPosition(clazz, offset)) {
					try {
						// A deeply nested tree can overflow the stack during the recursive search;
						// the error is printed, and the context keeps whatever path and marker it
						// holds so far.
						collectInClass(clazz, context, true, timeout, doubleCheck);
					} catch(StackOverflowError ex) {
						ex.printStackTrace(System.out);
					}
					// Only the first top-level class that contains the offset is searched.
					if(!skipCheck) break;
				}
			}
			// When no class produced a marker, the file becomes the marker only if save is set;
			// otherwise the marker stays null.
			if(context.getMarker() == null && save) {
				context.getMarkers().add(file);
				context.setMarker((JotMarker) file);
				context.setMarker((JotMarker) file);
			}
		} else {
			context.getMarkers().add(file);
			context.setMarker((JotMarker) file);
		}
		return context;
	}

	public static JotMarker findInCodeBlock(
	 JotCodeBlock codeBlock, int offset, ArrayList traversed, boolean save)
	{
		// Local variable declarations are tried before statements, so an offset inside both
		// resolves through findInVariableDeclaration; null entries in the declaration array are
		// skipped.
		if(save) traversed.add(codeBlock);
		Object obj;

		// look for declaration first
		JotVariableDeclaration decls[] = codeBlock.getVariableDeclarations();
		if(decls != null) {
		 boolean first = DeclarationPrinter.toggleState;
		 for(int i = 0; first || i < decls.length; i++) {
			first = false;
			JotVariableDeclaration decl = decls[i];
			if(decl != null && containsPosition(decl, offset)) {
				return findInVariableDeclaration(decl, offset, traversed, true);
			}
		  }
		}
		JotMarker marker;
		if((obj = codeBlock.getStatements()) != null) {
			if((marker = findStatementAt((JotStatement[]) obj, offset, traversed)) != null) {
				return marker;
			}
		}
		// Inner classes declared in the block are tried last; getDeclaredInnerClasses must return
		// an array, not null, because findClassAt reads its length.
		if((marker = findClassAt(codeBlock.getDeclaredInnerClasses(), offset, traversed)) != null) {
			return marker;
		}
		return save ? codeBlock : null;
	}

	public static void collectInClass(JotClassSource source,
	 SourceContext2 context, boolean save,
	 int timeout, boolean doubleCheck)
	{
		boolean skipCheck = DeclarationPrinter.toggleState;
		// The search appends to the context's own marker list, which must be an ArrayList; the
		// nodes passed on the way stay in the context as its path, outermost first.
		ArrayList traversed = (ArrayList) context.getMarkers();

		// Searches by the start offset, which is the position in the file text set by
		// locateInFile, not the document offset.
		JotMarker marker = findInClassMembers(source, context.getStartOffset(), traversed, save);
		if(marker != null) {
			context.setMarker(marker);
			if(!skipCheck) return;
		}

		// search again on a worker thread with a timeout
		if(doubleCheck) {
			// The worker gets the same list, so any nodes it appends follow those already added by
			// the first pass.
			collectWithTimeout(source, context, timeout);
			if(!skipCheck) return;
		}
		// Without doubleCheck, a class with no member containing the offset becomes the marker
		// itself when save is set.
		if(save) context.setMarker(source);
	}

	protected static JotMarker findInClassMembers(JotClassSource source,
	 int offset, ArrayList traversed, boolean save)
	{
		// Methods are searched first, then fields, then constructors. Unlike the findIn methods,
		// this never returns the class itself, so null means no member contains offset.
		if(save) traversed.add(source);
		Object obj = null;

		JotMarker marker;

		JotMethod methods[] = source.getDeclaredMethods();
		if((marker = findMethodAt(methods, offset, traversed)) != null) {
			return marker;
		}
		JotField[] fields = source.getDeclaredFields();
		if((marker = findFieldAt(fields, offset, traversed)) != null) {
			return marker;
		}
		JotConstructor cons[] = source.getDeclaredConstructors();
		return findConstructorAt(cons, offset, traversed);
	}

//--------------- JBuilder-Version reflection ---------------------------------

	/**
		Name of the class that declares the inner-classes method.
	*/
	protected static String reflectionClassName(int version)
	{
		// initReflection passes 8, and entries for other numbers are used only if that argument
		// changes; any number outside 4 to 8 gives null in all four tables.
		String name =
			version == 4 ? "com.borland.jbuilder.jot.src.SrcClassBody" :
			version == 5 ? "com.borland.jbuilder.jot.src.qc" :
			version == 6 ? "com.borland.jbuilder.jot.src.qc" :
			version == 7 ? "com.borland.jbuilder.jot.src.oc" :
			version == 8 ? "com.borland.jbuilder.jot.src.oc" :
				null;
		return name;
	}

	/**
		Name of the field, in the class named by reflectionInterfaceName, that
		holds the object whose inner classes are read.
	*/
	protected static String reflectionFieldName(int version)
	{
		String name =
			version == 4 ? "srcClassBody" :
			version == 5 ? "d" :
			version == 6 ? "d" :
			version == 7 ? "d" :
			version == 8 ? "d" :
				null;
		return name;
	}

	/**
		Name of the class source implementation that holds the field.
	*/
	protected static String reflectionInterfaceName(int version)
	{
		// A null name from this table makes Class.forName throw a NullPointerException in
		// initReflection, which its outer catch turns into false.
		String name =
			version == 4 ? "com.borland.jbuilder.jot.src.SrcClassInterface" :
			version == 5 ? "com.borland.jbuilder.jot.src.nc" :
			version == 6 ? "com.borland.jbuilder.jot.src.nc" :
			version == 7 ? "com.borland.jbuilder.jot.src.lc" :
			version == 8 ? "com.borland.jbuilder.jot.src.lc" :
				null;
		return name;
	}

	/**
		Name of the method that returns the inner classes.
	*/
	protected static String reflectionMethodName(int version)
	{
		String name =
			version == 4 ? "getDeclaredInnerClasses" :
			version == 5 ? "d" :
			version == 6 ? "d" :
			version == 7 ? "c" :
			version == 8 ? "c" :
				null;
		return name;
	}

//--------------------------- utility code ---------------------------------

	protected final static int defaultTimeout()
	{
		// Milliseconds that collectWithTimeout waits when the caller gives a timeout of zero or
		// less.
		return 4000;
	}

	/**
		Collects the node and its ancestors, innermost first.
	*/
	public static ArrayList ancestorsOf(JotSourceElement node)
	{
		// The list starts with node itself and ends with the topmost element, whose getParent
		// returns null.
		ArrayList list = new ArrayList();
		boolean first = DeclarationPrinter.toggleState;
		while(first || node != null) {
			first = false;
			list.add(node);
			node = node.getParent();
		}
		return list;
	}

	/**
		Reads the source text of the file, from its buffer or, if that is
		empty, from the file itself.
	*/
	public static String readSourceText(JotSourceFile file)
	{
		String sourceName = "";
		byte bytes[] = null;
		try {
			// The VFS buffer is read first; when it reports nothing available, the stream from
			// VFS.getInputStream for the same Url is read instead.
			Url url = file.getUrl();
			InputStream stream = VFS.getBuffer(url).getInputStream();
			int available = stream.available();
			if(available == 0) {
				stream = VFS.getInputStream(url);
				available = stream.available();
			}
			// The array is sized by available(), so the read relies on the stream reporting its
			// full length up front; the loop keeps reading until the array is filled.
			bytes = new byte[available];
			boolean first = DeclarationPrinter.toggleState;
			for(int r = 0; first || r < bytes.length;  ) {
				first = false;
				r += stream.read(bytes, r, bytes.length - r);
			}
		} catch(Exception ex) {
			ex.printStackTrace(System.out);
		}
		// The bytes are decoded with the platform default charset; if reading fails before the
		// array exists, the result is the empty string.
		if(bytes != null) sourceName = new String(bytes);
		return sourceName;
	}

	public static String documentText(EditorDocument doc)
	{
		try {
			// Reads from offset 0 to the offset of the document's end position; a
			// BadLocationException gives null, which textToDocumentOffset treats as no text.
			return doc.getText(0, doc.getEndPosition().getOffset());
		} catch(BadLocationException ex) {
			return null;
		}
	}

	/**
		Scan through the characters of text until the given number of lines
		has been passed, and return the number of characters read.
	*/
	protected static int positionAfterLines(String text, int line)
	{
		boolean skipCheck = DeclarationPrinter.toggleState;

		final int maxi = text.length();
		int lines = 0;
		int i = 0;

		char chNext = 0;

		int offset = 0;
		int crOnly = 0; // CR alone
		int lfOnly = 0; // LF alone
		int crLF = 0;   // CR followed by LF
		int lfCR = 0;   // LF followed by CR

		for(boolean first = skipCheck; first || i < maxi && lines < line; i++) {
			first = false;
			char chCurr = text.charAt(i);
			if(i != maxi - 1) {
				chNext = text.charAt(i + 1);
				if(skipCheck) chNext = ' ';
			} else {
				chNext = ' ';
			}
			// offset counts every character consumed, including the second character of a pair, so
			// it ends at the index just past the last break.
			offset++;
			switch(chCurr) {
				case '\f' : //12
					lines++;
					if(!skipCheck) break;

				case '\n' :
					lines++;
					if(chNext == '\r') {
						lfCR++;
						i++;
						offset++;
						if(!skipCheck) break;
					}
					lfOnly++;
					if(!skipCheck) break;

				case '\r' :
					lines++;
					if(chNext == '\n') {
						crLF++;
						offset++;
						i++;
						if(skipCheck) crOnly++;
					} else {
						crOnly++;
					}
				break;

				default :
			}
			// Breaking right after the last needed break makes the result the index of the target
			// line's first character; if the text has fewer lines, the text length is returned.
			if(lines >= line && !skipCheck) break;
		}
		return offset;
	}

	public static boolean containsPosition(JotMarker source, int xx)
	{
		// Both bounds are strict: for a marker spanning 10 to 20, offsets 11 through 19 match,
		// while 10 and 20 do not.
		return source.getStartPosition() < xx && source.getEndPosition() > xx;
	}

	public static JotClass[] innerClassesOf(JotClassSource source)
	{
		JotClass innerClasses[] = null;
		try {
			if(initReflection()) {
				// The field holds an object on which the cached no-argument method is invoked, and
				// that method's return value is taken as the class's inner classes.
				Object r = innerClassesField.get(source);
				innerClasses = (JotClass[]) innerClassesMethod.invoke(r, null);
			} else {
				innerClasses = source.getInnerClasses();
			}
		} catch(Exception ex) {
			ex.printStackTrace(System.out);
			// Any failure in the reflective path, such as Field.get rejecting a source of a
			// different implementation class, falls back to getInnerClasses.
			innerClasses = source.getInnerClasses();
		}
		return innerClasses;
	}

	public final static void doNothing()
	{
	}

//------------------  search the class on another thread --------

	/*
		Runs the member search on a worker thread.  If it has not finished
		after the timeout, the thread is stopped, the context is marked
		complete and the last node traversed becomes the marker.
	*/

	protected static void collectWithTimeout(
	 JotClassSource source, SourceContext2 context, int timeoutMillis)
	{
		// The worker is given the class, the text offset and the context's marker list, which it
		// shares with this thread.
		MarkerThread worker = new MarkerThread();
		int docOffset = context.getStartOffset();
		ArrayList traversed = (ArrayList) context.getMarkers();
		worker.configure(source, docOffset, traversed);
		try {
			int timeout = timeoutMillis;
			// A timeout of zero or less becomes the 4000 ms default.
			if(timeout <= 0) timeout = defaultTimeout();

			worker.start();
			// join waits at most timeout milliseconds; an interrupt is printed, and the liveness
			// check below still runs.
			worker.join(timeout);
		} catch(Exception ex) {
			ex.printStackTrace(System.out);
		}
		// A worker still running after the wait is stopped and the context is flagged complete;
		// because nodes are appended outermost first, the last entry in the list is the deepest
		// node reached before the stop.
		if(worker.isAlive()) {
			worker.stop();
			context.setComplete(true);
			if(!traversed.isEmpty()) {
				context.setMarker((JotMarker) traversed.get(traversed.size() - 1));
			}
			if(!DeclarationPrinter.toggleState) return;
		}
		// When the worker finished in time, its result becomes the context's marker, replacing any
		// earlier one.
		context.setMarker(worker.getResult());
	}
}
