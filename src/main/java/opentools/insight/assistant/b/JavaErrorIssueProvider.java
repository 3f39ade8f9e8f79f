package opentools.insight.assistant.b;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureError;
import com.borland.primetime.ide.Browser;
import com.sun.tools.javac.v8.util.Position;

import java.util.HashMap;

import javax.swing.text.Document;

import opentools.insight.assistant.HighlightStyles;
import opentools.insight.assistant.Issue;
import opentools.insight.assistant.IssueGroup;
import opentools.insight.assistant.IssueHighlighter;
import opentools.insight.assistant.MasterIssue;
import opentools.insight.assistant.SlaveIssue;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.ProductivityActions;
import opentools.productivity.ProductivitySettings;
import opentools.registry.ItemRegistry;
import opentools.registry.RegistryItem;
import opentools.structure.JavaStructureEx;
import opentools.structure.StructureHolder;
import opentools.structure.StructureListener;

/**
 * Provider which manages Java specific issues
 */
public class JavaErrorIssueProvider
	extends IssueGroup
	implements StructureListener, StructureHolder
{
	/**
	 * Error code generated for can't resolve location (i.e. field/method/etc
	 * could not be resolved)
	 */
	public static final int CANT_RESOLVE_LOCATION_CODE = 10001;

	/**
	 * Parse error codes
	 */
	public static final int PARSE_CODE_213 = 213;
	public static final int PARSE_CODE_212 = 212;
	public static final int PARSE_CODE_202 = 202;
	public static final int PARSE_CODE_200 = 200;
	public static final int PARSE_CODE_210 = 210;
	public static final int PARSE_CODE_211 = 211;
	public static final int PARSE_CODE_101 = 101;
	public static final int PARSE_CODE_215 = 215;
	public static final int PARSE_CODE_201 = 201;

	/**
	 * Error code generated for problem found/required errors
	 */
	public static final int PARSE_CODE_PROB_FOUND = 10003;

	/**
	 * Error code generated when a class or type reference is ambiguous
	 */
	public static final int AMBIGUOUS_REF_CODE = 10002;

	public static final int PARSE_CODE_208 = 208;
	public static final int PARSE_CODE_209 = 209;
	public static final int PARSE_CODE_106 = 106;
	/**
	 * Returned for any key not checked in getErrorCode, which leads to the default branch of
	 * onErrorAdded.
	 */
	public static final int NO_CODE = -1;

	public static final String CANT_RESOLVE_KEY =
		"compiler.err.cant.resolve";
	public static final String CANT_RESOLVE_LOCATION_KEY =
		"compiler.err.cant.resolve.location";
	public static final String CATCH_WITHOUT_TRY_KEY =
		"compiler.err.catch.without.try";
	public static final String EXPECTED_KEY =
		"compiler.err.expected";
	public static final String INVALID_METH_DECL_KEY =
		"compiler.err.invalid.meth.decl.ret.type.req";
	public static final String PROB_FOUND_REQ_KEY =
		"compiler.err.prob.found.req";
	public static final String REF_AMBIGUOUS_KEY =
		"compiler.err.ref.ambiguous";
	public static final String TRY_WITHOUT_CATCH_KEY =
		"compiler.err.try.without.catch.or.finally";
	public static final String UNCLOSED_CHAR_LIT_KEY =
		"compiler.err.unclosed.char.lit";
	public static final String UNCLOSED_STR_LIT_KEY =
		"compiler.err.unclosed.str.lit";

	/**
	 * Warnings helper messages
	 */
	public static final String WARN_CASE_WITHOUT_BREAK_KEY =
		"processor.warn.case.without.break";
	public static final String WARN_NON_CASE_LABEL_KEY =
		"processor.warn.non.case.label";
	public static final String WARN_SEMICOLON_KEY =
		"processor.warn.semicolon.hides.code.block";
	public static final String WARN_VAR_HIDING_KEY =
		"processor.warn.var.hiding";

	/**
	 * Warning codes use the 20000 range, apart from the 10000-range resolution codes and the parse
	 * codes.
	 */
	public static final int WARN_CASE_WITHOUT_BREAK_CODE = 20001;
	public static final int WARN_NON_CASE_LABEL_CODE = 20003;
	public static final int WARN_SEMICOLON_CODE = 20002;
	public static final int WARN_VAR_HIDING_CODE = 20000;

	/**
	 * Mapping between Structure-Error pairs and corresponding highlights
	 */
	protected HashMap pendingIssues;

	/**
	 * Highlight styler
	 */
	protected static HighlightStyles STYLER =
		HighlightStyles.forProperty(ProductivitySettings.ISSUE_HIGHLIGHT_STYLES);

	/**
	 * The structure this provider currently listens to
	 */
	protected JavaStructureEx currentStructure = null;

	/**
	 * One selector is shared by all errors of this provider. Each computeSelection overwrites its
	 * offsets, so read them right after the call.
	 */
	protected ErrorRangeSelector rangeSelector = new ErrorRangeSelector();

	/**
	 * Master switch for all errors and warnings.
	 */
	protected static boolean active = true;

	/**
	 * Visibility switch for warnings
	 */
	protected static boolean highlightWarnings = true;

	/**
	 * Cache of class issues keyed by class name
	 */
	protected HashMap classIssues;

	/**
	 * Constructor
	 */
	public JavaErrorIssueProvider(IssueHighlighter assistant)
	{
		super(assistant);
		pendingIssues = new HashMap();
		// One master issue per class name, shared by every slave issue for that class.
		classIssues = new HashMap();
	}

	/**
	 * Ensures master issues with no children are deleted to avoid any
	 * possible memory leaks
	 */
	public void onRemove(Object source, Object arg)
	{
		// handle class issue caching
		if (source instanceof SlaveIssue)
		{
			SlaveIssue si = (SlaveIssue)source;
			MasterIssue master = si.getMaster();
			// The slave leaves its master first so that an emptied master can be detected. An
			// emptied master is dropped from classIssues only when it is an UnknownClassIssue.
			master.getSlaves().remove(si);

			// remove empty masters from cache
			if (master.getSlaves().isEmpty())
				if (master instanceof UnknownClassIssue)
					classIssues.remove(((UnknownClassIssue)master).
										getClassName());
		}

		// call base method
		super.onRemove(source, arg);
	}

	/**
	 * Gets a reference to the amibguous class issue for the specified error
	 */
	protected AmbiguousClassIssue getAmbiguousClassIssue(JavaStructureError error)
	{
		// get a possible issue
		String className = AmbiguousClassIssue.extractClassName(error);
		// Ambiguous and unknown-class masters share this map by class name. The casts here and in
		// getUnknownClassIssue assume a name maps to only one kind. The lookup name comes from
		// extractClassName and the stored one from getClassName; if they differ, each error
		// creates a new master.
		AmbiguousClassIssue i = (AmbiguousClassIssue)classIssues.get(className);

		// if null, create a new one
		if (i == null)
		{
			i = new AmbiguousClassIssue(this);
			i.bindError(error, 3);
			classIssues.put(i.getClassName(), i);
		}

		return i;
	}

	/**
	 * Gets a parse error code from the specified error.
	 */
	protected int getErrorCode(JavaStructureError error)
	{
		// Each key matches at most one test, so the result is the same whether or not compatFlag
		// lets the checks continue past a match.
		int flag = ParseErrorIssue.compatFlag;
		int result = NO_CODE;
		String key = error.info.getKey();

		// verify each possible key
		if (key.equals(EXPECTED_KEY))
		{
			result = 200;
			if (flag == 0)
				return result;
		}

		if (key.equals(UNCLOSED_CHAR_LIT_KEY) ||
			key.equals(UNCLOSED_STR_LIT_KEY))
		{
			result = 106;
			if (flag == 0)
				return result;
		}

		if (key.equals(INVALID_METH_DECL_KEY))
		{
			result = 215;
			if (flag == 0)
				return result;
		}

		if (key.equals(CATCH_WITHOUT_TRY_KEY))
		{
			result = 212;
			if (flag == 0)
				return result;
		}

		if (key.equals(TRY_WITHOUT_CATCH_KEY))
		{
			result = 209;
			if (flag == 0)
				return result;
		}

		if (key.equals(CANT_RESOLVE_LOCATION_KEY) ||
			key.equals(CANT_RESOLVE_KEY))
		{
			result = CANT_RESOLVE_LOCATION_CODE;
			if (flag == 0)
				return result;
		}

		if (key.equals(REF_AMBIGUOUS_KEY))
		{
			result = AMBIGUOUS_REF_CODE;
			if (flag == 0)
				return result;
		}

		if (key.equals(PROB_FOUND_REQ_KEY))
		{
			result = PARSE_CODE_PROB_FOUND;
			if (flag == 0)
				return result;
		}

		if (key.equals(WARN_VAR_HIDING_KEY))
		{
			result = WARN_VAR_HIDING_CODE;
			if (flag == 0)
				return result;
		}

		if (key.equals(WARN_CASE_WITHOUT_BREAK_KEY))
		{
			result = WARN_CASE_WITHOUT_BREAK_CODE;
			if (flag == 0)
				return result;
		}

		if (key.equals(WARN_SEMICOLON_KEY))
		{
			result = WARN_SEMICOLON_CODE;
			if (flag == 0)
				return result;
		}

		// Last check, so no early return is needed.
		if (key.equals(WARN_NON_CASE_LABEL_KEY))
			result = WARN_NON_CASE_LABEL_CODE;

		return result;
	}

	/**
	 * @see StructureHolder#getStructure()
	 */
	public JavaStructureEx getStructure()
	{
		return currentStructure;
	}

	/**
	 * Gets a reference to the unknown class issue for the specified error
	 */
	protected UnknownClassIssue getUnknownClassIssue(JavaStructureError error)
	{
		// get a possible issue
		String className = UnknownClassIssue.getClassNameFromError(error);
		UnknownClassIssue i = (UnknownClassIssue)classIssues.get(className);

		// if null, create a new one
		if (i == null)
		{
			i = new UnknownClassIssue(this);
			i.bindError(error, 3);
			classIssues.put(i.getClassName(), i);
		}

		return i;
	}

	/**
	 * Called when an opentool is initialized
	 */
	public static void initOpenTool(byte major, byte minor)
	{
		// first check for an opentool by this feature name
		if (ProductivityActions.actionRegistry.contains(
			new ReadOnlyConfig(IssueHighlighter.GROUP_NAME, ReadOnlyConfig.secondLabel)))
		{
			// register the default factory
			IssueHighlighter.registerFactory(new DefaultProviderFactory());
		}
	}

	/**
	 * @return Returns the active.
	 */
	public boolean isActive()
	{
		return active;
	}

	/**
	 * @see opentools.insight.assistant.IssueGroup#isVisible()
	 */
	public boolean isVisible()
	{
		return highlightWarnings;
	}

	/**
	 * Checks to insure the document contains the specified line index
	 */
	protected boolean isLineInDocument(int line)
	{
		// Takes a 0-based line index. Swing's default root element returns null for an index past
		// the last line.
		return getAssistant().getEditorPane().getDocument()
										.getDefaultRootElement()
										.getElement(line) != null;
	}

	/**
	 * Nothing
	 */
	public void onElementStart(JavaStructureEx je,
								 JavaStructureElement elem)
	{
	}

	/**
	 * Nothing
	 */
	public void onElementEnd(JavaStructureEx je,
							   JavaStructureElement elem)
	{
	}


	/**
	 * @param active The active to set.
	 */
	public void setActive(boolean active)
	{
		// active is static, so this switches every provider at once.
		this.active = active;
	}

	/**
	 * @param highlightWarnings The highlightWarnings to set.
	 */
	public void setVisible(boolean highlightWarnings)
	{
		// Static like active; isVisible reports this value for all providers.
		this.highlightWarnings = highlightWarnings;
	}

	/**
	 * @see StructureHolder#setStructure(JavaStructureEx)
	 */
	public void setStructure(JavaStructureEx s)
	{
		// update and listen
		if (currentStructure != s)
		{
			// Detach from the old structure before attaching to the new one. Passing the same
			// instance again does nothing, so the listener is never registered twice.
			if (currentStructure != null)
				currentStructure.removeStructureListener(this);

			currentStructure = s;

			if (currentStructure != null)
				currentStructure.addStructureListener(this);
		}
	}

	/**
	 * @see StructureListener#onDocumentOpened(JavaStructureEx, Document)
	 */
	public void onDocumentOpened(JavaStructureEx jse, Document doc)
	{
		DefaultProviderFactory.documentOpened();
	}

	/**
	 * Clears all errors and warnings highlights when document is closed
	 **/
	public void onDocumentClosed(JavaStructureEx jse,
								 Document doc)
	{
		DefaultProviderFactory.documentClosed();
		// Highlights are cleared once the document closes.
		clearIssues();
	}

	/**
	 * Handler for error activity
	 */
	public void onErrorAdded(JavaStructureEx jse,
							  JavaStructureElement element,
							  JavaStructureError error)
	{
		// if the line is not part of the document, return
		int line = Position.line(error.pos);
		// Position.line is 1-based. Errors beyond the last line are logged and dropped.
		if (!isLineInDocument(line - 1))
		{
			System.out.println("Invalid error line index");
			return;
		}

		try
		{
			ParseErrorIssue i = null;
			int code = getErrorCode(error);
			switch (code)
			{
				case PARSE_CODE_200 :
					i = new MissingCharIssue(this);
					i.bindError(error, 1);
					break;
				case PARSE_CODE_101 :
				case PARSE_CODE_202 :
				case PARSE_CODE_208 :
				case PARSE_CODE_209 :
				case PARSE_CODE_210 :
				case PARSE_CODE_211 :
				case PARSE_CODE_212 :
				case PARSE_CODE_213 :
					i = new ParseErrorIssue(this);
					i.bindError(error, 3);
					break;
				case PARSE_CODE_106 :
					i = new UnclosedCharacterLiteralIssue(this);
					i.bindError(error, 3);
					break;
				case PARSE_CODE_PROB_FOUND :
					i = new TypeCastIssue(this);
					i.bindError(error, 2);
					break;
				// Each ambiguous reference adds a slave to the single master for its class name.
				// The slave is highlighted over the identifier found scanning forward first (level
				// 3, MODE_THREE). i stays null here, so no standalone highlight is added below
				// unless compatFlag is non-zero and control falls into the next case.
				case AMBIGUOUS_REF_CODE :
					// get the master issue
					MasterIssue mi = getAmbiguousClassIssue(error);

					// create a slave
					Issue sub = new SlaveIssue(mi);

					// compute the correct selection for this error
					rangeSelector.computeSelection(
						getAssistant().getEditorPane(),
						element,
						3);

					// add slave to the documenent
					getAssistant().addHighlight3(
						sub,
						rangeSelector.getStartOffset(),
						rangeSelector.getEndOffset(),
						STYLER.getPainter(sub.getPriority()));

					// only continues with the unresolved symbol handling
					// when the compatibility flag is set
					if (ParseErrorIssue.compatFlag == 0)
						break;
				// Only the first argument is inspected. "class", "package" and "variable" are
				// handled as unknown classes.
				case CANT_RESOLVE_LOCATION_CODE :
				{
					// check for cases which should be handled
					boolean unknownClass = false;

					if (error.info.getArgumentCount() > 0)
					{
						Object arg1 = error.info.getArgument(0);
						unknownClass = arg1.equals("class") ||
							arg1.equals("package") ||
							arg1.equals("variable");
					}

					// With compatFlag zero, an unknown class produces only the slave. Otherwise a
					// standalone issue is created as well.
					if (unknownClass)
					{
						// get the master issue
						mi = getUnknownClassIssue(error);

						// create a slave
						sub = new SlaveIssue(mi);

						// compute the correct selection for this error
						rangeSelector.computeSelection(
							getAssistant().getEditorPane(),
							element,
							3);

						// add slave to the documenent
						getAssistant().addHighlight3(
							sub,
							rangeSelector.getStartOffset(),
							rangeSelector.getEndOffset(),
							STYLER.getPainter(sub.getPriority()));

						// the slave is the only issue for this error
						if (ParseErrorIssue.compatFlag == 0)
							break;
					}

					// undeclared constructor
					if ( (error.info.getArgumentCount() > 0) &&
						(error.info.getArgument(0).equals("constructor") ) )
					{
						// A "constructor" argument gets its own issue type. Other unresolved
						// symbols get a fix issue when one is available, else a plain parse error.
						i = new MissingDefaultConstructorIssue(this);
						i.bindError(error, 3);
					}
					else if (error.info.hasFix())
					{
						i = new JBFixesIssue(this);
						i.bindError(error, 3);
					}
					else
					{
						i = new ParseErrorIssue(this);
						i.bindError(error, 3);
					}

				}
					break;
				case PARSE_CODE_201 :
					i = new MissingParenthesisOrBracketIssue(this);
					i.bindError(error, 1);
					break;
				case WARN_VAR_HIDING_CODE :
				case WARN_CASE_WITHOUT_BREAK_CODE :
				case WARN_NON_CASE_LABEL_CODE :
					i = new ParseErrorIssue(this);
					i.bindError(error, 3);
					// Warnings get priority 2, which also picks their painter through STYLER.
					i.setPriority(2);
					break;
				case WARN_SEMICOLON_CODE :
					i = new RedundantCharIssue(this, ";");
					i.bindError(error, 0);
					i.setPriority(2);
					break;
				case PARSE_CODE_215 :
					i = new InvalidMethodDeclarationIssue(this, jse, element);
					i.bindError(error, 3);
					break;
				default :
					// Unmapped codes, including NO_CODE, end up here.
					if (error.info.hasFix())
					{
						i = new JBFixesIssue(this);
						i.bindError(error, 1);
					}
					else
					{
						i = new ParseErrorIssue(this);
						i.bindError(error, 1);
					}
			}

			// add highlight for new issue
			if (i != null)
			{
				// Highlight first, then markError with the same resolved range.
				getAssistant().addHighlight3(
					i,
				  	i.resolveStart(),
					i.resolveEnd(),
					STYLER.getPainter(i.getPriority()));

				i.markError(error, i.resolveStart(), i.resolveEnd());
			}
		}
		catch (Exception e)
		{
			// Exceptions for one error are printed and not passed back to the structure.
			e.printStackTrace();
		}
	}

	/**
	 * ignore
	 */
	public void onErrorRemoved(JavaStructureEx ds,
							   JavaStructureElement ast,
							   JavaStructureError e)
	{
	}

	/**
	 * ignore
	 */
	public void onWarningAdded(JavaStructureEx jse,
								 JavaStructureElement elem,
								 JavaStructureError err)
	{
	}

	/**
	 * ignore
	 */
	public void onElementChanged(JavaStructureEx je,
								  JavaStructureElement elem)
	{
	}

	/**
	 * Handler for error activity
	 */
	public void onErrorChanged(JavaStructureEx jse,
							   JavaStructureElement element,
							   JavaStructureError error)
	{
		try
		{
			// parse out todo comments
			ToDoIssue i = new ToDoIssue(this);
			i.findTodoComment(element, error);

			// add highlight for new issue
			getAssistant().addHighlight3(
				i,
				i.getStartOffset2(),
				i.getEndOffset(),
				STYLER.getPainter(i.getPriority()));

			// add the item to the registry
			if (i.getOwner() != null)
			{
				// The registry comes from the active browser's user project.
				ItemRegistry registry =
					ItemRegistry.getInstance(
					Browser.getActiveBrowser().getActiveUserProject());
				RegistryItem item = registry.findItem(i.getOwner());
				if (item == null)
					registry.register(new RegistryItem(i.getOwner()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
