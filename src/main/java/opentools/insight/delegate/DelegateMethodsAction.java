/*
 * Second popup: a multi-select list of the delegate class's methods that are overridable and
 * accessible from the target class. Methods the target cannot receive are removed from that list.
 * On confirmation, every selected method is added to the target class as a forwarding method in
 * one undo group, with a DelegateMethodWriter building each body. DelegateInsightAction fills the
 * source class, target class, selected member and useSuper flag through the package-private
 * setters before calling actionPerformed. rebuildItems does nothing until sourceClass and an
 * editor are present.
 */
package opentools.insight.delegate;

import app.collect.index.GroupingIndex;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.awt.Color;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListSelectionModel;

import opentools.codegen.MethodStubGenerator;
import opentools.codegen.StatusHints;
import opentools.insight.browse.BrowsePopupAction;
import opentools.productivity.InsightSettings;
import opentools.productivity.icons.Images;
import opentools.ui.StructureTreeHelper;

class DelegateMethodsAction extends BrowsePopupAction {
  public static final String ACTION_NAME = "Delegate.Insight";

  protected JotClass sourceClass = null;
  /**
   * The delegate chosen in the first popup, either a JotField or a JotMethod; the writer and
   * removeOverriddenMethods branch on its kind.
   */
  protected Object selectedMember = null;
  protected boolean useSuper = false;
  protected JotClass targetClass = null;

  public DelegateMethodsAction(String name, String description) {
    super(name, description, 2);

    // Set default values for the action
    putValue(Action.NAME, name);
    putValue("com.jproductivity.opentools.ActionID", name);
    putValue(Action.SHORT_DESCRIPTION, "Delegate Methods");
    putValue(Action.LONG_DESCRIPTION, "Delegate Methods Definition");
    putValue("ActionGroup", description);

    setTextEntryActive(false);

    // Set presentation of popup
    window.getCaptionLabel().setText("Choose Methods:");
    window.getBrowseButton().setIcon(Images.DELEGATE);
    window.getBrowseButton().setButtonText(name);
    window.getOkButton().setToolTipText("Close popup and introduce all choosed methods");
    window.getOptionsPanel().setVisible(false);
    window.getOptionsPanel().setVisible(false);

    // Set to multiselect
    window.getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  public Object getSelectedMember() {
    return selectedMember;
  }

  public JotClass getSourceClass() {
    return sourceClass;
  }

  /**
   * Overridable methods come from sourceClass, but accessibility is judged from targetClass. The
   * result is grouped by method name so removeOverriddenMethods can look up same-named methods.
   */
  protected GroupingIndex createMethodChooser() {
    List items = null;

    JBProject jbProject = getActiveJBProject();

    if (jbProject != null) {
      items = MethodStubGenerator.getOverridableMethods(jbProject.getJotPackages(), sourceClass);
      MethodStubGenerator.removeInaccessibleMethods(jbProject.getJotPackages(), this.targetClass, items);
    }

    return new GroupingIndex(items, new MethodNameFunction(this));
  }

  protected JBProject getActiveJBProject() {
    Project project = Browser.getActiveBrowser().getActiveProject();
    return project instanceof JBProject ? (JBProject) project : null;
  }

  protected int getMethodFlags() {
    return InsightSettings.getMaxImports();
  }

  /**
   * Null when there is no JBuilder project, when the option is off or when the prefix is empty, so
   * callers never receive an empty string; getProjectSuffix follows the same rule.
   */
  protected String getProjectPrefix() {
    String prefix = null;

    JBProject jbProject = getActiveJBProject();

    if (jbProject != null && InsightSettings.isUseParamPrefix(jbProject)) {
      String s = InsightSettings.getParamPrefix(jbProject);
      prefix = "".equals(s) ? null : s;
    }

    return prefix;
  }

  protected String getProjectSuffix() {
    String suffix = null;

    JBProject jbProject = getActiveJBProject();

    if (jbProject != null && InsightSettings.isUseParamSuffix(jbProject)) {
      String s = InsightSettings.getParamSuffix(jbProject);
      suffix = "".equals(s) ? null : s;
    }

    return suffix;
  }

  public JotClass getTargetClass() {
    return this.targetClass;
  }

  protected boolean isJdGenerate() {
    JBProject jbProject = getActiveJBProject();
    return jbProject != null ? InsightSettings.isJdGenerate(jbProject) : false;
  }

  protected boolean isPakImportsEnabled() {
    return InsightSettings.isPakImportsEnabled();
  }

  public boolean getUseSuper() {
    return useSuper;
  }

  protected boolean isGenMethodInCurrentPos() {
    JBProject jbProject = getActiveJBProject();
    return jbProject != null ? InsightSettings.isGenMethodInCurrentPos(jbProject) : false;
  }

  protected boolean isGenerateThrowAlways() {
    JBProject jbProject = getActiveJBProject();
    return jbProject != null ? InsightSettings.isGenerateThrowAlways(jbProject) : false;
  }

  /**
   * Builds into temp and assigns it only after filtering, so items never holds the unfiltered
   * index. When the guard fails, items keeps its earlier value.
   */
  protected void rebuildItems() {
    beforeRebuild();
    try {
      // store in a buffer
      if (sourceClass != null && editor != null) {
        GroupingIndex temp = createMethodChooser();
        if (temp != null) {
          // Remove from items the methods already overriden in the targetClass
          removeOverriddenMethods(temp);
        }
        // store in the target
        items = temp;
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

  protected void handleSelection(int selectedIndex) {
    // selectedIndex is ignored; every selected value is generated.
    Object[] selectedItems = window.getList().getSelectedValues();
    if (selectedItems != null && selectedItems.length > 0) {
      JBProject jbProject = getActiveJBProject();
      if (jbProject != null) {
        // One undo group makes all inserted methods undo as a single step, and finally closes the
        // group even if generation throws.
        editor.startUndoGroup();
        try {
          // targetClass must be a JotClassSource for this cast, meaning a class with editable
          // source.
          MethodStubGenerator.addMethods(editor, jbProject, (JotClassSource)targetClass, Arrays.asList(selectedItems),
                                         isPakImportsEnabled(), getMethodFlags(), getProjectPrefix(), getProjectSuffix(),
                                         isGenerateThrowAlways(), isJdGenerate(), isGenMethodInCurrentPos(), new DelegateMethodWriter(this, getUseSuper()), false);
        }
        finally {
          editor.endUndoGroup();
        }
      }
    }
  }

  /**
   * Readiness comes from the superclass unchanged; showing the target class name as the browse
   * button tooltip is a side effect.
   */
  protected boolean isReady() {
    boolean ready = super.isReady();
    if (this.targetClass != null) {
      window.getBrowseButton().setToolTipText(targetClass.getName());
    }
    return ready;
  }

  /**
   * Each overridable method of the target is matched by name and then by isSameMethod against the
   * candidate stubs. A candidate is dropped if the target declares the method itself, if it is
   * final, or if its return type differs. It is also dropped if the delegate is static while the
   * candidate is an instance method, since a static method cannot hide an instance one. For
   * example, a target that declares size() loses the size() stub.
   */
  protected void removeOverriddenMethods(GroupingIndex methods) {
    int mode = DelegateInsightAction.mode;
    JBProject jbProject = getActiveJBProject();
    if (jbProject != null) {
      boolean isStatic;
      if (selectedMember instanceof JotField) {
        isStatic = Modifier.isStatic(((JotField)selectedMember).getModifiers());
        if (mode != 0) {
          isStatic = Modifier.isStatic(((JotMethod)selectedMember).getModifiers());
        }
      }
      else {
        isStatic = Modifier.isStatic(((JotMethod)selectedMember).getModifiers());
      }

      // These are the target's inherited methods, not the delegate's, because conflicts arise in
      // the target class.
      List inheritableMethods = MethodStubGenerator.getOverridableMethods(jbProject.getJotPackages(), targetClass);

      // A non-zero mode runs the first pass without the bound check
      listClassMethods: for (int ii = 0; (mode != 0 && ii == 0) || ii < inheritableMethods.size(); ii++) {
        JotMethod im = (JotMethod)inheritableMethods.get(ii);
        List canditates = (List)methods.getByKey(im.getName());
        if (canditates != null) {
          for (int ic = 0; (mode != 0 && ic == 0) || ic < canditates.size(); ic++) {
            JotMethod jm = (JotMethod)canditates.get(ic);
            if (MethodStubGenerator.isSameMethod(jm, im)) {
              if (im.getDeclaringClass() == this.targetClass
                  || Modifier.isFinal(im.getModifiers())
                  || !hasCompatibleReturnType(im, jm)
                  || (isStatic && !Modifier.isStatic(jm.getModifiers()))) {
                //<-- Delete the stub method
                methods.remove(jm);
                // Under mode zero, at most one candidate is removed for each inherited method.
                if (mode == 0) {
                  continue listClassMethods;
                }
              }
            }
          }
        }
      }
    }
  }

  void setSelectedMember(Object o) {
    this.selectedMember = o;
  }

  void setSourceClass(JotClass jc) {
    this.sourceClass = jc;
  }

  void setUseSuper(boolean b) {
    this.useSuper = b;
  }

  void setTargetClass(JotClass jc) {
    this.targetClass = jc;
  }

  /**
   * Every method is accepted here; filtering is done by createMethodChooser and
   * removeOverriddenMethods.
   */
  protected boolean acceptsItem(Object o) {
    return true;
  }

  /**
   * Under mode zero, requires identical return types: the same reference or equal by equals when
   * jm1's type is non-null. A covariant subtype such as String against Object counts as
   * incompatible, and a null jm1 type with a different jm2 type gives false.
   */
  protected boolean hasCompatibleReturnType(JotMethod jm1, JotMethod jm2) {
    int mode = DelegateInsightAction.mode;
    boolean comparison = jm1.getReturnType() == jm2.getReturnType();
    if (!comparison) {
      if (jm1.getReturnType() != null) {
        comparison = jm1.getReturnType().equals(jm2.getReturnType());
        if (mode == 0) {
          return comparison;
        }
      }
      jm2.getReturnType().equals(jm1.getReturnType());
    }
    return comparison;
  }
}
