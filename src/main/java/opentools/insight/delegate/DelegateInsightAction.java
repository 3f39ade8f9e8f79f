/*
 * Shows a popup listing the methods and fields of the class at the editor's current context whose
 * type is a non-primitive class, so each can serve as a delegate. Choosing one resolves that type
 * to a class in the active project. It then passes the member, the resolved class, the context
 * class and a shadowing flag to the shared DelegateMethodsAction popup, which picks the methods to
 * forward. The static initializer creates the shared instances only when the action registry
 * enables the action. initOpenTool then registers the editor binding, and the static mode field is
 * read by this class, the methods popup and the writer.
 */
package opentools.insight.delegate;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

import opentools.codegen.MethodStubGenerator;
import opentools.codegen.StatusHints;
import opentools.config.ReadOnlyConfig;
import opentools.insight.browse.BrowsePopupAction;
import opentools.productivity.InsightSettings;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.k.b.actions.BrowseClassAction;
import opentools.productivity.icons.Images;
import opentools.ui.StructureTreeHelper;

public class DelegateInsightAction extends BrowsePopupAction {
  public static final String ACTION_NAME = "Delegate.Insight";

  /**
   * Second-stage popup shared by all selections; handleSelection reconfigures it through its
   * setters each time before running it.
   */
  static DelegateMethodsAction methodsAction = null;
  /**
   * Stays null, like editorAction and methodsAction, when the registry disables the action, which
   * is why initOpenTool and KeymapChangeListener test editorAction before use.
   */
  public static DelegateInsightAction instance = null;
  public static BrowseClassAction editorAction = null;
  protected ReadOnlyConfig delegateModel = null;
  /**
   * Global switch read by this class, DelegateMethodsAction and DelegateMethodWriter; zero selects
   * the ordinary paths, and DelegateMethodWriter.matchesAny increments it.
   */
  public static int mode = 0;

  static {
    // Runs once at class load; the enabled check decides whether any of the three statics is
    // created.
    if (ProductivityActions.actionRegistry.isEnabled(new ReadOnlyConfig(ACTION_NAME, ReadOnlyConfig.secondLabel))) {
      instance = new DelegateInsightAction(ACTION_NAME, "Productivity!");
      editorAction = new BrowseClassAction(DelegateInsightAction.instance);
      editorAction.setNodeCheck(true);
      methodsAction = new DelegateMethodsAction(ACTION_NAME, "Productivity!");
    }
  }

  public DelegateInsightAction(String name, String description) {
    super(name, description, 6);

    // Set default values for the action
    putValue(Action.NAME, name);
    putValue("com.jproductivity.opentools.ActionID", name);
    putValue(Action.SHORT_DESCRIPTION, ACTION_NAME);
    putValue(Action.LONG_DESCRIPTION, "Delegate Methods Definition");
    putValue("ActionGroup", description);
    putValue(Action.SMALL_ICON, Images.DELEGATE);

    setTextEntryActive(false);

    // Set presentation of popup
    window.getCaptionLabel().setText("Choose Delegate:");
    window.getBrowseButton().setIcon(Images.DELEGATE);
    window.getBrowseButton().setButtonText(name);
    window.getOkButton().setToolTipText("Proceed to choose the methods of a delegate to be implemented");
    window.getOptionsPanel().setVisible(false);

    delegateModel = new ReadOnlyConfig(name, ReadOnlyConfig.flagFour);

    // Modify the refresh behavior
    refreshTimer.setDelay(1000);
  }

  public ReadOnlyConfig getConfig() {
    return this.delegateModel;
  }

  /**
   * Yields null when no project is active or it is not a JBuilder project; every caller here skips
   * its work in that case.
   */
  protected JBProject getActiveJBProject() {
    Project project = Browser.getActiveBrowser().getActiveProject();
    return project instanceof JBProject ? (JBProject) project : null;
  }

  /**
   * The editor action is registered only if the static initializer created it, but the keymap
   * listener and the key binding are installed in any case.
   */
  public static void initOpenTool(byte major, byte minor) {
    if (editorAction != null) {
      EditorActions.addBindableEditorAction(editorAction);
    }

    // Refresh the editor action's binding whenever the keymap changes
    EditorManager.addPropertyChangeListener("keymap", new KeymapChangeListener());

    // Binds Alt+Shift+M to the action by its name.
    KeyBindings.getInstance().addBinding(DelegateInsightAction.ACTION_NAME, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));
  }

  /**
   * With mode zero, returns true only when compareTo is a field that is not declared in
   * targetClass and some listed field has the same name. The test uses compareTo's declaring
   * class, not the listed field's. Methods always give false. The result becomes the writer's
   * useSuper flag. For example, an inherited field items yields true, and the generated call is
   * written as super.items.add(o).
   */
  protected boolean isShadowed(Object compareTo, JotClass targetClass) {
    int mode = DelegateInsightAction.mode;
    boolean shadowed = false;
outer:
    if (compareTo instanceof JotField) {
      JotField jf = (JotField) compareTo;
      // A non-zero mode runs the first pass without the bound check
      for (int i = 0; (mode != 0 && i == 0) || i < items.size(); i++) {
        Object item = items.get(i);
        if (!(item instanceof JotField)) continue;
        JotField jfItem = (JotField) item;
        if (jfItem.getName().equals(jf.getName())) {
          // A field declared by the target class itself leaves the loop with shadowed still false.
          if (jf.getDeclaringClass().equals(targetClass)) {
            break outer;
          }
          shadowed = true;
          if (mode == 0) {
            break outer;
          }
        }
      }
    }

    return shadowed;
  }

  /**
   * items is replaced before anything can fail, so a parse error leaves an empty or partly filled
   * list rather than the previous one. afterRebuild runs in every case through finally.
   */
  protected void rebuildItems() {
    beforeRebuild();
    try {
      this.items = new ArrayList();
      JotClass jc = getOptions().getCurrentContext();
      JBProject jbProject = getActiveJBProject();
      if (jc != null && jbProject != null) {
        List methods = MethodStubGenerator.getOverridableMethods(jbProject.getJotPackages(), jc);
        MethodStubGenerator.removeInaccessibleMethods(jbProject.getJotPackages(), jc, methods);
        addMatching(this.items, methods.toArray());

        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and the
        // removal on the next line needs a mutable one.
        List fields = new ArrayList(Arrays.asList(MethodStubGenerator.getFields(jc, jbProject.getJotPackages(), true)));
        MethodStubGenerator.removeInaccessibleFields(jbProject.getJotPackages(), jc, fields);
        addMatching(this.items, fields.toArray());

        // Sorted once after both kinds are added, so methods and fields are merged into one order.
        Collections.sort(items, sorter);
      }
    }
    catch (JotParseException ex) {
      StatusHints.setStatusText(ex.getMessage(), Color.red, true);
      if (InsightSettings.isShowErrorMessages()) {
        StructureTreeHelper.selectDefault(editor);
      }
    }
    finally {
      afterRebuild();
    }
  }

  /**
   * The delegate type is the selected method's return type or the field's type; selectedIndex is
   * not used, the list's own selection is read instead.
   */
  protected void handleSelection(int selectedIndex) {
    Object value = window.getList().getSelectedValue();
    if (value != null) {
      JotClass jc = null;
      if (value instanceof JotMethod) {
        jc = ((JotMethod)value).getReturnType().getJotClass();
      }
      else if (value instanceof JotField) {
        jc = ((JotField)value).getType().getJotClass();
      }
      JBProject jbProject = getActiveJBProject();
      if (jbProject != null) {
        // Resolves against the project's packages with the flag true first, retrying with false
        // only when that returns null. Without a project the unresolved class is kept.
        JotClass tmp = MethodStubGenerator.resolveClass(jc, jbProject.getJotPackages(), true);
        if (tmp == null) {
          tmp = MethodStubGenerator.resolveClass(jc, jbProject.getJotPackages(), false);
        }
        jc = tmp;
      }
      JotClass targetClass = getOptions().getCurrentContext();
      // Nothing opens when the type could not be resolved or the editor has no class context.
      if (jc != null && targetClass != null) {
        methodsAction.setUseSuper(this.isShadowed(value, targetClass));
        methodsAction.setSelectedMember(value);
        methodsAction.setSourceClass(jc);
        methodsAction.setTargetClass(targetClass);
        // All four setters must run first, because the methods popup builds its list and the
        // writer from this state.
        methodsAction.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_FIRST, ""));
      }
    }
  }

  /**
   * Under mode zero, a method is accepted only if its return type maps to a known non-primitive
   * class, and a field only if its type does. For example, int size() is rejected and List
   * getItems() is accepted. Any other object is rejected.
   */
  protected boolean acceptsItem(Object o) {
    boolean accepted = false;
    if (o instanceof JotMethod) {
      JotMethod jm = (JotMethod)o;
      accepted = jm.getReturnType() != null && jm.getReturnType().getJotClass() != null && !jm.getReturnType().getJotClass().isPrimitive();
      if (mode == 0) {
        return accepted;
      }
    }

    if (o instanceof JotField) {
      JotField jf = (JotField)o;
      accepted = jf.getType().getJotClass() != null && !jf.getType().getJotClass().isPrimitive();
    }

    return accepted;
  }
}
