package opentools.insight.accessor;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.ListSelectionModel;

import opentools.codegen.MethodStubGenerator;
import opentools.codegen.StatusHints;
import opentools.declare.OffsetMapper;
import opentools.config.ReadOnlyConfig;
import opentools.insight.browse.BrowsePopupAction;
import opentools.productivity.ProductivityActions;
import opentools.productivity.InsightSettings;
import opentools.productivity.icons.Images;

public class GenerateAccessorAction extends BrowsePopupAction {

	/**
	 * The declaring class of the listed fields; resolved lazily by
	 * resolveClass.
	 */
	protected JotClass mc = null;

	/**
	 * The generation mode (setter, getter or both).
	 */
	protected int mode = 3;

	/**
	 * Whether the search text exactly matches the name of one of the fields
	 * in the filtered list.
	 */	
	protected boolean exactMatchFound = false;
	
	/**
	 * If the edit text exactly matches the name of a field considered by this
	 * insight scanner, this is a reference to that field.  If no exact match
	 * is found, this field is null.
	 */
	protected JotField matchedField = null;
	
	
		
	protected ReadOnlyConfig m;
	
	/**
	 * Used to prevent more than one field with the same name in the same 
	 * list.  If a name is seen more than once, it is blocked from the list 
	 * and a "status hint" is posted.
	 */
	protected HashSet seenNames = null;

	/**
	 * An array of the methods that belong to mc.  This is retrieved as needed.
	 */	
	protected JotMethod []ma = null;
	
	/**
	 * Creates a new <z>GenerateAccessorAction</z> for the specified action name
	 * and mode.
	 * @param actionName The name for the action.
	 * @param description The description of the action.
	 * @param mode The generation mode.
	 */
	public GenerateAccessorAction(String actionName, String description, int mode) { 
		// The base class takes the name, the description and a fixed 4; the text entry and caption
		// are set up after it returns.
		super(actionName, description, 4);
		
		
		this.mode = mode;
		
		setTextEntryActive(false);
		
		window.getCaptionLabel().setText("Field:");
		window.getSearchField().setVisible(true);

		ImageIcon ii = null; 
		
		// Mode 1 is setter, 2 getter and 3 both. Any other value gets only the combined icon, with
		// no tooltip or long description.
		switch (this.mode) {
			case 1:
				ii = Images.SETTER;
				window.getAcceptButton().setToolTipText("Close Popup and Generate Setter for Selected Fields");
				putValue(AbstractAction.LONG_DESCRIPTION, "Generate Setter for Selected Fields");
				window.setMnemonic(72);
				break;
			case 2:
				ii = Images.GETTER;
				window.getAcceptButton().setToolTipText("Close Popup and Generate Getter for Selected Fields");
				putValue(AbstractAction.LONG_DESCRIPTION, "Generate Getter for Selected Fields");
				window.setMnemonic(72);
				break;
    		case 3:
    			ii = Images.GETTER_SETTER;
				window.getAcceptButton().setToolTipText("Close Popup and Generate Getter and Setter for Selected Fields");
				putValue(AbstractAction.LONG_DESCRIPTION, "Generate Getter/Setter for Selected Fields");
				window.setMnemonic(72);
				break;
			default:
				ii = Images.GETTER_SETTER;
				break;
		}  
		
		
		window.getHeader().setIcon(ii);
		window.getHeader().setTitle(actionName);
		
		window.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		window.getOptionsPanel().setVisible(false);
		
		
		m = new ReadOnlyConfig(actionName, ReadOnlyConfig.flagFour);
		
	} 


	public void actionPerformed(ActionEvent e) {	
		
		// The popup opens only when this action is enabled in the registry and legacy insight is
		// on; otherwise the event is dropped.
		boolean isEnabled = 
					ProductivityActions.actionRegistry.isEnabled(m) &&
					InsightSettings.isLegacyEnabled();				

		if (!isEnabled) return;
		
				
		super.actionPerformed(e);
		
	}

	
	
	/**
	 * Generates accessors for the exactly matched field.
	 */
	protected void onPopupShow() {
		// A null matchedField fails the instanceof check in generateAccessors, so nothing is
		// generated but the commit and release still run.
		generateAccessors(new Object[] {matchedField});
	}


	/**
	 * Returns <b>true</b> if a field exactly matches the search text,
	 * otherwise <b>false</b>.
	 */
	protected boolean canShow() {
		return (matchedField != null);
	}
	

	/**
	 * Blank and null both become null: "  " gives null, " ab " gives "ab".
	 */
	protected String trimToNull(String s) {
		
		String res = null;
		
		if (s != null) {
			s = s.trim();
			if (s.length() != 0) {
				res = s;
			}
		}
				
		return res;
		
	}	
	


	/**
	 * Clears the cached declaring class {@link #mc} and its methods.
	 */
	protected void resetCache() {
		ma = null;
		mc = null;
	}


	
	/**
	 * Generates accessors for each of the fields in the given array and
	 * moves the caret to the generated method.
	 */	
	protected void generateAccessors(Object []fa) {

		JotSourceFile sourceFile = getOptions().getSourceFile();
		Url fileUrl = sourceFile.getUrl();
		JotPackages packages = sourceFile.getPackageManager();
		JBProject project = (JBProject)Browser.getActiveBrowser().getActiveUserProject();
		JotClassSource cs = (JotClassSource)getOptions().getCurrentContext();
		String className = cs.getName();

		int mode = getMode();


		String fixPrefix = getPrefix(project);
		String fixSuffix = getSuffix(project);
		
		
		// getGetterPrefix and getSetterPrefix return the parameter prefix and the parameter
		// suffix.
		String prefixParam = getGetterPrefix(project);
		String suffixParam = getSetterPrefix(project);
		
		boolean jdGenerate = InsightSettings.isJdGenerate(project);
		boolean genInCurrentPos = InsightSettings.isGenMethodInCurrentPos(project);
		boolean jdAutoDescr = InsightSettings.isJdAutoDescr(project);
		
		
		JotMethodSource for1 = null;
		JotComment for2 = null;
		boolean for3 = false;

		if (genInCurrentPos) {
			
			for1 = MethodStubGenerator.findEnclosingMethod(editor, cs);

			if (for1 != null) {
				int for4 = editor.getCaretPosition();
				for4 = OffsetMapper.fileToDocumentOffset(getOptions().getSourceFile(),
						(EditorDocument)editor.getDocument(), for4);
				// true when the caret is not past the start of the enclosing method
				for3 = for4 <= for1.getStartPosition();

				// The enclosing method's comment is looked up only when the caret is at or before
				// the method's start, and it is passed on only if its type is 2.
				if (for3) {
					JotComment for5 = cs.getComment(for1, for3);
					if (for5 != null && for5.getType() == 2) {
						for2 = for5;					
					}
				}
			}
			
		}



		JotMethodSource tm = null;
		try {
			
			// Clearing the cached source first means tm can only hold a method generated during
			// this call.
			AccessorGenerator.clearCachedSource();			

			// The method returned for one field is passed in as the position for the next field.
			JotMethodSource ts = for1;
			for (int i = 0; i < fa.length; ++i) {
				Object obj = fa[i];
				

				// Selected items that are not fields are skipped.
				if (!(obj instanceof JotField)) continue;

				JotField fm = (JotField)obj;
				// Must run before getMethods, which reads mc. Only the first field's class is
				// cached, so every field is treated as belonging to that class until the cache is
				// reset.
				resolveClass(fm);

				ts = AccessorGenerator.generateAccessors(fm,
					project, mode, getMethods(), fixPrefix, fixSuffix,
					prefixParam, suffixParam, jdGenerate, jdAutoDescr, ts, genInCurrentPos, 
					for3, for2);
				
				if (ts != null) {
					// After the first generated method, later fields are no longer treated as
					// going before the enclosing method.
					for3 = false;
				}
				
			}
			packages.commit(sourceFile);
			
		} finally {
			// tm is read before the cache is cleared. The source file is released even if
			// generation or the commit throws.
			tm = AccessorGenerator.getCachedSource();
			packages.release(sourceFile);	
			AccessorGenerator.clearCachedSource();

		}
		

		if (tm != null) {
			// The class is looked up again in the file after the commit, so the caret moves within
			// the updated source.
			cs = (JotClassSource)MethodStubGenerator.findClassInFile(packages.getSourceFile(fileUrl), className);
			if (cs != null) {
				MethodStubGenerator.moveCaretToMethod(editor, cs, tm);
			}
		}
		
		
	}


	/**
	 * Returns {@link #mode}; override this to change the generation mode.
	 */
	protected int getMode() {
		return mode;
	}



	/**
	 * Sets the value of {@link #mc} to the value of 
	 * <z>fm.getDeclaringClass()</z> if it is not yet resolved, and returns it.
	 * @param fm
	 */
	protected JotClass resolveClass(JotField fm) {
		if (mc == null)
			mc = fm.getDeclaringClass();
		return mc;
	}



	/**
	 * Returns the configured field prefix, or <b>null</b> if it is not used
	 * or blank.
	 */
	protected String getPrefix(JBProject project) {
		String m = null;
		
		if (InsightSettings.isUseFieldPrefix(project)) {
			m = InsightSettings.getFieldPrefix(project);
		}
		
		return trimToNull(m);
	}



	/**
	 * Returns the configured field suffix, or <b>null</b> if it is not used
	 * or blank.
	 */
	protected String getSuffix(JBProject project) {
		String m = null;
		
		if (InsightSettings.isUseFieldSuffix(project)) {
			m = InsightSettings.getFieldSuffix(project);
		}
		
		return trimToNull(m);
	}



	/**
	 * Returns the <z>ReadOnlyConfig</z> for reading config information for the
	 * insight window.
	 */
	public ReadOnlyConfig getConfig() {
		return m;
	}


	/**
	 * Returns {@link #ma} while obtaining it if needed.
	 */	
	protected JotMethod[] getMethods() {
		
		// mc must already be set by resolveClass, or this throws. The method list is cached until
		// resetCache.
		if (ma == null) {
			JotPackages modulePackages = mc.getFile().getPackageManager();
			ma = MethodStubGenerator.getMethods(mc, modulePackages, true);
		}
		return ma;
	}


	/**
	 * Returns the configured parameter prefix, or <b>null</b> if it is not
	 * used or blank.
	 */
	protected String getGetterPrefix(JBProject project) {
		String V = null;
		
		if (InsightSettings.isUseParamPrefix(project)) {
			V = InsightSettings.getParamPrefix(project);
		}
		
		return trimToNull(V);
	}
	
	
	/**
	 * Returns the configured parameter suffix, or <b>null</b> if it is not
	 * used or blank.
	 */
	protected String getSetterPrefix(JBProject project) {
		String C = null;
		
		if (InsightSettings.isUseParamSuffix(project)) {
			C = InsightSettings.getParamSuffix(project);
		}
		
		return trimToNull(C);
	}


	/**
	 * Returns <b>false</b> -- we are always in filtering mode for <i>this</i>
	 * window.
	 */
	protected boolean isNameFilterDisabled() {
		return false;
	}


	/**
	 * Override of <z>BrowsePopupAction</z>.
	 */
	protected void beforeRebuild() {
		// Clearing the cache at both ends of a rebuild stops the class and methods of one list
		// from carrying over to the next.
		resetCache();
		seenNames = new HashSet();
	}


	/**
	 * Override of <z>BrowsePopupAction</z>.
	 */
	protected void afterRebuild() {
		resetCache();
		seenNames = null;
	}


	/**
	 * Generates accessors for the selected fields in the insight window by 
	 * calling {@link #generateAccessors(Object[])} with the selected
	 * items (<z>Object</z>s) from the list.
	 * @param data This is not used.
	 */
	protected void handleSelection(int data) {
		Object []ma = window.getList().getSelectedValues();
		if (ma != null) {
			generateAccessors(ma);
		}
	}



	/**
	 * Sets the value of {@link #matchedField} to <b>null</b> and then 
	 * searches through the items in the filtered list until there is a 
	 * <z>JotField</z> whose name exactly matches the current contents of
	 * the filterText field.  If we find such an exact match, we store a 
	 * reference to it in {@link #matchedField} and we set the value of 
	 * {@link #exactMatchFound} to <b>true</b>.
	 */
	protected boolean isReady() {
		
		matchedField = null;
		
		// Every non-null item is cast to JotField, so the list must hold only fields. The first
		// exact name match ends the scan.
		if (!isNameFilterDisabled() && items != null) {
			boolean foundField = false;
			exactMatchFound = false;
			String st = currentWord == null ? "" : currentWord;
			filterText = "";
			for (Iterator it = items.iterator(); it.hasNext();) {

				JotField fm = (JotField)it.next();

				if (fm == null) continue;
	
				String name = fm.getName();

				if (st.equals(name)) {
					filterText = st;
					if (!exactMatchFound) {
						exactMatchFound = foundField = true;
						matchedField = fm;
					} else {
						foundField = false;
						matchedField = null;
					}
					break;
				}

				if (name.indexOf(st) != -1) {
					filterText = st;
				}
			}
			exactMatchFound = foundField;
		}
		
		return super.isReady();
	}


	/**
	 * Returns<b>true</b> if the item is a field (<z>JotField</z>) and it is 
	 * eligible to have an accessor based on the current mode.  If a field is
	 * eliminated because a field of the same name is already in the list
	 * then a status hint is posted to notify the user.
	 */	
	protected boolean acceptsItem(Object obj) {
			
		boolean c = false;
		JBProject project = (JBProject)Browser.getActiveBrowser().getActiveUserProject();

		if (obj instanceof JotField) {
			JotField fm = (JotField)obj;
			resolveClass(fm);
			
			JotMethod []ma = getMethods();
			String s0 = getPrefix(project);
			String s1 = getSuffix(project);
			
			// When the suffix option is on, the raw configured suffix replaces the trimmed one
			// from getSuffix.
			s1 = InsightSettings.isUseFieldSuffix(project) ?
						InsightSettings.getFieldSuffix(project) : s1;
			
			int res = AccessorGenerator.accessorFlags(fm, ma, s0, s1);

			// res is tested as a bit set against mode. In mode 3 a field is listed unless res is
			// 3. In mode 1, res 2 gives (2 & 1) = 0, so it is listed; res 3 gives 1, so it is not.
			if (mode == 3) { 
				c = res != 3;
			} else {
				c = (res & mode) != mode;
			}
			
			if (c) {
				String name = fm.getName();
				// seenNames exists only between beforeRebuild and afterRebuild. The first field
				// with a name is kept, and any later one is dropped with a red status hint.
				if (seenNames.contains(name)) {
					c = false;
					StatusHints.setStatusText(
						"Field " + fm.getType().getName() 
						+ " " + name + " is skipped due to duplicate definition", 
						Color.red, true);
					return c;
				}
				seenNames.add(name);				
			}
		}
		return c;
	}	

}
