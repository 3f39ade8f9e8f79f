/*
 * Completion popup that lists the inherited methods of the class at the caret, or its constructors
 * in constructor mode, and inserts stubs for the selected entries. shouldShow locates the class
 * context through the ContextSwitcher. A context change makes ProjectChangeListener call
 * loadMethods, which fills the methods field, and isReady and populateList copy the entries that
 * match the filter into the list model. When the typing delay expires, the search field text
 * re-filters and re-selects the list, while a list selection writes its label back into the field.
 * The OK button and onPopupShow pass the selected items to MethodStubGenerator in one undo group,
 * using project options for prefix, suffix, imports and insert position.
 */
package opentools.insight.override;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.method.MethodWizard;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.wizard.WizardDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.swing.DelayTimer;
import opentools.codegen.MethodStubGenerator;
import opentools.codegen.StatusHints;
import opentools.declare.MemberSpec;
import opentools.config.ReadOnlyConfig;
import opentools.insight.CompletionAction;
import opentools.insight.ContextSwitcher;
import opentools.insight.help.HelpInsight;
import opentools.insight.popup.ContextHost;
import opentools.insight.popup.StructureCellRenderer;
import opentools.productivity.InsightSettings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.productivity.licensing.LicenseChecker;
import opentools.ui.StructureTreeHelper;

public class OverrideAction extends CompletionAction implements ListSelectionListener
{
	/**
	 * Set by isReady once the list has its DefaultListModel and renderer; ProjectChangeListener
	 * refreshes the list only after that, because populateList casts the model to
	 * DefaultListModel.
	 */
	protected boolean initialized = false;
	/**
	 * Config handle that actionPerformed checks against the action registry; it is built from the
	 * action text with ReadOnlyConfig.flagFour.
	 */
	protected ReadOnlyConfig overrideModel;

	/**
	 * When true, constructors are offered instead of methods, the search field and wizard button
	 * are disabled, and the list is filled with no filter.
	 */
	private boolean constructorMode = false;
	/**
	 * Candidates from loadMethods; null until a load succeeds, and a failed load keeps the
	 * previous value.
	 */
	protected List methods = null;
	protected ActionGroup actionGroup = null;
	/**
	 * Tracks the class contexts at the caret for the popup window; its change listener reloads the
	 * methods.
	 */
	private ContextSwitcher classHelper=new ContextSwitcher(window);
	
	public OverrideAction(String defaultText, String group)
	{
		this(defaultText, group, false);
	}

	
	public OverrideAction(String defaultText, String group, boolean constructorAction)
	{
		super(defaultText);

		constructorMode = constructorAction;
		setTextEntryActive(false);

		window.getList().addListSelectionListener(this);
		// Multiple-interval selection lets several methods be inserted in one action.
		window.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        classHelper.addChangeListener(new ProjectChangeListener(this));
		if (constructorMode)
		{
			window.getSearchField().setEnabled(false);
		}
        window.getCaptionLabel().setText(constructorMode ? "Override Constructors:":"Override Methods:");
		
        window.getHeader().setIcon(constructorMode ? Images.OVERRIDE_CONSTRUCTORS:Images.OVERRIDE_METHODS);
		window.getHeader().setTitle(defaultText);
		
        window.getOkButton().setToolTipText(constructorMode ? "Close Popup and Override Selected Constructors:" : "Close Popup and Override Selected Methods:");
        window.getOkButton().addClickListener(new OverrideButtonListener(this));

        window .getRefreshButton().addClickListener(new RefreshListener(this));
        window.getActionsBar().setVisible(true);
        ActionGroup monitorGroup=(ActionGroup)window.getActionsButton().getAction();
        // The group built by getActionGroup goes under the window's actions button.
        monitorGroup.add(getActionGroup());
        if (constructorMode)
		{
            window.getDialogButton().setEnabled(false);
		}
		else 
		{
            window.getDialogButton().setToolTipText("Invoke the Override Methods Wizard");
            window.getDialogButton().addClickListener(new WizardButtonListener(this));
		}

        ListActionHandler handler = new ListActionHandler(this);
        window.setPopupModel(handler);

        window.setShortcutKey(44);
		putValue(Action.SHORT_DESCRIPTION, defaultText);
		putValue(Action.LONG_DESCRIPTION, constructorMode ? "Allows selecting constructors to \"override\" and overriding them." : "Allows selecting methods to override and overriding them.");
		putValue("ActionGroup", group);
		overrideModel = new ReadOnlyConfig(defaultText, ReadOnlyConfig.flagFour);
	}


	// Static accessors used by the listener classes of this package
	static ContextHost getWindow(OverrideAction action)
	{
		return action.window;
	}


	static ContextHost windowOf(OverrideAction action)
	{
		return action.window;
	}


	static ContextHost windowFor(OverrideAction action)
	{
		return action.window;
	}


	static String getFilterText(OverrideAction action)
	{
		return action.filterText;
	}


	static void invokeRefresh(OverrideAction action)
	{
		action.refresh();
	}


	static void triggerRefresh(OverrideAction action)
	{
		action.refresh();
	}


	static void requestRefresh(OverrideAction action)
	{
		action.refresh();
	}


	static DelayTimer getRefreshTimer(OverrideAction action)
	{
		return action.refreshTimer;
	}


	static ContextHost accessWindow(OverrideAction action)
	{
		return action.window;
	}


	static ContextHost readWindow(OverrideAction action)
	{
		return action.window;
	}


	static ContextHost fetchWindow(OverrideAction action)
	{
		return action.window;
	}


	/**
	 * Runs the inherited action only when the registry enables this action's config and the legacy
	 * setting is on; once InsightSettings is initialized, a passing license check is also
	 * required.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (ProductivityActions.actionRegistry.isEnabled(overrideModel) &&
				InsightSettings.isLegacyEnabled())
		{
			if (!InsightSettings.initialized || LicenseChecker.checkLicense())
			{
				super.actionPerformed(event);
			}
		}
	}




	protected void onPopupShow()
	{
		// Showing the popup passes any entries already selected to handleSelection.
		handleSelection(0);
	}


	protected boolean canShow()
	{
		return false;
	}


	/*
	 * Checks that the caret is in a class that may get overridden members.
	 * Interfaces and anonymous classes are refused when they are the only
	 * available context. A wait cursor is shown while the class is located.
	 */
	protected boolean shouldShow()
	{
		boolean result=false;
		EditorPane pane = editor;
		if(pane != null) 
        {
			// The old cursor is restored in finally, even if context discovery throws.
			Cursor old=pane.getCursor(); 
        	try
        	{
    			pane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // Contexts are looked up only in an editable, enabled pane, and the popup can show
                // only when discoverContexts returns true.
                if(pane.isEditable() && pane.isEnabled() && classHelper.discoverContexts(pane)) 
                {
                	classHelper.getCurrentContext();
     	         
 	                // An interface is refused only when it is the sole context; with a count above
 	                // one it passes to the next check.
 	                if(classHelper.getCurrentContext().isInterface() && classHelper.getContextCount()<=1)
 	                {
                		StatusHints.showHint("This operation is not allowed for interfaces");
 	                }
 	                else 
 	                {
	 	                // Anonymous classes follow the same rule: they are refused only when no
	 	                // other context is available.
	 	                if(classHelper.getCurrentContext() instanceof JotAnonymousClass && classHelper.getContextCount()<=1)
		                {
	                		StatusHints.showHint("This operation is not allowed for anonimous inner classes");
		                }
		                else 
		                {
		                	result=true;
		                }
 	                }
                }
        	}
        	finally
        	{
        		pane.setCursor(old);
        	}
        }
        return result;
	}



	/*
	 * Re-filters the list with the content of the filter field
	 */
	protected void onDelayExpired()
	{
		// Help hints are hidden before the list content changes.
		dismissHints();
		filterText = window.getSearchField().getText();
		updateFilter(filterText);
		updateSelection();
	}


	/*
	 * Updates the popup list
	 */
	protected boolean populateList(String filter)
	{
		// Returns true whenever methods is non-empty, even if the filter matched nothing; false
		// means there was nothing to list.
		boolean result=false;

		boolean prefixMatch = isPrefixMatch();
		boolean ignoreCase = isIgnoreCase();

		DefaultListModel model = (DefaultListModel)window.getList().getModel();
		window.getList().clearSelection();
		window.getList().getSelectionModel().setLeadSelectionIndex(0);
		// The selection is cleared and the model emptied before refilling, so entries from the
		// previous filter do not remain.
		model.clear();		
		if(methods != null && !methods.isEmpty())
		{
			String methodLabel;
			Iterator iter = methods.iterator();
			while (iter.hasNext())
			{
				JotMethod method = (JotMethod)iter.next();
				// Constructors are matched by the short name of the current class rather than by
				// their own name, which may be <init>.
				methodLabel = MethodStubGenerator.isConstructor(method) ? JotNames.getShortClassName(classHelper.getCurrentContext().getName()) : method.getName();

				// A null filter, as in constructor mode, accepts every entry; an empty string also
				// matches all, because regionMatches with length 0 and indexOf("") both succeed.
				boolean matches = filter == null;
				if (!matches)
				{
					if (prefixMatch) 
					{
						// Prefix test: with filter "get", "getName" matches and "toString" does
						// not; regionMatches also fails when the filter is longer than the label.
						matches = methodLabel.regionMatches(ignoreCase, 0, filter, 0, filter.length());
					}
					else
					{
						if (ignoreCase) 
						{
	 						// Substring test: with ignoreCase on, filter "NAME" matches "getName".
	 						matches = methodLabel.toLowerCase().indexOf(filter.toLowerCase()) != -1;
	     				}
						else
						{
	 						matches= methodLabel.indexOf(filter) != -1;
						}
					}
				}
				if (matches)
				{
					model.addElement(method);
				}
			}
			result=true;
			if(window.isExpanded())
			{
				window.expand();
			}
		}
        return result;
	}


	protected ActionGroup getActionGroup()
	{
		// Built once and reused; it holds a SelectAbstractAction bound to this action.
		if (actionGroup == null)
		{
			actionGroup =  new ActionGroup();
			actionGroup.add(new SelectAbstractAction(this));
		}
		return actionGroup;
	}



    /**
     * Returns the context switcher; getMethodLabel and handleSelection read the current class
     * through it.
     */
    public ContextSwitcher getOptions()
    {
        return classHelper;
    }

    public ReadOnlyConfig getConfig()
    {
        return overrideModel;
    }
    
    
	/**
	 * Returns the active browser's project only when it is a JBProject, otherwise null; the
	 * project-based option getters then fall back to null or false.
	 */
	protected JBProject getActiveProject4()
	{
		JBProject projectToReturn=null;
		Project project = Browser.getActiveBrowser().getActiveProject();
		if(project instanceof JBProject)
		{
			projectToReturn = (JBProject)project;
		}
		return projectToReturn;
	}


	/**
	 * Constructors are labelled with the short name of the current context, or null when no
	 * context is set; other methods use their name. valueChanged and MethodLabelProvider use this
	 * label.
	 */
	protected String getMethodLabel(JotMethod method)
	{
		String methodLabel = null;
		if (isConstructor(method))
		{
			if (getOptions().getCurrentContext() != null)
			{
				methodLabel = JotNames.getShortClassName(getOptions().getCurrentContext().getName());
			}
		}
		else
		{
			methodLabel = method.getName();
		}
		return methodLabel;
	}



	public int getRefreshDelay()
	{
		return InsightSettings.getHoiid();
	}



	/**
	 * Passed to addMethodsDefault as its integer option.
	 */
	protected int getOptionInt()
	{
		return InsightSettings.getMaxImports();
	}


	/**
	 * Yields the project's parameter prefix when that option is on; an empty configured prefix
	 * becomes null, the same as when the option is off or no JBProject is active.
	 */
	protected String getConfiguredPrefix()
	{
    	String prefix = null;
    	JBProject project=getActiveProject4();
    	if (project != null && InsightSettings.isUseParamPrefix(project)) 
    	{
           	prefix = InsightSettings.getParamPrefix(project);
           	if("".equals(prefix))
           	{
           		prefix=null;
           	}
        }
    	return prefix;
	}

	
	/**
	 * Same rules as getConfiguredPrefix, applied to the suffix.
	 */
	protected String getConfiguredSuffix()
	{
    	String suffix = null;
    	JBProject project=getActiveProject4();
    	if (project != null && InsightSettings.isUseParamSuffix(project)) 
    	{
           	suffix = InsightSettings.getParamSuffix(project);
           	if("".equals(suffix))
           	{
           		suffix=null;
           	}
        }
    	return suffix;
	}

	
	/**
	 * Hides the shared HelpInsight window if it is showing; called on reset and before
	 * re-filtering.
	 */
	protected void dismissHints()
	{
        HelpInsight helpInsight=HelpInsight.getInstance();
		if (helpInsight.isShowing())
		{
			helpInsight.hideIfShown();
		}		
	}

	
	protected boolean isAutoInsert()
	{
		return InsightSettings.isAuto();
	}

	
	/**
	 * This getter and the two like it below return false when no JBProject is active, and
	 * otherwise return that project's setting.
	 */
	protected boolean isProjectOption()
	{
		boolean result=false;
    	JBProject project=getActiveProject4();
	    if (project != null)
	    {
			result=InsightSettings.isJdGenerate(project);
	    }
		return result;
	}

	
	protected boolean isGenerateJavadoc()
	{
		return InsightSettings.isPakImportsEnabled();
	}

	
	protected boolean isIgnoreCase()
	{
		return InsightSettings.isIgnoreCase();
	}

	
	protected boolean isPrefixMatch()
	{
		return InsightSettings.isStartWith();
	}

	
	protected boolean isInsertAtEnd()
	{
		boolean result=false;
		JBProject project=getActiveProject4();
	    if (project != null)
	    {
	    	result=InsightSettings.isGenMethodInCurrentPos(project);
	    }
		return result;
	}
	
	
    public boolean isAutoSelect()
    {
		return InsightSettings.isIhpi();
    }


	protected boolean isAddImports()
	{
		boolean result=false;
		JBProject project=getActiveProject4();
	    if (project != null)
	    {
	    	result=InsightSettings.isGenerateThrowAlways(project);
	    }
		return result;
	}

	
	/**
	 * Asks MethodStubGenerator for the inheritable constructors or the available methods of the
	 * current context. On a parse error the message is shown in red in the status bar and methods
	 * keeps its previous value; when error messages are enabled, StructureTreeHelper.selectDefault
	 * is called for the editor.
	 */
	protected void loadMethods(JotPackages packages)
	{
        try
		{
			methods = constructorMode ? MethodStubGenerator.getInheritableConstructors(classHelper.getCurrentContext(), packages) :
				    MethodStubGenerator.listAvailableMethods(classHelper.getCurrentContext(), packages, true);
		}
		catch(JotParseException ex)
		{
			StatusHints.setStatusText(ex.getMessage(), Color.red, true);
			if (InsightSettings.isShowErrorMessages())
			{
				StructureTreeHelper.selectDefault(editor);
			}
		}
	}

	
	/**
	 * Hiding calls showPreview, which does nothing unless the popup is still showing with a method
	 * selected.
	 */
	public void onHide()
	{
		showPreview();
	}

	
	public void onReset()
	{
		super.onReset();
		dismissHints();
	}

	
    protected void updateButtonState()
	{
		super.updateButtonState();
		// In method mode, the list selection is also re-synced with the filter text.
		if (!constructorMode)
		{
			updateSelection();
		}
	}

	
	/**
	 * Inserts stubs for all selected items in a single undo group, so one undo removes them all.
	 * Nothing happens when the selection is empty, when no JBProject is active or when there is no
	 * current context; the context is cast to JotClassSource.
	 */
	protected void handleSelection(int defaultText)
	{
		Object[] selectedItems = window.getList().getSelectedValues();
		if(selectedItems != null && selectedItems.length > 0)
		{
			JBProject project=getActiveProject4();
	    	JotClassSource source = (JotClassSource)classHelper.getCurrentContext();
	    	if(project != null && source != null)
			{
				final EditorPane pane = editor;
				pane.startUndoGroup();
				try
				{
					MethodStubGenerator.addMethodsDefault(pane, project, source, Arrays.asList(selectedItems), isGenerateJavadoc(), getOptionInt(), getConfiguredPrefix(), getConfiguredSuffix(), isAddImports(), isProjectOption(), isInsertAtEnd());				
				}
				finally 
				{
					// Closing the group in finally keeps the undo group balanced even if stub
					// generation throws.
					pane.endUndoGroup();	
				}
			}
		}
	}
	
	
	/**
	 * Opens the method wizard in a dialog owned by the editor's browser; the wizard button reaches
	 * it.
	 */
	protected void onActivate()
	{
		MethodWizard wizard = new MethodWizard();
		WizardDialog dialog = new WizardDialog(NodeViewMap.getBrowser(editor), wizard);
		dialog.show();
	}


	/**
	 * Installs the list model and renderer only on the first call, then fills the list from
	 * currentWord, with no filter in constructor mode. Any exception is printed and makes the
	 * result false.
	 */
	protected boolean isReady()
	{
		boolean result=true;
		try
		{
			if(!initialized)
			{
				window.getList().setModel(new DefaultListModel());
				window.getList().setCellRenderer(new StructureCellRenderer(this));
				initialized = true;
			}
			filterText=currentWord;
			populateList(constructorMode ? null : currentWord);

			if (!constructorMode)
			{
				// updating stays true only while the search field text is set, and finally resets
				// it even on failure.
				updating = true;
		        try
		        {
		        	JTextField field = window .getSearchField();
		        	field.setText(currentWord);
		        	if(currentWord != null)
		        	{
		        		field.setCaretPosition(currentWord.length());
		        		// The caret moves to the end and the whole word is selected: for "get",
		        		// the caret goes to 3 and the selection covers 0 to 3.
		        		field.select(0, currentWord.length());
		        	}
		        }
		        finally
		        {
		        	updating = false;
		        }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result=false;
		}
		return result;
	}

	
	protected boolean isSelectable()
	{
		return allowsPopup();
	}

	
	protected boolean shouldSelectOnClick()
	{
		return allowsPopup();
	}

	
	/**
	 * Shows anchored help for the selected JotMethod beside the popup, with a left gap equal to
	 * the window width, placed at the popup window's width and top 0. A hidden popup, an empty
	 * list or a selection that is not a JotMethod shows nothing.
	 */
	protected void showPreview()
	{
		if(popup.isShowing() && window.getList().getModel().getSize() > 0)
		{
			Object method = window.getList().getSelectedValue();
			if(method != null)
			{
				JotMethod jotMethod = (method instanceof JotMethod ? (JotMethod)method : null);
				if( jotMethod != null)
				{
					MemberSpec spec = MemberSpec.fromObject(jotMethod);
                    HelpInsight helpInsight=HelpInsight.getInstance();
                    if (helpInsight.showTopicAnchored(getActiveProject4(), spec.className, spec.memberName, spec.parameterTypeNames))
                    {
                       	helpInsight.setVerticalOffset(-1);
                       	helpInsight.setLeftGap(window.getWidth());
                       	helpInsight.setParentPopup(popup);
                       		
                       	helpInsight.showAt(	window, 
									window.getPopupWindow().getSize().width, 
									0);
                     }
	 			}
			}
  		}
	}


	/**
	 * Writes a selected label into the field only in prefix-match mode; in substring mode the
	 * typed text stays.
	 */
	protected void setFieldText(String text)
	{
		if(isPrefixMatch())
			super.setFieldText(text);	
	}


	/**
	 * Counts a method as a constructor when it is named <init> or has its declaring class's short
	 * name; null gives false.
	 */
	protected boolean isConstructor(JotMethod method)
	{
		return method != null && (method.getName().equals("<init>") || method.getName().equals(JotNames.getShortClassName(method.getDeclaringClass().getName())));
	}

	
	/*
	 * Re-populates the list and resizes the popup when the number of entries changed.
	 */
	protected void updateFilter(String filter)
	{
		DefaultListModel model = (DefaultListModel)window.getList().getModel();
		// The size before refiltering decides whether the popup needs to be resized.
		int currSize = model.getSize();
		populateList(filter);
		if(window.getPopupWindow() != null && window.getPopupWindow().isVisible() && currSize != model.getSize())
		{
			// The old height goes to positionPopup after the window is resized to its preferred
			// size.
			int prevHeight = window.getPopupWindow().getSize().height;
			window.updateLayout();
			window.getPopupWindow().setSize(window.getPreferredSize());
			positionPopup(prevHeight);
			window.getPopupWindow().validate();
		}
	}

	
	/**
	 * A null or empty filter clears the selection; otherwise the window selects the matching entry
	 * by label, with the same prefix and case settings as populateList.
	 */
	protected void updateSelection()
	{
		if("".equals(filterText) || filterText == null)
		{
			window.getList().clearSelection();
			return;
		}
		
		if(window.getList().getModel().getSize() > 0)
		{
			window.selectMatching(filterText, isPrefixMatch(), isIgnoreCase(), new MethodLabelProvider(this));
		}
	}

	
	/**
	 * Mirrors the selected method's label into the search field through setFieldText; it reacts
	 * only to events from the list while the model is non-empty. The cast expects JotMethod items.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if(e.getSource() == window.getList() && window.getList().getModel().getSize() > 0)
		{
			JotMethod method = (JotMethod) (window.getList().getSelectedValue());
			if(method != null)
			{
				setFieldText(getMethodLabel(method));
			}			
		}
	}

	
 	public static int debugFlag=0;
}
