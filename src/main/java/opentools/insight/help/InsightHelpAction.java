/*
 * Editor action that shows a help hint for the symbol or member at the caret. actionPerformed
 * stops unless the action is enabled and legacy insight is on. Once settings are initialized, it
 * also stops if the license check fails. It then prefers an open member popup through
 * BrowserMonitor.triggerHintFor and otherwise calls showHint at the caret. In symbol mode showHint
 * first tries an inline node hint. showHintAt looks up the declaration at the offset; with
 * tryAlternate set, it can fall back to the target that resolveTarget finds.
 */
package opentools.insight.help;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;
import java.lang.reflect.Modifier;

import opentools.codegen.MethodStubGenerator;
import opentools.declare.DeclarationPrinter;
import opentools.declare.MemberSpec;
import opentools.declare.SourceContext2;
import opentools.config.ConfigSource;
import opentools.config.ReadOnlyConfig;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.licensing.LicenseChecker;

public class InsightHelpAction extends EditorAction implements ConfigSource
{
    /**
     * True for the symbol action, which tries an inline hint before the declaration lookup; false
     * for member help.
     */
    protected boolean symbolMode = true;

	protected ReadOnlyConfig actionKey;

    public InsightHelpAction(String id, String groupName, boolean isSymbolMode)
    {
        super(id);
        symbolMode = isSymbolMode;
        putValue("ShortDescription", isSymbolMode ? "Help.Insight" : "Help.Insight.OnMember");
		putValue("LongDescription", isSymbolMode ? "Displays hint with help for symbol at caret position." : "Displays hint with help for member at caret position.");
		putValue("ActionGroup", groupName);
	    putValue("com.jproductivity.opentools.ActionID", id);
        // The same key is returned by getConfig and checked on every invocation.
        actionKey = new ReadOnlyConfig(id, ReadOnlyConfig.flagFour);
    }

	public InsightHelpAction(String id, String groupName)
	{
        this(id, groupName, true);
	}

	public void actionPerformed(ActionEvent e)
	{
        if (!ProductivityActions.actionRegistry.isEnabled(actionKey) || !InsightSettings.isLegacyEnabled())
		{
			return;
		}

		// The license is checked only after settings are initialized; before that the action goes
		// ahead.
		if(InsightSettings.initialized)
		{
			if(!LicenseChecker.checkLicense())
			{
				//needs license check
				return;
			}
		}

        Browser browser = Browser.getActiveBrowser();
		// When a member popup is open, its selected member takes precedence over the symbol at the
		// caret.
		if (BrowserMonitor.triggerHintFor(browser))
		{
			return;
		}

		long l=0;
	    EditorPane editor = getEditorTarget(e);
        if (editor != null)
        {
            showHint(editor, editor.getCaretPosition());
        }
	}

	public ReadOnlyConfig getConfig()
	{
		return actionKey;
	}

	/**
	 * Parses the active file around the offset using the current InsightSettings. Returns the last
	 * marker of the resulting context, or null when parsing yields no context.
	 */
	protected Object findMarker(EditorPane editor, int offset)
	{
        int cpd = InsightSettings.getCpd();
        boolean includeDeclared = InsightSettings.isIncludeDeclared();
        boolean showErrors = InsightSettings.isShowErrorMessages();
        SourceContext2 symbols = DeclarationPrinter.parseActiveFile(editor, offset, cpd, (EditorDocument) editor.getDocument(), includeDeclared, showErrors);
		return symbols != null ? symbols.getLastMarker() : null;
	}

	public HelpInsight getHintController()
	{
		return HelpInsight.getInstance();
	}

	/**
	 * A class resolves to its first super-interface if it is an interface, otherwise to its
	 * superclass. A method is matched by signature to one declared in another class. A constructor
	 * is matched to the superclass constructor with the same signature. Returns null when the
	 * marker is null or nothing matches.
	 */
	protected Object resolveTarget(Object marker, JBProject project)
	{
		Object result = null;
		if (marker == null)
		{
			return result;
		}

		if (marker instanceof JotClass)
		{
			JotClass symbol = (JotClass) marker;
			if (symbol.isInterface())
			{
				JotType[] interfaces = symbol.getInterfaces();
				// An interface with no super-interfaces resolves to null.
				if (interfaces.length > 0)
				{
					result = interfaces[0].getJotClass();
				}
			}
			else if (symbol.getSuperclass() != null)
			{
				result = symbol.getSuperclass().getJotClass();
			}
		}
		else if (marker instanceof JotMethod)
		{
			JotMethod method = (JotMethod) marker;
			if (method.getDeclaringClass() == null) return result;
			JotType type = method.getDeclaringClass().getSuperclass();
			if (!MethodStubGenerator.isConstructor(method))
			{
				//case: want to see overriden method of current method
				JotClass jc = method.getDeclaringClass();
				JotMethod[] methods = MethodStubGenerator.getMethods(jc, project.getJotPackages(), false);
				// Scans the methods collected for the declaring class from last to first, keeping
				// same-signature methods whose declaring class has a different name.
				for (int i = methods.length - 1; i >= 0; i--)
				{
					JotMethod possibleMethod = methods[i];
					//compare signatures
					if (MethodStubGenerator.isSameMethod(possibleMethod, method) && !possibleMethod.getDeclaringClass().getName().equals(jc.getName()))
					{
						//give priority to interface method if already found
						if (result != null)
						{
							if (!possibleMethod.getDeclaringClass().isInterface())
							{
								// Once a match is held, a candidate that is not an interface
								// method ends the search and keeps the earlier result.
								break;
							}
							result = possibleMethod;
							if (!HelpInsight.enabled)
							{
								break;
							}
						}
						result = possibleMethod;
						if (!Modifier.isAbstract(possibleMethod.getModifiers()) && !HelpInsight.enabled)
						{
							break;
						}
					}
				}
			}
			else
			{ //case: want to see base constructor help

				if (type != null && type.getJotClass() != null)
				{
					JotConstructor[] constructors = type.getJotClass().getDeclaredConstructors();
					boolean skipCheck = HelpInsight.enabled;
					for (int i = constructors.length - 1; skipCheck || i >= 0; i--)
					{
						skipCheck = false;
						//compare signatures
						JotConstructor possibleConstructor = constructors[i];
						if (MethodStubGenerator.isSameSignature(possibleConstructor, method, true))
						{
							result = possibleConstructor;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	public void refreshHint()
	{
		getHintController().refresh();
	}


	public void showHint(EditorPane editor, int offset)
	{
		Browser browser = Browser.getActiveBrowser();
        if (browser == null)
        {
           return;
        }
        Node node = browser.getActiveNode();
	    // Hints are shown only for Java file nodes in a JBProject; any other node is ignored here.
	    if (node instanceof JavaFileNode && node.getProject() instanceof JBProject)
	    {
		    JavaFileNode fileNode = (JavaFileNode) node;
            JBProject project = (JBProject) node.getProject();

		    if (symbolMode)
		    {   //try inline hint first
		        boolean showedInline = showInlineHint(browser, fileNode, editor, offset);
			    if (!showedInline && getHintController().getOptions().isSymbolHintEnabled())
			    {
			       // Passing false means no fallback lookup when this first attempt finds no
			       // topic.
			       showHintAt(browser, project, editor, offset, false);
		        }
                if (!HelpInsight.enabled)
                {
                    return;
                }
		    }
		    showHintAt(browser, project, editor, offset, true);
	    }
	}

	protected boolean showHintFor(Object marker, EditorPane editor, int offset, JBProject project, boolean tryAlternate)
	{
		boolean result = false;
		if (marker != null)
		{
			MemberSpec spec = MemberSpec.fromObject(marker);
			HelpInsight hintc = getHintController();
			// The last argument is 1 when showing a resolved fallback target and 2 for the marker
			// itself.
			if (hintc.showTopicAt(project, spec.className, spec.memberName, spec.parameterTypeNames, tryAlternate ? 1 : 2))
			{
				result = true;
				// Setting the left gap to -1 clears any popup-width offset before the hint is
				// placed at the caret offset.
				hintc.setLeftGap(-1);
				hintc.showAtOffset(editor, offset);
			}
		}
		return result;
	}

	protected void showHintAt(Browser browser, JBProject project, EditorPane editor, int offset, boolean tryAlternate)
	{
		Object marker = findMarker(editor, offset);
		// The marker itself is always tried first. resolveTarget runs only if that found no topic
		// and the caller allowed a fallback.
		boolean hintShown = showHintFor(marker, editor, offset, project, false);
		if (!hintShown && tryAlternate)
		{ //try to display hint for the overridden or inherited member

			Object symbol = resolveTarget(marker, project);
			showHintFor(symbol, editor, offset, project, true);
		}
	}

	/**
	 * Displays an inline hint for the node at the caret.
	 * @param browser Browser
	 * @param fileNode JavaFileNode
	 * @param editor EditorPane
	 * @param offset caret offset
	 * @return boolean True if hint was shown
	 */
	protected boolean showInlineHint(Browser browser, JavaFileNode fileNode, EditorPane editor, int offset)
	{
		try
		{
			HelpInsight hintc = getHintController();
			if (hintc.isShowing())
			{
				return false; //inlines are not displayed when Hint is visible
			}
			// Line and column for the node lookup are derived from the offset.
			if (hintc.showNodeAt(browser, editor, fileNode, editor.getLineNumber(offset), editor.getColumnNumber(offset), 1))
			{
			   hintc.setLeftGap(-1);
			   hintc.showAtOffset(editor, offset);
			   return true;
			}
		}
		catch (Exception x)
		{
			// An exception is printed and counts as not shown, so showHint can still try the
			// symbol hint.
			x.printStackTrace();
		}
		return false;
	}
}
