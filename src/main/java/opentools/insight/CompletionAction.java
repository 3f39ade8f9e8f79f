package opentools.insight;

import app.state.ActionCollection;
import app.swing.DelayTimer;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.DisplayPropertyGroup;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ide.Browser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;

import opentools.config.ConfigSource;
import opentools.config.ReadOnlyConfig;
import opentools.insight.popup.ContextHost;
import opentools.insight.popup.InsightPopup;
import opentools.insight.popup.PopupHost;

/** Abstract base class for completion-like actions that editor listeners can invoke.
 *  Completion actions allow a user to choose an action to perform at the editor's position
 */
public abstract class CompletionAction extends EditorAction implements ChangeListener, ConfigSource {
  public static final int POPUP_OFFSET = -30;

  /** Delay in milliseconds before search field changes apply */
  protected final int delay = 350;
  
  public static final int MODE_DEFAULT = 2;
  
  /** Caret listener that tracks changes in text position */
  private ChangeListener caretListener;
  
  /**
   * Set while the search field is changed from code or onDelayExpired runs; while true, field
   * change events don't schedule the delay timer.
   */
  protected boolean updating;
  
  /** Popup that displays information about this action */
  protected InsightPopup popup;
  
  /** Content shown in the popup */
  protected ContextHost window = new ContextHost();
  
  /** Background thread that prepares and shows the popup */
  protected Thread worker;
  
  private KeyListener keyListener;

  /** Refresh timer (1000 ms) */
  protected DelayTimer refreshTimer;
  
  private ListSelectionListener selectionListener;
  
  private MouseListener mouseListener;
  
  private PopupMenuListener popupListener;
  
  private static boolean enabled = true;

  protected ActionGroup actions;

  /** Timer that applies search field changes after {@link #delay} */
  DelayTimer delayTimer;

  protected EditorPane editor;

  /**
   * Word at the caret when the popup was requested; null until actionPerformed sets it, and
   * onCaretChanged needs it non-null.
   */
  protected String currentWord;

  /**
   * Null when no filter applies; otherwise its length is how much of the search field text stays
   * unselected in setFieldText.
   */
  protected String filterText;

  public static int positionCount;

  /** Opaque flags; nothing sets them. */
  public static int counter;

  public static int guardFlag;
  
  /**
   * @param name the display name
   */
  public CompletionAction(final String name) {
    super(name);
    putValue(Action.NAME, name);
    putValue("com.jproductivity.opentools.ActionID", name);

    popup = new InsightPopup(window);
    window.getWindow().setVisible(false);
    
    // add window commands
    ((ActionGroup) window.getActionButton().getAction()).add(getActions());

    // assign listeners and other handlers
    currentWord = null;
    popupListener = new PopupMenuHandler(this);
    caretListener = new CaretChangeListener(this);
    mouseListener = new DoubleClickListener(this);
    refreshTimer = new DelayTimer(1000, new ActionForwarder(this));
    selectionListener = new SelectionForwarder(this);
    keyListener = new EnterKeyListener(this);
    
    editor = null;
    filterText = null;
    delayTimer = new DelayTimer(delay, new DelayedActionListener(this));
    updating = false;
    
    popup.addPopupMenuListener(popupListener);
    popup.addPopupKeyListener(keyListener);
    popup.addPopupMouseListener(mouseListener);
    // The delay timer already exists here, since stateChanged schedules on it as soon as the field
    // changes.
    window.getSearchField().addChangeListener(this);
    window.getList().addListSelectionListener(selectionListener);
    worker = null;
  }

  static ChangeListener getCaretListener(final CompletionAction action) {
    return action.caretListener;
  }

  static void showPopup(final CompletionAction action, final EditorPane pane) {
    action.populate(pane);
  }

  public void actionPerformed(final ActionEvent event) {
    // Only one popup at a time: ignored while it shows or a worker is still set.
    if (!popup.isShowing() && worker == null) {
      try {
        // working with the editor of the window requesting focus
        editor = EditorAction.getFocusedEditor();
        // An editor that isn't displayable and showing is dropped, so the word read is then empty.
        if (editor != null && (!editor.isDisplayable() || !editor.isShowing())) {
          editor = null;
        }
        if (shouldShow() ) {
          currentWord = (editor != null) ? getWordAtCaret(editor) : "";

          // A null word from an overriding getWordAtCaret means no popup; the default here never
          // returns null.
          if (currentWord != null) {
            worker = new Thread(new EditorUpdateTask(this));
            worker.start();
          }
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  protected abstract void onPopupShow();

  /** Deletes the word at the current location */
  public void deleteWord(final EditorPane pane) {
    try {
      SelectionState range = getWordRange(pane);
      // endIndex holds the lower offset and startIndex the upper, so this removes the word; an
      // empty range removes nothing.
      pane.getDocument().remove(range.endIndex, range.startIndex - range.endIndex);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Replaces the specified range with the given word.
   *
   * @param pane editor containing the code
   * @param word new text
   * @param start start index
   * @param length length of text to replace
   */
  public void replaceRange(final EditorPane pane, final int start, final int length, final String word) {
    final Caret caret = pane.getCaret();
    final boolean selected = (caret.getDot() != caret.getMark());
    // Removal and insertion share one undo segment, closed in finally even when an edit fails.
    pane.startUndoSegment(3);
    try {
      if (selected) {
        pane.selectCharacters(0);
      }
      EditorDocument document = (EditorDocument) pane.getDocument();
      try {
        document.remove(start, length);
        document.insertString(start, word, null);
      }
      catch (BadLocationException e) {
        e.printStackTrace(System.out);
      }
    }
    finally {
      pane.endUndoSegment();
    }
  }

  /**
   * Replaces the text up to the specified character with the given word.
   *
   * @param pane editor containing the code
   * @param end location to delete up to
   * @param word new text
   */
  public void replaceUpTo(final EditorPane pane, final int end, final String word) {
    try {
      final SelectionState range = getWordRange(pane);
      // Replaces from the start of the word at the caret up to end; e.g. word start 10 and end 14
      // replace 4 characters.
      replaceRange(pane, range.endIndex, end - range.endIndex, word);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces word at caret with the new word.
   *
   * @param pane editor containing the code
   * @param newWord new text
   */
  public void replaceWord(final EditorPane pane, final String newWord) {
    try {
      final SelectionState range = getWordRange(pane);
      replaceRange(pane, range.endIndex, range.startIndex - range.endIndex, newWord);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the textfield text, replacing the selection if needed.
   * 
   * @param text new text
   */
  protected void setFieldText(final String text) {
    // Skipped while text entry is active or another update runs; updating keeps change events from
    // setText off the delay timer.
    if (!isTextEntryActive() && !updating) {
      updating = true;
      try {
        JTextField field = window.getSearchField();
        field.setText(text);
        if( filterText != null ) {
          // E.g. filter "ab" and text "abcd": caret at 2 with "cd" selected, so typing overwrites
          // the completed tail.
          int start = 0 + filterText.length();
          field.setCaretPosition(start);
          field.select(start, text.length());
        } else
          window.getSearchField().setCaretPosition(text.length());
      }
      finally {
        updating = false;
      }
    }
  }
  
  /**
   * @return true if the routine list can be shown
   */
  protected abstract boolean canShow();
  
  protected boolean allowsPopup() {
    return true;
  }
  
  /**
   *   Determines whether or not the Window should be shown, based on the current state of the
   * Editor.
   *
   * @return true if the panel should appear, false not.
   */
  protected abstract boolean shouldShow();

  /** Called when the search field delay timer fires */
  protected void onDelayExpired() {
  }

  public InsightDetails getDetails() {
    return null;
  }

  public InsightPopup getPopup() {
    return popup;
  }

  public ReadOnlyConfig getConfig() {
    return null;
  }

  public int getRefreshDelay() {
    return 1000;
  }

  /**
   * Finds the line range around the caret within the word range.
   *
   * @param pane the EditorPane
   * @return the range, or null if the word range couldn't be read
   */
  protected SelectionState getLineRange(final EditorPane pane) {
    // Null only if getWordRange throws; a later failure returns the range as far as it was filled.
    SelectionState range = null;
    try {
      final SelectionState word = getWordRange(pane);
      final Document document = pane.getDocument();
      range = word;
      final int dot = pane.getCaret().getDot();
      range = new SelectionState();
      range.endIndex = dot;
      range.startIndex = dot;
      // Offsets in text are relative to word.endIndex; adding it back gives document offsets.
      final String text = document.getText(word.endIndex, word.startIndex - word.endIndex);
      if (text.length() > 0) {
        for (int i = dot - range.endIndex; i >= 0 && text.charAt(i) != '\n'; --i) {
          range.endIndex = word.endIndex + i;
        }
        for (int i = dot - range.endIndex; i < text.length() && text.charAt(i) != '\n'; ++i) {
          range.startIndex = word.endIndex + i + 1;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return range;
  }

  protected int getWordStartOffset(final EditorPane pane, final int position) throws BadLocationException {
    return TextUtilities.getPreviousWord(pane, position);
  }

  /**
   * Returns the range of the selection, or of the word at the caret if nothing is selected.
   *
   * @param pane the EditorPane
   * @return the range
   * @throws BadLocationException if an offset doesn't exist
   */
  public SelectionState getWordRange(final EditorPane pane) throws BadLocationException {
    // Here endIndex is the lower offset and startIndex the upper one, whatever the caret
    // direction.
    final SelectionState range = new SelectionState();
    final EditorDocument document = (EditorDocument) pane.getDocument();
    final Caret caret = pane.getCaret();
    final int dot = caret.getDot();
    final int mark = caret.getMark();
    if (dot == mark) {
      // Caret right after whitespace gives an empty range at the caret, e.g. [4,4] in "foo |"; at
      // offset 0 the word lookup runs instead.
      if (dot > 0 && isWhitespace(document.getText(dot - 1, 1).charAt(0))) {
        range.endIndex = dot;
        range.startIndex = dot;
      }
      else {
        range.endIndex = getWordStartOffset(pane, dot);
        range.startIndex = getWordEndOffset(pane, range.endIndex);
      }
      return range;
    }
    // A selection is ordered: dot 10 and mark 4 give endIndex 4, startIndex 10.
    range.endIndex = Math.min(dot, mark);
    range.startIndex = Math.max(dot, mark);
    return range;
  }
  
  /**
   * Moves the popup so that it stays on screen.
   *
   * @param popupPoint offset added to the popup's vertical position when it is placed above
   */
  protected void positionPopup(final int popupPoint) {
    final PopupHost host = window.getPopupHost();
    final Point hostPoint = host.getLocationOnScreen();
    final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    final Dimension popupDim = host.getSize();
    
    // Focus goes back to the search field after the flip only if it had focus before.
    boolean restore = (!isTextEntryActive()) && window.getSearchField().hasFocus();
    // Flips the popup above its anchor once, when it would pass the screen bottom; placement 1
    // marks it as above. E.g. y 900, height 200, screen 1000 give y 700 minus the anchor gap.
    if (hostPoint.y + popupDim.height > screen.height && window.getPlacement() != 1) {
      hostPoint.y = hostPoint.y - popup.getAnchorGap() - popupDim.height;
      host.moveTo(hostPoint);
      window.setPlacement(1);
      window.updateLayout();
      if (restore)
        SwingUtilities.invokeLater(new FocusRestorer(this));
    }
    else if (window.getPlacement() == 1) {
      hostPoint.y = hostPoint.y + popupPoint - (int) popupDim.getHeight();
      host.moveTo(hostPoint);
    }
    if (ActionCollection.flag != 0) {
      positionCount++;
    }
  }

  /** Handles a selection made by key. */
  protected void onKeyPressed(final int key) {
    handleSelection(key);
  }
  
  /** Resets the fields used while the popup was showing, after the popup closes. */
  protected void onPopupClosed() {
    // Timers stop so no filter or refresh fires after closing; resetting filterText makes the next
    // setFieldText put the caret at the end.
    delayTimer.stop();
    refreshTimer.stop();
    
    filterText = null;
    
    if (editor != null) {
      editor.requestFocus();
    }
    
    // kill the pop-up menu
    JPopupMenu popup = window.getActionButton().getPopupMenu();
    // popup here is the action button's menu, shadowing the insight popup field.
    if (popup != null) {
      popup.setVisible(false);
    }
  }

  public void onReset() {
  }
  
  protected void onMouseClick(final int modifiers) {
    handleSelection(modifiers);
  }

  /** The selection has changed; enables the clear button when the selection is valid. */
  protected void updateButtonState() {
    window.getClearButton().setEnabled(window.getSelectionInfo() != null && window.getSelectionInfo().isValid());
  }

  /**
   * @return ActionGroup for this popup window
   */
  protected ActionGroup getActions() {
    // Built once and reused; the constructor calls this, so an override runs before subclass field
    // initializers.
    if (actions == null) {
      actions = new ActionGroup();
      actions.add(new SelectAllAction(this));
      actions.add(new ClearSelectionAction(this));
      actions.add(new RevertSelectionAction(this));
    }
    return actions;
  }

  public String getCurrentWord() {
    return currentWord;
  }

  /**
   * @param pane the document to read
   * @return the word around the caret
   */
  protected String getWordAtCaret(final EditorPane pane) {
    return readWordAt(pane, false);
  }

  /**
   * @param pane the document to read
   * @param caretOnly true to read only the part of the word before the caret,
   *          false to read the whole word
   * @return String
   */
  protected String readWordAt(final EditorPane pane, final boolean caretOnly) {
    // Reads only the caret's line element. Scans back to a separator or line start, then forward
    // only if that found something; e.g. caret after "va" in "value" gives "value", caret right
    // after a separator gives "".
    final StringBuffer word = new StringBuffer();
    try {
      final int position = pane.getCaretPosition();
      final Document doc = (Document)pane.getDocument();
      final Element root = doc.getDefaultRootElement();
      final Element elem = root.getElement(root.getElementIndex(position));
      int caretOffset = position - elem.getStartOffset();
      final char[] line = pane.getText(elem.getStartOffset(),
          elem.getEndOffset() - elem.getStartOffset()).toCharArray();

      //Find the beginning of the current word
      for (int i = caretOffset - 1; ;--i) {
        if (i < 0 || WordCharacters.isSeparator(line[i])) {
          break;
        }
        else {
          word.insert(0, line[i]);
        }
      }

      if (!caretOnly && word.length() > 0) {
        for (int i = caretOffset; ; ++i) {
          if (i >= line.length || WordCharacters.isSeparator(line[i])) {
            break;
          }
          else {
            word.append(line[i]);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Never null; on an exception the part read so far is returned.
    return word.length() > 0 ? word.toString() : "";
  }

  /**
   * @return the filter text, or null
   */
  public String getFilterText() {
    return filterText;
  }

  /**
   * Finds the end of the word.
   *
   * @param pane the EditorPane
   * @param position The offset of a character in the word whose end to find
   * @return The offset past the end of the word
   * @throws BadLocationException if the offset doesn't exist
   */
  protected int getWordEndOffset(final EditorPane pane, final int position) throws BadLocationException {
    return TextUtilities.getWordEnd(pane, position);
  }

  /** Hides the popup */
  protected void refresh() {
    popup.hide();
  }
  
  protected abstract boolean isAutoInsert();

  /**
   * @return true to suppress the display popup
   */
  protected boolean isPopupSuppressed() {
    return false;
  }

  /** Returns true if the character is a newline, tab or space, false otherwise */
  protected boolean isWhitespace(final char c) {
    return (c == '\n' || c == '\t' || c == ' ');
  }

  public boolean isAutoSelect() {
   return false;
}

  public boolean isTextEntryActive() {
    // While true, search field changes are ignored by stateChanged, setFieldText and the delay
    // listener.
    return !window.isHidden();
  }

  /**
   * The current word might have changed if the caret is relocated.
   * Hides the popup when the word at the caret differs from the current word.
   *
   * @param e ChangeEvent dispatched after the caret moved.
   */
  protected void onCaretChanged(final ChangeEvent e) {
    // The invoker must be the EditorPane and currentWord non-null, as actionPerformed sets it
    // before starting the worker.
    final EditorPane pane = (EditorPane) popup.getInvoker();
    if (!currentWord.equals(getWordAtCaret(pane))) {
      refresh();
    }
  }

  public void onHide() {
  }

  /** The class contexts of the popup, for actions that have them. */
  public ContextSwitcher getOptions() {
    return null;
  }

  protected abstract boolean isReady();
  
  protected abstract boolean isSelectable();
  
  protected abstract boolean shouldSelectOnClick();

  protected abstract void onActivate();

  /**
   * Resets the popup list and shows the popup at the caret of the given
   * editor, or relative to the active browser.
   *
   * @param pane EditorPane to work with
   */
  private void populate(final EditorPane pane) {
    try {
      // The list is reset, scrolled to the top and unselected before showing, so nothing from the
      // last use stays.
      window.reset();
      window.getList().ensureIndexIsVisible(0);
      // clear the selection of the list
      window.getList().clearSelection();
      window.setFont(new Font(
              DisplayPropertyGroup.FONT_FAMILY.getValue(), Font.PLAIN,
              DisplayPropertyGroup.FONT_SIZE.getInteger()));
      // Falls back to the active browser when the pane isn't on screen or popups at the caret are
      // suppressed.
      if (pane != null && pane.isDisplayable() && pane.isShowing()) {
        if (isPopupSuppressed()) {
          popup.showRelativeTo(Browser.getActiveBrowser());
        }
        else {
          popup.showAtOffset(pane, pane.getCaretPosition());
        }
      }
      else {
        popup.showRelativeTo(Browser.getActiveBrowser());
      }
      onOpened();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Called once the popup is showing. */
  protected void onOpened() {
  }

  public void stateChanged(final ChangeEvent e) {
    // Only search field events count; they are deferred by delay ms and dropped while text entry
    // is active or updating.
    if (e.getSource() == window.getSearchField()) {
      if (!isTextEntryActive() && !updating) {
        delayTimer.schedule(e, delay);
      }
    }
  }

  public void setTextEntryActive(final boolean active) {
    window.setActive(!active);
  }

  
  protected abstract void handleSelection(int key);
}
