/*
 * Coordinates code-template expansion in a Swing editor through named definition sets, a shared
 * table of named expression functions, and template and field providers looked up by name.
 * expandTemplate builds a TemplateSession, gives it a fresh evaluator over the function table,
 * wraps it in a TemplateEditorView registered with EditorHighlightRegistry and initializes it;
 * finishTemplate later deactivates and unregisters that view. createField turns each field
 * definition into a TemplateVariable, and the key-binding methods add or remove
 * TemplateExpandAction entries in keymaps.
 */
package opentools.templates;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.ide.KeymapManager;

import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

import app.collect.index.HashedObservableList;
import app.state.ActionCollection;
import opentools.codegen.eval.CaretTask;
import opentools.codegen.eval.EditorMouseReleaseAdapter;
import opentools.codegen.eval.ExpressionEvaluator;
import opentools.codegen.eval.InsightItem;
import opentools.templates.functions.CaseFunctionEvaluator;
import opentools.templates.functions.ClassNameFunctionEvaluator;
import opentools.templates.functions.CodeAnalisysFunctionEvaluator;
import opentools.templates.functions.DateFunctionEvaluator;
import opentools.templates.functions.FieldFunctionEvaluator;
import opentools.templates.functions.LocalVariableFunctionEvaluator;
import opentools.templates.providers.SelectedTextBlockProvider;
import opentools.templates.providers.TemplateEndProvider;
import opentools.ui.editor.EditorHighlightRegistry;

public class TemplateManager2 extends TemplateListManager {
  /**
   * Keyed by the extra value of field definitions, which createField must match exactly.
   */
  protected HashMap fieldProviders = new HashMap();
  /**
   * Keyed by template category; createTemplate reads it.
   */
  protected HashMap templateProviders = new HashMap();
  /**
   * Shared by every evaluator createContext builds, so a registered function is visible to all
   * sessions and fields.
   */
  protected CaretTask functionTable;

  protected HashMap definitions; // definition set name -> TemplateGroup

  /**
   * Built by createDefault on the first getInstance call and reused after.
   */
  protected static TemplateManager2 instance = null;

  public TemplateManager2() {
    definitions = new HashMap();
    functionTable = new CaretTask();
  }

  /**
   * Binds only when the template has a stroke for this keymap's name, and skips a stroke already
   * mapped to an action whose NAME equals describeTemplate for the template; a stroke bound to a
   * differently named action is rebound.
   */
  public void addKeyBinding(Keymap map, TemplateDefinition tmpl, TemplateApplier applier) {
    KeyStroke strk = tmpl.getKeyStroke(map.getName());
    if (strk != null) {
      Action a = map.getAction(strk);
      if (
          a == null ||
          (a != null && !a.getValue(Action.NAME).equals(TemplateExpandAction.describeTemplate(tmpl)))
      )
      {
        map.addActionForKeyStroke(strk, new TemplateExpandAction(tmpl, applier));
      }
    }
  }

  public void addKeyBindings(Keymap map, HashedObservableList l, TemplateApplier applier) {
    for (int i = 0; i < l.size(); i++) {
      addKeyBinding(map, (TemplateDefinition)l.get(i), applier);
    }
  }

  /**
   * Clones each non-auto-insert definition into the destination, creating either set if absent;
   * same-named destination entries stay beside the copies, and an exception is printed after any
   * copies already made.
   */
  public void copyTemplates(String srcSetName, String dstSetName) {
    try {
      HashedObservableList src = getDefinitionSet(srcSetName);
      HashedObservableList dst = getDefinitionSet(dstSetName);
      for (int i = 0; i < src.size(); i++) {
        TemplateDefinition ts = (TemplateDefinition)src.get(i);
        if (!ts.isAutoInsert()) {
          dst.add(ts.clone());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each call returns a new ExpressionEvaluator over the shared function table.
   */
  public EditorMouseReleaseAdapter createContext() {
    EditorMouseReleaseAdapter v = new ExpressionEvaluator(functionTable, new InsightItem());
    return v;
  }

  /**
   * One evaluator instance is registered under several function names, and built-in field
   * definitions are added to the template container.
   */
  public static TemplateManager2 createDefault() {
    boolean alternateFlow = TemplateListManager.alternateFlow;
    TemplateManager2 m = new TemplateManager2();
    CaretTask e = m.getFunctions();

    DateFunctionEvaluator dateEvaluator = new DateFunctionEvaluator();
    e.addFunction("getSystemProperty", dateEvaluator);
    e.addFunction("getDate", dateEvaluator);
    e.addFunction("getDateTime", dateEvaluator);

    FieldFunctionEvaluator fieldEvaluator = new FieldFunctionEvaluator();
    e.addFunction("getFieldValue", fieldEvaluator);
    e.addFunction("loadFieldValue", fieldEvaluator);
    e.addFunction("saveFieldValue", fieldEvaluator);
    e.addFunction("saveFieldValueAsInteger", fieldEvaluator);

    CaseFunctionEvaluator caseEvaluator = new CaseFunctionEvaluator();
    e.addFunction("capitalize", caseEvaluator);
    e.addFunction("deCapitalize", caseEvaluator);
    e.addFunction("fromConst", caseEvaluator);
    e.addFunction("toggleCase", caseEvaluator);
    e.addFunction("toConst", caseEvaluator);
    e.addFunction("toLower", caseEvaluator);
    e.addFunction("toUpper", caseEvaluator);
    e.addFunction("subString", caseEvaluator);
    e.addFunction("getConstPrefix", caseEvaluator);

    LocalVariableFunctionEvaluator localVariableFunctionEvaluator = new LocalVariableFunctionEvaluator();
    e.addFunction("getLocalVariableName", localVariableFunctionEvaluator);
    e.addFunction("getVariableInitValue", localVariableFunctionEvaluator);
    e.addFunction("getShiftValue", localVariableFunctionEvaluator);

    e.addFunction("getExceptions", new CodeAnalisysFunctionEvaluator());

    ClassNameFunctionEvaluator classNameFunctionEvaluator = new ClassNameFunctionEvaluator();
    e.addFunction("getFullClassName", classNameFunctionEvaluator);
    e.addFunction("getClassName", classNameFunctionEvaluator);
    e.addFunction("getPackageName", classNameFunctionEvaluator);
    e.addFunction("getProjectProperty", classNameFunctionEvaluator);
    e.addFunction("isRootPackage", classNameFunctionEvaluator);

    // |
    m.registerFieldProvider("TemplateEndFieldProvider", new TemplateEndProvider());
    // Its extra value names the provider registered just above, so createField builds a
    // CaretFieldUnit for it.
    TemplateFieldDefinition def = new TemplateFieldDefinition();
    def.setName("|");
    def.setExtra("TemplateEndFieldProvider");
    m.getTemplates().add(def);

    // selected text block
    m.registerFieldProvider("SelectedTextBlockFieldProvider", new SelectedTextBlockProvider());
    // The three selBlock fields share one provider, which chooses the unit class by exact field
    // name.
    def = new TemplateFieldDefinition();
    def.setName("selBlock");
    def.setExtra("SelectedTextBlockFieldProvider");
    m.getTemplates().add(def);

    def = new TemplateFieldDefinition();
    def.setName("selBlock.asComment");
    def.setExtra("SelectedTextBlockFieldProvider");
    m.getTemplates().add(def);

    def = new TemplateFieldDefinition();
    def.setName("selBlock.asString");
    def.setExtra("SelectedTextBlockFieldProvider");
    m.getTemplates().add(def);

    // With no extra value these become plain TemplateVariable objects, and their non-null hint
    // makes createField attach an evaluator.
    def = new TemplateFieldDefinition();
    def.setName("date");
    def.setHint("getDate()");
    def.setEnabled(true);
    m.getTemplates().add(def);

    def = new TemplateFieldDefinition();
    def.setName("dateTime");
    def.setHint("getDateTime()");
    def.setEnabled(true);
    m.getTemplates().add(def);

    if (alternateFlow) {
      ActionCollection.depth++;
    }
    return m;
  }

  /**
   * Throws IllegalStateException when no creator is registered for the category, for example after
   * removeTemplateProvider.
   */
  protected TemplateSession createTemplate(TemplateDefinition ti) {
    TemplateCreator a = (TemplateCreator)templateProviders.get(ti.getCategory());
    if (a == null) {
      throw new IllegalStateException("Template provider '" + ti.getCategory() + "' is not found");
    }
    return a.create(ti);
  }

  /**
   * A null category yields a plain TemplateSession; a provider failure is printed and the method
   * returns null, as it does when init fails, so callers must check the result.
   */
  public TemplateSession expandTemplate(TemplateDefinition ti, JEditorPane pane, int caret, EditState state, boolean startAutoFinish) {
    TemplateSession template = null;
    if (ti.getCategory() == null) {
      template = new TemplateSession();
    } else {
      try {
        template = createTemplate(ti);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (template != null) {
      template.setListener(createContext());
      TemplateEditorView view = new TemplateEditorView(template, pane, state, startAutoFinish);
      try {
        // Registered before init; if init throws, the view is unregistered and uninstalled so no
        // highlight view is left behind.
        EditorHighlightRegistry.getInstance().register(view);
        template.init(ti, view);
      } catch (Exception e) {
        EditorHighlightRegistry.getInstance().unregister(view);
        view.onUninstall();
        template = null;
        e.printStackTrace();
      }
    }
    return template;
  }

  /**
   * Uses no EditState and enables auto-finish.
   */
  public TemplateSession expandTemplateAt(TemplateDefinition ti, JEditorPane pane, int caret) {
    return expandTemplate(ti, pane, caret, null, true);
  }

  public TemplateSession expandTemplateAtCaret(TemplateDefinition ti, JEditorPane pane) {
    return expandTemplateAt(ti, pane, pane.getCaretPosition());
  }

  /**
   * Without an extra value a plain TemplateVariable is built; an unknown provider name throws
   * IllegalStateException. Only non-null units with a hint or default value get an evaluator,
   * bound to this session.
   */
  public TemplateVariable createField(TemplateSession template, TemplateFieldDefinition ti, int insertPos) {
    TemplateVariable f = null;
    String providerName = ti.getExtra();
    if (providerName == null) {
      f = new TemplateVariable(template, ti, insertPos);
    } else {
      BlockFactory fieldProvider = (BlockFactory)fieldProviders.get(providerName);
      if (fieldProvider == null) {
        throw new IllegalStateException("Template field provider '" + providerName + "' is not found");
      }
      f = fieldProvider.create(template, ti, insertPos);
    }
    if (f != null && (ti.getHint() != null || ti.getDefaultValue() != null)) {
      EditorMouseReleaseAdapter v = createContext();
      v.setTemplate(template);
      f.setEvaluator(v);
    }
    return f;
  }

  /**
   * Returns the table of template functions
   * @return function table
   */
  public CaretTask getFunctions() {
    return functionTable;
  }

  /**
   * Returns singleton instance manager
   * @return manager
   */
  public static TemplateManager2 getInstance() {
    if (instance == null) {
      instance = TemplateManager2.createDefault();
    }
    return instance;
  }

  public HashedObservableList getTemplates() {
    return getContainer();
  }

  /**
   * Unlike getDefinitionSet, an unknown set name throws IllegalArgumentException rather than
   * creating an empty set.
   */
  public TemplateDefinition getTemplate(String tmpl, String setName) {
    if (!definitions.containsKey(setName)) {
      throw new IllegalArgumentException("Template definitions set " + setName + " is not found");
    }
    HashedObservableList list = getDefinitionSet(setName);
    return (TemplateDefinition)list.getByKey(tmpl);
  }

  /**
   * On a miss it creates and stores an empty TemplateGroup, so it never returns null but a mere
   * lookup adds the set; hasDefinitionSet tests without that side effect.
   */
  public TemplateGroup getDefinitionSet(String name) {
    TemplateGroup set = (TemplateGroup)definitions.get(name);
    if (set == null) {
      set = new TemplateGroup(this, name);
      definitions.put(name, set);
    }
    return set;
  }

  /**
   * Existence is checked first because getDefinitionSet creates the set; only a newly created set
   * gets the scope.
   */
  public TemplateGroup getDefinitionSetFor(int scope) {
    String name = TemplateGroup.scopeName(scope);
    boolean exists = hasDefinitionSet(name);
    TemplateGroup set = getDefinitionSet(name);
    if (!exists) {
      set.setScope(scope);
    }
    return set;
  }

  public boolean hasDefinitionSet(String name) {
    return definitions.containsKey(name);
  }

  public boolean hasDefinitionSetFor(int scope) {
    return hasDefinitionSet(TemplateGroup.scopeName(scope));
  }

  /**
   * A later registration under the same name replaces the earlier one.
   */
  public void registerFieldProvider(String fieldProviderName, BlockFactory fieldProvider) {
    fieldProviders.put(fieldProviderName, fieldProvider);
  }

  public void registerTemplateProvider(String templateProviderName, TemplateCreator templateProvider) {
    templateProviders.put(templateProviderName, templateProvider);
  }

  /**
   * Deactivates, unregisters and uninstalls the view in that order; exceptions are printed, not
   * thrown.
   */
  public void finishTemplate(TemplateSession template) {
    try {
      TemplateEditorView view = template.getEditor();
      view.setActive(false);
      EditorHighlightRegistry.getInstance().unregister(view);
      view.onUninstall();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Skips registered keymap names for which EditorManager returns no keymap.
   */
  public void removeFromAllKeymaps(TemplateDefinition tt) {
    String[] keymaps = KeymapManager.getRegisteredKeymapNames();
    for (int i = 0; i < keymaps.length; i++) {
      String name = keymaps[i];
      Keymap map = EditorManager.getKeymap(name);
      if (map != null) {
        removeKeyBinding(map, tt);
      }
    }
  }

  /**
   * Removes only while the stroke still maps to an action named after this template, so a stroke
   * rebound elsewhere keeps its binding.
   */
  public void removeKeyBinding(Keymap map, TemplateDefinition tt) {
    KeyStroke strk = tt.getKeyStroke(map.getName());
    if (strk != null) {
      Action a = map.getAction(strk);
      if (a != null && a.getValue(Action.NAME).equals(TemplateExpandAction.describeTemplate(tt))) {
        map.removeKeyStrokeBinding(strk);
      }
    }
  }

  /**
   * Applies removeKeyBindings with the whole list to each keymap that exists.
   */
  public void removeAllKeyBindings(List items) {
    String[] keymaps = KeymapManager.getRegisteredKeymapNames();
    for (int i = 0; i < keymaps.length; i++) {
      String name = keymaps[i];
      Keymap map = EditorManager.getKeymap(name);
      if (map != null) {
        removeKeyBindings(map, items);
      }
    }
  }

  public void removeKeyBindings(Keymap map, List items) {
    for (int i = 0; i < items.size(); i++) {
      removeKeyBinding(map, (TemplateDefinition)items.get(i));
    }
  }

  /**
   * Like copyTemplates, but a same-named destination entry is removed first. Example: source A and
   * auto-insert B over destination A' and C leave C plus a clone of A; B is not copied.
   */
  public void mergeTemplates(String srcSetName, String dstSetName) {
    try {
      HashedObservableList src = getDefinitionSet(srcSetName);
      HashedObservableList dst = getDefinitionSet(dstSetName);
      for (int i = 0; i < src.size(); i++) {
        TemplateDefinition ts = (TemplateDefinition)src.get(i);
        if (!ts.isAutoInsert()) {
          TemplateDefinition td = (TemplateDefinition)dst.getByKey(ts.getName());
          if (td != null) {
            dst.remove(td);
          }
          dst.add(ts.clone());
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void removeFieldProvider(String fieldProviderName) {
    fieldProviders.remove(fieldProviderName);
  }

  public void removeTemplateProvider(String templateProviderName) {
    templateProviders.remove(templateProviderName);
  }
}
