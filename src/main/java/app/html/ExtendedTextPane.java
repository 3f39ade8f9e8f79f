/*
 * A JTextPane that edits HTML in an EditableHtmlDocument through HtmlEditorKit2, with its own
 * clipboard, undo and key handling. Copy, cut and paste go through getClipboard, which uses the
 * system clipboard when the security manager allows it and otherwise a private clipboard shared
 * per AppContext. Document edits reach the UndoManager2 set with setUndoRecorder through
 * UndoListener, except while the undoing flag is set (as setHtml does); paste groups its edits and
 * needs a recorder set beforehand. bindKeys installs custom caret, delete and insert actions, and
 * processKeyEvent sends Ctrl+Tab to those bindings while plain Tab and Shift+Tab move focus.
 */
package app.html;

import app.doc.html.HtmlFormatter;
import app.editor.DocumentCleaner;
import app.editor.ElementInfo;
import app.editor.HtmlUtils;
import app.editor.TextStyler;
import app.editor.TextTransforms;
import app.editor.TooltipResolver;
import app.html.action.ExtraActions;
import app.editor.action.html.InsertBreakAction;
import app.editor.action.html.InsertHorizontalRuleAction;
import app.editor.action.html.InsertHtmlBreakAction;
import app.html.action.keys.ArrowActions;
import app.html.action.keys.BackspaceActions;
import app.html.action.keys.DeleteActions;
import app.html.action.keys.EndActions;
import app.html.action.keys.HomeActions;
import app.editor.actions2.ElementClickListener;
import app.ui.focus.FocusTracker;
import app.editor.undo.UndoManager2;
import app.ui.transfer.SelectionSnapshot;
import app.ui.transfer.StyledDocTransferable;

import app.state.ActionCollection;

import com.borland.primetime.actions.ActionGroup;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.FocusManager;
import javax.swing.InputMap;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import sun.awt.AppContext;

public class ExtendedTextPane extends JTextPane
   {
   //~ Static variables/initializers ..........................................

   public static final String CLIPBOARD_NAME = "ExtendedClipboard";

   //~ Instance/static variables ..............................................

   protected StyleTracker inputHelper = null;
   /**
    * Static, so every editor in the same AppContext finds the same fallback clipboard under this
    * key.
    */
   protected static Object clipboardKey = new Object();
   /**
    * Passed as owner each time this editor places contents on a clipboard.
    */
   protected ClipboardOwner clipboardOwner;
   /**
    * While true, UndoListener does not forward document edits to the undo recorder.
    */
   protected boolean undoing;
   /**
    * Cleared only while a Tab key event is handed to the focus manager, and restored in a finally
    * block afterwards.
    */
   protected boolean managingFocus;
   protected FocusTracker mediator = null;
   protected ElementClickListener mouseHandler = null;
   /**
    * Editor type in the range 0 to 15, enforced by setType; paste treats types 1 and 7 specially.
    */
   protected int type;
   /**
    * Starts true; canAccessClipboard sets it false after the first refusal and nothing here sets
    * it back.
    */
   protected boolean clipboardAccessAllowed;
   protected UndoManager2 undoRecorder = null;
   protected UndoableEditListener undoListener;
    /**
     * Shared by all instances; the constructor increments it when ActionCollection.depth is
     * non-zero, and many methods branch on whether it is zero.
     */
    public static int counter;

   //~ Constructors ...........................................................

   public ExtendedTextPane()
      {
      // Passes a fresh document to the superclass constructor.
      super(new EditableHtmlDocument());
      inputHelper = null;
      mediator = null;
      mouseHandler = null;
      undoListener = new UndoListener(this);
      type = 15;
      managingFocus = true;
      undoing = false;
      clipboardOwner = new EditorClipboardOwner(this);
      clipboardAccessAllowed = true;
      setContentType("text/html");
      // A non-null tooltip registers the pane with the tooltip manager, so
      // getToolTipText(MouseEvent) is consulted for each hover position.
      setToolTipText("");
      // The result is discarded; the call only settles clipboardAccessAllowed before any clipboard
      // operation runs.
      canAccessClipboard();
      // JEditorPane.setEditorKit installs the kit's default document, so the document in use after
      // this line comes from HtmlEditorKit2.
      setEditorKit(new HtmlEditorKit2());
      bindKeys();
      // Tab moves between the editors, Ctrl+Tab reaches the key bindings
      setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.singleton(KeyStroke.getKeyStroke("TAB")));
      setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.singleton(KeyStroke.getKeyStroke("shift TAB")));

      // The undo listener is attached only after the editor kit is set, so it sits on the document
      // in use when construction ends.
      getDocument().addUndoableEditListener(undoListener);
      mouseHandler = new ElementClickListener(this);
      addMouseListener(mouseHandler);
      // Created last, once the document, kit and listeners are in place.
      inputHelper = new StyleTracker(this);
      // Counts instances created while ActionCollection.depth is non-zero.
      if (ActionCollection.depth != 0)
      {
          counter++;
      }
      }

   //~ Methods ................................................................

   /**
    * Checks whether the system clipboard may be used. Once the security
    * manager has refused access, it is not asked again.
    *
    * @return whether the system clipboard may be accessed.
    */
   private boolean canAccessClipboard()
      {
      // Once access has been refused, later calls return false without asking the security manager
      // again.
      if (clipboardAccessAllowed)
         {
         SecurityManager securityManager = System.getSecurityManager();

         // With no security manager installed, access is always allowed and the flag is left
         // unchanged.
         if (securityManager != null)
            {
            try
               {
               securityManager.checkPermission(new java.awt.AWTPermission("accessClipboard"));

               return true;
               }
            catch (SecurityException se)
               {
               }

            // Reached only when the permission check threw.
            clipboardAccessAllowed = false;

            return false;
            }
         else
            {
            return true;
            }
         }

      return false;
      }

   /**
    * Copies the currently selected fragment of styled text to the clipboard.
    *
    * @see StyledDocTransferable
    */
   public void copy()
      {
      Clipboard clipboard = getClipboard();

      if (clipboard != null)
         {
         // Captures the current selection's text and style runs.
         SelectionSnapshot sel = new SelectionSnapshot(this);

         // An empty selection leaves the clipboard contents unchanged and makes no sound.
         if (!sel.hasNoText())
            {
            clipboard.setContents(new StyledDocTransferable(sel),
                                  clipboardOwner);
            }
         }
      }

   /**
    * Cuts the selected fragment of styled text to the clipboard: the
    * selection is copied and then removed from the document.
    *
    * @see StyledDocTransferable
    * @see #copy
    */
   public void cut()
      {
      Clipboard clipboard = getClipboard();

      // Cutting needs an editable, enabled pane and a clipboard; failing any of these leads to the
      // beep below.
      if (isEditable() && isEnabled() && (clipboard != null))
         {
         SelectionSnapshot sel = new SelectionSnapshot(this);

         if (!sel.hasNoText())
            {
            // The selection goes onto the clipboard before it is removed, so the clipboard holds
            // the text even if the removal then fails; a BadLocationException from the removal is
            // ignored.
            clipboard.setContents(new StyledDocTransferable(sel),
                                  clipboardOwner);

            try
               {
               getStructureTree().remove(sel.getSelectionStart(),
                                         sel.getLength());
               }
            catch (BadLocationException ble)
               {
               }
            }

         // When counter is zero the method returns here, so only the refusal case above reaches
         // the beep.
         if (counter == 0)
            {
            return;
            }
         }

      getToolkit().beep();
      }

   public StyleTracker getInputHelper()
      {
      return inputHelper;
      }
   public List getInputs()
   {
         // Returns the input helper's style list; this throws if the helper was never created.
         return getInputHelper().getStyleList();
   }

   private Clipboard getClipboard()
      {
      // Falls back to a private clipboard when system clipboard access is refused.
      if (canAccessClipboard())
         {
         return getToolkit().getSystemClipboard();
         }
      else
         {
         Clipboard clipboard =
            (Clipboard)AppContext.getAppContext().get(clipboardKey);

         // Created on first use and stored in the current AppContext, so later calls in that
         // context and other editors there reuse it.
         if (clipboard == null)
            {
            clipboard = new Clipboard(CLIPBOARD_NAME);
            AppContext.getAppContext().put(clipboardKey, clipboard);
            }

         return clipboard;
         }
      }

   /**
    * Copies each ElementInfo of the list and applies the style change for
    * the given editor type, together with the current input attributes, to
    * the attributes of the copy.
    *
    * @param styles The list of ElementInfo objects taken from a
    *               StyledDocTransferable instance
    * @param base   The editor type used for the style change
    * @return An ArrayList of ElementInfo objects
    */
   protected List copyWithAttributes(final List styles, int base)
      {
      // Each ElementInfo is copied before styling, so the list taken from the transferable is left
      // as it was.
      ArrayList copy = new ArrayList(styles.size());
      Iterator iter = styles.iterator();
      // When counter is zero, the loop visits each element once in order; three runs in produce
      // three styled copies in the same order.
      boolean skipCheck = (counter != 0);
      while (skipCheck || iter.hasNext())
         {
         skipCheck = false;
         ElementInfo info = new ElementInfo((ElementInfo)iter.next());
         // Merges the style change for the given editor type with the pane's current input
         // attributes into the copy's attributes.
         TextStyler.applyStyleChange(info.getAttributes(), base, getInputAttributes());
         copy.add(info);
         }

      return copy;
      }

   protected ExtendedTextPane getEditorPane()
      {
      return this;
      }

   public EditableHtmlDocument getStructureTree()
      {
      // The cast holds only while the document in use is an EditableHtmlDocument.
      return (EditableHtmlDocument)getDocument();
      }

   /**
    * Narrows the JTextPane return type so callers get the HTML document directly.
    */
   public EditableHtmlDocument getStyledDocument()
      {
      return getStructureTree();
      }

   public HtmlEditorKit2 getEditorKit2()
      {
      return (HtmlEditorKit2)getEditorKit();
      }

   public AttributeSet getInputAttributes2()
      {
      // Comes from the style tracker and differs from JTextPane's own getInputAttributes.
      return getInputHelper().getInputStyle();
      }

   /**
    * Returns the current attributes as reported by the input helper.
    *
    * @return The current attributes
    */
   public AttributeSet getCurrentAttributes()
      {
      return getInputHelper().getBlockStyle();
      }

   public FocusTracker getMediator()
      {
      return mediator;
      }

   public List getInputElements()
      {
      return getInputHelper().getBlockList();
      }

   public int getType()
      {
      return type;
      }

   public String getToolTipText(MouseEvent e)
      {
      Point p = new Point(e.getX(), e.getY());

      // The tooltip text depends on the document content under the mouse position.
      return TooltipResolver.resolveTooltip(this, p);
      }

   public UndoManager2 getUndoRecorder()
      {
      return undoRecorder;
      }

   public boolean isFocusTraversable()
      {
      // A read-only pane is left out of focus traversal.
      if (isEditable())
         {
         return super.isFocusTraversable();
         }
      else
         {
         return false;
         }
      }

   protected boolean isUndoing()
      {
      return undoing;
      }

   public boolean isManagingFocus()
      {
      // Reports false only while processComponentKeyEvent hands a Tab key to the focus manager.
      return managingFocus;
      }

   /**
    * Returns true if the editor is editable and enabled and the clipboard
    * holds some contents.
    *
    * @return <CODE>true</CODE> if and only if it is appropriate to paste
    * @see StyledDocTransferable
    */
   public boolean canPaste()
      {
      Clipboard clipboard = getClipboard();

      if (isEditable() && isEnabled() && (clipboard != null))
         {
         // Any non-null contents count, whatever their data flavor; paste decides later which
         // flavor it can use.
         Transferable transferable = clipboard.getContents(this);

         if (transferable != null)
            {
            return true;
            }
         }

      return false;
      }

   public boolean isSelectionEmpty()
      {
      // Treats an inverted range (end before start) as empty as well.
      return this.getSelectionEnd() <= this.getSelectionStart();
      }

   protected boolean isTabKey(KeyEvent e)
      {
      // Checks both the key code and the typed character, so pressed, released and typed Tab
      // events all match.
      return (e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyChar() == '\t');
      }

   /**
    * Pastes the clipboard contents. Styled text is inserted with its runs,
    * text that parses as HTML is formatted and inserted as a paragraph, and
    * anything else is inserted as plain text.
    *
    * @see StyledDocTransferable
    */
   public void paste()
      {
      if (canPaste())
         {
         Clipboard clipboard = getClipboard();
         Transferable trans = clipboard.getContents(this);
         HTMLDocument doc = getStructureTree();
         // Read before replaceSelection runs, so the insertion point is where the removed
         // selection began.
         int caretPos = getSelectionStart();
         int type = getType();

         // Groups the selection removal and the insertion into one undo step; this needs a
         // recorder set through setUndoRecorder.
         getUndoRecorder().startGroup();

         try
            {
            boolean done = false;

            // Removes the selected text, if any, before anything is inserted.
            replaceSelection(null);

            // Tries three forms in order: styled runs, then HTML-like text, then plain text.
            boolean hasStyledText =
               trans.isDataFlavorSupported(StyledDocTransferable.STYLED_FLAVOR);

            if (hasStyledText)
               {
               SelectionSnapshot snapshot =
                  (SelectionSnapshot)trans.getTransferData(StyledDocTransferable.STYLED_FLAVOR);
               // The runs are restyled for this editor's type before insertion.
               List styles = copyWithAttributes(snapshot.getStyles(), type);
               String plain = snapshot.getText();

               HtmlUtils.insertTextWithRuns(doc, styles, caretPos, plain);
               // When counter is zero, a styled paste finishes here and the string paths below are
               // skipped.
               done = (counter == 0);
               }

            if (!done)
               {
               String plain = (String)trans.getTransferData(DataFlavor.stringFlavor);

               Element blockElement = HtmlUtils.getParagraphContainer(doc, caretPos);
               // Text pasted into a formatted block element is never parsed as HTML.
               boolean isShallow = HtmlUtils.isFormatted(blockElement);

               // Editor type 7 also always takes the plain-text path.
               if (!isShallow && (type != 7) &&
                   DocumentCleaner.parsesAsHtml(plain))
                  {
                  plain = HtmlFormatter.formatDescription(plain);
                  insertWrappedTag(plain, HTML.Tag.P, HTML.Tag.BODY);

                  // For editor type 1, the whole document is italicized after an HTML paste.
                  if (type == 1)
                     {
                     TextStyler.italicizeDocument(this);
                     }

                  done = (counter == 0);
                  }

               if (!done)
                  {
                  // The plain-text path removes indentation before inserting.
                  plain = TextTransforms.dedent(plain);

                  MutableAttributeSet source = null;

                  // Only types 1 and 7 give the inserted text attributes; any other type inserts
                  // it with null attributes.
                  if ((type == 1) || (type == 7))
                     {
                     source = getInputAttributes();
                     // The same input attribute set is both the target and the source of the style
                     // change.
                     TextStyler.applyStyleChange(source, type, getInputAttributes());

                     if (counter != 0)
                        {
                        source = null;
                        }
                     }

                  doc.insertString(caretPos, plain, source);
                  }
               }
            }
         catch (Exception e)
            {
            }
         finally
            {
            // Runs in finally so the undo group is closed even when an exception, such as an
            // unsupported data flavor, has been swallowed above.
            getUndoRecorder().finishGroup(this);
            }

         // When counter is zero the method returns here, so only a refused paste reaches the beep.
         if (counter == 0)
            {
            return;
            }
         }

      getToolkit().beep();
      }

   protected void processComponentKeyEvent(KeyEvent e)
      {
      if (isEditable() && isTabKey(e))
         {
         // Only plain Tab or Shift+Tab is forwarded; with Ctrl or other modifiers held, the key
         // falls through to the default handling below.
         if ((e.getModifiers() == 0) ||
             (e.getModifiers() == InputEvent.SHIFT_MASK))
            {
             // Focus managing is turned off while the focus manager handles the key, and the
             // finally block turns it back on even if that throws.
             setFocusManaged(false);

           try
               {
               if (FocusManager.isFocusManagerEnabled())
                  {
                  FocusManager.getCurrentManager().processKeyEvent(this, e);
                  // Consuming the event keeps the default handling below from also inserting a tab
                  // character.
                  e.consume();
                  }
               }
            finally
               {
                  setFocusManaged(true);
               }
           
            }
         }

      // Only events not already consumed reach the standard text component handling.
      if (!e.isConsumed())
         {
         super.processComponentKeyEvent(e);
         }
      }

   protected boolean processKeyStroke(KeyEvent e, boolean pres)
      {
      KeyStroke key;

      // Typed events build a character keystroke, while pressed and released events use code and
      // modifiers with onKeyRelease set to !pres, so a press (pres true) matches bindings with
      // onKeyRelease false.
      if (e.getID() == KeyEvent.KEY_TYPED)
         {
         key = KeyStroke.getKeyStroke(e.getKeyChar());
         if(counter!=0)
         {
            key = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers(),
                                           !pres);
            
         }

         
         }
      else
         {
         key = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers(),
                                      !pres);
         }

      // Looks up bindings for the keystroke in the WHEN_FOCUSED input map only.
      return processKeyBinding(key, e, WHEN_FOCUSED, pres);
      }

   protected void processKeyEvent(KeyEvent e)
      {
      if (isTabKey(e))
         {
         // Only Ctrl+Tab is routed here; other Tab events go straight to the standard handling.
         if ((e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK)
            {
            boolean handled = false;

            // Ctrl+Tab is not forwarded to the focus manager there, so this runs the default
            // component handling first.
            processComponentKeyEvent(e);

            if (!e.isConsumed())
               {
               // A key press not consumed by that handling is tried against the focused key
               // bindings, which is how Ctrl+Tab reaches the installed actions.
               if (e.getID() == KeyEvent.KEY_PRESSED)
                  {
                  if (processKeyStroke(e, true))
                     {
                     e.consume();
                     }
                  }
               handled = (counter == 0);
               }

            if (!handled &&
                ((e.getID() == KeyEvent.KEY_RELEASED) ||
                 (e.getID() == KeyEvent.KEY_TYPED)))
               {
               if (processKeyStroke(e, false))
                  {
                  e.consume();
                  }
               }
            }
         }

      // Events still unconsumed continue through the standard key processing.
      if (!e.isConsumed())
         {
         super.processKeyEvent(e);
         }
      }

   protected void bindAction(final InputMap inputMap,
                             final ActionMap actionMap,
                             final Action action, final int accelKey)
      {
      // The action's Name value is the ActionMap key, so two actions with the same name replace
      // each other.
      Object key = action.getValue("Name");
      actionMap.put(key, action);
      // Binds a typed-character keystroke, as opposed to the key code form used by
      // bindActionWithModifiers.
      inputMap.put(KeyStroke.getKeyStroke((char)accelKey), key);
      }

   protected void bindActionWithModifiers(InputMap inputMap,
                                          ActionMap actionMap, Action action,
                                          int accelKey,
                                          final int modifiers)
      {
      Object key = action.getValue("Name");
      actionMap.put(key, action);
      inputMap.put(KeyStroke.getKeyStroke(accelKey, modifiers), key);
      }

   protected void insertTagRange(String plain, HTML.Tag tag, HTML.Tag base,
                                 int start, int end)
      {
      // A read-only pane inserts nothing and beeps; errors from the editor kit are ignored.
      if (isEditable())
         {
         try
            {
            // Replaces the range from start to end with the given markup, wrapped in tag and base.
            getEditorKit2().replaceHtml(getStructureTree(), plain, tag, base,
                                        start, end);
            }
         catch (Exception e)
            {
            }

         if (counter == 0)
            {
            return;
            }
         }

      getToolkit().beep();
      }

   public void insertTag(String plain, HTML.Tag tag)
      {
      // With no text given, the opening tag string for the tag itself is inserted.
      if (plain == null)
         {
         plain = HtmlUtils.toOpeningTagString(tag);
         }

      insertWrappedTag(plain, tag, null);
      }

   public void insertWrappedTag(String plain, HTML.Tag tag, HTML.Tag baseTag)
      {
      // Acts on the current selection, so with no selection it inserts at the caret.
      insertTagRange(plain, tag, baseTag, getSelectionStart(), getSelectionEnd());
      }

   public void setStyleEnabled(boolean enabled)
      {
      // Turns style updates in the input helper on or off.
      getInputHelper().setUpdating(enabled);
      }

   public void setEditable(boolean isEditable)
      {
      // Acts only when the state really changes, so the mouse listener is never added twice.
      if ((isEditable()) != isEditable)
         {
         super.setEditable(isEditable);

         // Clicks are handled only while editable; going read-only removes the listener.
         if (isEditable)
            {
            addMouseListener(mouseHandler);

            if (counter == 0)
               {
               return;
               }
            }

         removeMouseListener(mouseHandler);
         }
      }

   public void setHtml(String html)
      {
      // Edits made while loading are not passed to the undo recorder, so loading cannot be undone.
      setUndoing(true);

      EditableHtmlDocument doc = getStructureTree();

      try
         {
         // Empties the document, then replaces the paragraph container at offset 0 with the given
         // HTML.
         doc.remove(0, doc.getLength());

         Element elem = HtmlUtils.getParagraphContainer(doc, 0);

         if (elem != null)
            {
            // A failing replacement is ignored and leaves the document empty.
            try
               {
               doc.setOuterHTML(elem, html);
               }
            catch (Exception swallow)
               {
               }
            }
         }
      catch (Exception e)
         {
         }
      finally
         {
         // Recording is turned back on even when loading fails.
         setUndoing(false);
         }
      }

   public void setUndoing(boolean b)
      {
      undoing = b;
      }

   public void setFocusManaged(boolean b)
      {
      managingFocus = b;
      }

   public void setMediator(FocusTracker adapter)
      {
      mediator = adapter;
      }

   public void setType(final int type)
      {
      // Accepts 0 to 15 inclusive; for example, 16 or -1 throws IllegalArgumentException.
      if ((type >= 0) && (type <= 15))
         {
         this.type = type;
         }
      else
         {
         throw new IllegalArgumentException("Type");
         }
      }

   public void setUndoRecorder(UndoManager2 undoRecorder)
      {
      this.undoRecorder = undoRecorder;
      }

   protected void bindKeys()
      {
   	boolean is=(counter==0);
      InputMap inputMap = getInputMap(WHEN_FOCUSED);
      ActionMap actionMap = getActionMap();

      // Removes the Enter keystroke registered through the legacy keyboard action API so the
      // custom break action below is the one that runs.
      super.unregisterKeyboardAction(KeyStroke.getKeyStroke('\n'));

      // As a key code, '\n' equals KeyEvent.VK_ENTER (10), so this binds the plain Enter key.
      bindActionWithModifiers(inputMap, actionMap,
                              InsertBreakAction.insertBreakAction, '\n', 0);
      bindActionWithModifiers(inputMap, actionMap, EndActions.end,
                              KeyEvent.VK_END, 0);
      bindActionWithModifiers(inputMap, actionMap, EndActions.shiftEnd,
                              KeyEvent.VK_END, InputEvent.SHIFT_MASK);
      bindActionWithModifiers(inputMap, actionMap, HomeActions.home,
                              KeyEvent.VK_HOME, 0);
      bindActionWithModifiers(inputMap, actionMap, HomeActions.shiftHome,
                              KeyEvent.VK_HOME, InputEvent.SHIFT_MASK);

      bindActionWithModifiers(inputMap, actionMap, ArrowActions.right,
                              KeyEvent.VK_RIGHT, 0);
      bindActionWithModifiers(inputMap, actionMap,
                              ArrowActions.shiftRight, KeyEvent.VK_RIGHT,
                              InputEvent.SHIFT_MASK);
      bindActionWithModifiers(inputMap, actionMap, ArrowActions.left,
                              KeyEvent.VK_LEFT, 0);
      bindActionWithModifiers(inputMap, actionMap,
                              ArrowActions.shiftLeft, KeyEvent.VK_LEFT,
                              InputEvent.SHIFT_MASK);
      bindActionWithModifiers(inputMap, actionMap, DeleteActions.delete,
                              KeyEvent.VK_DELETE, 0);
      // Backspace gets the same treatment before its custom action is bound.
      super.unregisterKeyboardAction(KeyStroke.getKeyStroke('\b', 0));
      bindActionWithModifiers(inputMap, actionMap, BackspaceActions.backspace,
                              KeyEvent.VK_BACK_SPACE, 0);
      bindActionWithModifiers(inputMap, actionMap,
                              InsertHtmlBreakAction.insertHtmlBreakAction,
                              '\n', InputEvent.CTRL_MASK);
      // 'L' is 76, which equals KeyEvent.VK_L, so this binds Ctrl+L.
      bindActionWithModifiers(inputMap, actionMap,
                              InsertHorizontalRuleAction.insertHorizontalRuleAction,
                              'L', InputEvent.CTRL_MASK);

      // The extra action groups are bound only when ExtraActions reports them enabled.
      if (ExtraActions.isEnabled())
         {
         bindGroups(ExtraActions.leftActions(), actionMap, inputMap);
         bindGroups(ExtraActions.rightActions(), actionMap, inputMap);
         }
      // ActionCollection.depth is raised only when counter was non-zero on entry.
      if (is==false)
      {
          ActionCollection.depth++;
      }
      }

   protected void bindGroup(final ActionGroup group,
                            final ActionMap actionMap,
                            final InputMap inputMap)
      {
      boolean skipCheck = (counter != 0);
      Action[] actions = group.getActions();

      for (int i=0; skipCheck || i < actions.length; ++i)
         {
         skipCheck = false;

         Action action = actions[i];
         boolean handled = false;

         // Nested groups are bound recursively, so actions at any depth get their accelerators.
         if (action instanceof ActionGroup)
            {
            bindGroup((ActionGroup)action, actionMap, inputMap);
            handled = (counter == 0);
            }

         if (!handled)
            {
            Object acceleratorKey = action.getValue(Action.ACCELERATOR_KEY);

            // Actions without an accelerator are not put into either map.
            if (acceleratorKey != null)
               {
               Object actionKey = action.getValue(Action.NAME);

               actionMap.put(actionKey, action);

               // An accelerator may be a KeyStroke or a keystroke string such as "ctrl B"; other
               // types only get an ActionMap entry.
               if (acceleratorKey instanceof KeyStroke)
                  {
                  inputMap.put((KeyStroke)acceleratorKey, actionKey);
                  }

               if (acceleratorKey instanceof String)
                  {
                  inputMap.put(KeyStroke.getKeyStroke((String)acceleratorKey),
                               actionKey);
                  }
               }
            }
         }
      }

   protected void bindGroups(final ActionGroup[] groups,
                             final ActionMap actionMap,
                             final InputMap inputMap)
      {
      boolean skipCheck = (counter != 0);
      // Groups are bound in array order, so a later group binding the same keystroke replaces an
      // earlier one in the input map.
      for (int i=0, len=groups.length; skipCheck || i < len; ++i)
         {
         skipCheck = false;
         bindGroup(groups[i], actionMap, inputMap);
         }
      }
   }
