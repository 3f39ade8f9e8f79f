/*
 * Registers the keyboard shortcuts of the Productivity! actions in one shared object that
 * getInstance creates on first use. Construction runs registerCommonBindings, which binds action
 * names to keystrokes for every scheme through the inherited addBinding, and then
 * registerBindings, which adds keystrokes tied to one named keymap scheme through
 * addSchemeBinding. The register methods are protected hooks, so a subclass can replace the
 * bindings of a single scheme while the constructor keeps the common-then-scheme order.
 */
package opentools.productivity;

import app.state.ActionCollection;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import opentools.common.editor.EditorMousePressAdapter;
import opentools.ui.editor.selection.ExpandSelectionAction;
import opentools.ui.editor.selection.SmartSelectionTool;

/**
 * Registers the default key bindings of the Productivity! tools.
 */

public class KeyBindings extends EditorMousePressAdapter
{
  /**
   * Scheme names passed to addSchemeBinding; DEFAULT_SCHEME copies MacKeymapInstaller.keymapName,
   * so the default bindings go to whichever keymap that class names.
   */
  public static final String
    SCHEME_BRIEF = "Brief",
    SCHEME_CUA = "CUA",
    SCHEME_EMACS = "Emacs",
    SCHEME_MACINTOSH_CODEWARRIOR = "Macintosh CodeWarrior",
    SCHEME_MACINTOSH = "Macintosh",
    DEFAULT_SCHEME = MacKeymapInstaller.keymapName,
    SCHEME_VISUAL_STUDIO = "Visual Studio";
  /**
   * Null until the first getInstance call, and after that the one object that call built.
   */
  protected static KeyBindings instance = null;

  /**
   * Common bindings are added before any scheme binding, and both run inside the constructor, so
   * an overriding register method in a subclass runs before that subclass's own fields are
   * initialized.
   */
  protected KeyBindings()
  {
    registerCommonBindings();
    registerBindings();
  }

  /**
   * Builds the object on the first call and returns that same object on every later call.
   */
  public static KeyBindings getInstance()
  {
    if (instance == null)
      instance = new KeyBindings();
    return instance;
  }

  /**
   * Fixed order of the six scheme hooks; the CUA and Macintosh hooks add nothing in this class.
   */
  protected void registerBindings()
  {
    registerBriefBindings();
    registerEmacsBindings();
    registerVisualStudioBindings();
    registerMacintoshBindings();
    registerCuaBindings();
    registerDefaultBindings();
  }

  /**
   * Registers the shortcuts that are not bound to a particular key binding scheme.
   */
  protected void registerCommonBindings()
  {
    // Read once from ProductivityActions.debugMode; when true, ActionCollection.counter goes up by
    // one after all common bindings are added.
    boolean debug = ProductivityActions.debugMode;

    addBinding("Easy.JavaDoc", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
    addBinding("Easy.JavaDoc.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    addBinding("Imports.Beautify", KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    // Class.Insight is bound twice, to Ctrl+Alt+Space and to Ctrl+Alt+H.
    addBinding("Class.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addBinding("Class.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addBinding("Smart.Instantiate", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.ALT_MASK));
    addBinding("Implement.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addBinding("Override.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
    addBinding("Constructors.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    // VK_MINUS is the main-keyboard minus and VK_SUBTRACT the numeric-keypad minus, so
    // Browse.Insight and Browse.Members each answer to both keys.
    addBinding("Browse.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
    addBinding("Browse.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.CTRL_MASK));
    addBinding("Context.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
    addBinding("Help.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.SHIFT_MASK));
    addBinding("Help.Insight.OnMember", KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.ALT_MASK));
    addBinding("Browse.Members", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.ALT_MASK));
    addBinding("Browse.Members", KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.ALT_MASK));
    // The creator actions share Shift+Alt with the letters A, G and S; the default scheme binds
    // the same letters with Ctrl+Shift.
    addBinding("GetSet.Creator", KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
    addBinding("Get.Creator", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
    addBinding("Set.Creator", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
    if(debug)
      ActionCollection.counter++;
  }

  protected void registerBriefBindings()
  {
    // Brief moves Browse.Insight to Ctrl+Shift+minus and Browse.Members to Ctrl+Alt+minus, keeps
    // keypad-minus variants, and moves Easy.JavaDoc to Ctrl+Alt+D.
    addSchemeBinding(SCHEME_BRIEF, "Browse.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    addSchemeBinding(SCHEME_BRIEF, "Browse.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.CTRL_MASK));
    addSchemeBinding(SCHEME_BRIEF, "Browse.Members", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addSchemeBinding(SCHEME_BRIEF, "Browse.Members", KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.ALT_MASK));

    addSchemeBinding(SCHEME_BRIEF, "Easy.JavaDoc", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addSchemeBinding(SCHEME_BRIEF, "Smart.Instantiate", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    // Navigator.Next and Navigator.Prev are bound only in Brief and Emacs, to Alt+PageDown and
    // Alt+PageUp.
    addSchemeBinding(SCHEME_BRIEF, "Navigator.Next", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.ALT_MASK));
    addSchemeBinding(SCHEME_BRIEF, "Navigator.Prev", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.ALT_MASK));

    // reading the field loads the smart selection tool
    ExpandSelectionAction expandAction = SmartSelectionTool.expandAction;
    // Selection.Expand is bound to Shift+Alt+W, and only in the Brief and Emacs schemes.
    addSchemeBinding(SCHEME_BRIEF, "Selection.Expand", KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
  }

  protected void registerEmacsBindings()
  {
    // Emacs uses Ctrl+Shift+B for Imports.Beautify and Ctrl+Alt+M for Override.Insight instead of
    // the common Ctrl+Alt+B and Ctrl+M.
    addSchemeBinding(SCHEME_EMACS, "Imports.Beautify", KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    addSchemeBinding(SCHEME_EMACS, "Easy.JavaDoc", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addSchemeBinding(SCHEME_EMACS, "Override.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addSchemeBinding(SCHEME_EMACS, "Navigator.Next", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.ALT_MASK));

    addSchemeBinding(SCHEME_EMACS, "Navigator.Prev", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.ALT_MASK));
    // reading the field loads the smart selection tool
    ExpandSelectionAction expandAction = SmartSelectionTool.expandAction;
    addSchemeBinding(SCHEME_EMACS, "Selection.Expand", KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
  }

  protected void registerCuaBindings()
  {
  }

  protected void registerMacintoshBindings()
  {
  }

  protected void registerDefaultBindings()
  {
    // The default scheme keeps the letters of the common bindings but changes the modifiers, for
    // example GetSet.Creator goes from Shift+Alt+A to Ctrl+Shift+A.
    addSchemeBinding(DEFAULT_SCHEME, "Browse.Members", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addSchemeBinding(DEFAULT_SCHEME, "Easy.JavaDoc", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    addSchemeBinding(DEFAULT_SCHEME, "Smart.Instantiate", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    addSchemeBinding(DEFAULT_SCHEME, "GetSet.Creator", KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    addSchemeBinding(DEFAULT_SCHEME, "Get.Creator", KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    addSchemeBinding(DEFAULT_SCHEME, "Set.Creator", KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
  }

  protected void registerVisualStudioBindings()
  {
    // Visual Studio binds main-keyboard minus with Ctrl and keypad minus with Ctrl+Shift, the
    // reverse of the Brief pairing.
    addSchemeBinding(SCHEME_VISUAL_STUDIO, "Browse.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
    addSchemeBinding(SCHEME_VISUAL_STUDIO, "Browse.Insight", KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    addSchemeBinding(SCHEME_VISUAL_STUDIO, "Easy.JavaDoc", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
  }
}
