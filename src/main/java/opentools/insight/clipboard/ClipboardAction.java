/*
 * Offers a popup that lists the CodeBlockClipboard history so that an entry can be pasted into the
 * editor. The static initializer creates the single instance only when the action registry enables
 * it. It wraps that instance in a ClipboardFilterAction and adds a menu item for it to the shared
 * clipboard group and to the edit menu. initOpenTool later registers the wrapper, listens for
 * keymap changes and binds Shift+Alt+V. Each time the list is readied, its model is rebuilt from
 * the history. The selected entry is previewed in a second popup beside the list. Confirming a
 * choice runs every selected entry inside one undo group.
 */
package opentools.insight.clipboard;

import app.swing.DelayTimer;
import app.flags.BitFlags;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import opentools.config.ReadOnlyConfig;
import opentools.insight.CompletionAction;
import opentools.insight.popup.ContextHost;
import opentools.insight.popup.InsightPopup;
import opentools.productivity.KeyBindings;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.ui.editor.clipboard.CodeBlockClipboard;
import opentools.ui.editor.clipboard.SelectionActions;
import opentools.ui.menu.MenuActionItem;

public class ClipboardAction extends CompletionAction
{
	/**
	 * Stays null when the registry disables the action; initOpenTool and ClipboardKeymapListener
	 * test it before they use bindableAction.
	 */
	public static ClipboardAction        instance         = null;
	public static final String           ACTION_ID        = "Clipboard.Insight";
	public static MenuActionItem
	                                     clipboardAction   = null;
	static opentools.k.b.actions.BrowseClassAction
	                                     bindableAction   = null;
	protected ClipboardPreview           preview          = new ClipboardPreview();
	protected CodeBlockClipboard         pasteHandler     = new CodeBlockClipboard();
	/**
	 * The popup for the side preview; the preview panel is passed in as its controller.
	 */
	protected InsightPopup               popup3           = new ClipboardPopup(this, preview);
	/**
	 * Guards the one-time list setup in isReady, so that the model, renderer and selection mode
	 * are replaced only once.
	 */
	protected boolean                    initialized      = false;
	protected opentools.config.ReadOnlyConfig              shortcut         = null;
	
	static
	{
		// Construct and register the action.
		if (ProductivityActions.actionRegistry.isEnabled(new opentools.config.ReadOnlyConfig(ACTION_ID, opentools.config.ReadOnlyConfig.secondLabel)))
		{
			instance = new ClipboardAction(ACTION_ID, "Productivity!");
			
			bindableAction = new ClipboardFilterAction(instance);
			
			// And create the menu
			clipboardAction = new MenuActionItem(bindableAction, 'I', Images.CLIPBOARD, true);
			
			// Create the shared clipboard action group if it does not exist yet.
			if (SelectionActions.clipboardGroup == null)
			{
				SelectionActions.clipboardGroup = new ActionGroup("Clipboard");
			}
			SelectionActions.clipboardGroup.add(clipboardAction);
			
			if (clipboardAction != null)
			{
				JBuilderMenu.GROUP_EditClipboard.add(clipboardAction);
			}
		}
	}
	
	public ClipboardAction(String actionId, String actionGroup)
	{
		super(actionId);
		
		String  shortDesc   = actionId;
		String  longDesc    = "Allows pasting content of the local clipboard list";
		
		putValue("com.jproductivity.opentools.ActionID", actionId);
		putValue(Action.SHORT_DESCRIPTION,      shortDesc);
		putValue(Action.LONG_DESCRIPTION,       longDesc);
		putValue("ActionGroup",                 actionGroup);
		
		window.getHeader().setIcon(Images.CLIPBOARD);
		window.getHeader().setDescription(longDesc);
		window.getHeader().setTitle(actionId);
		setTextEntryActive(true);

		// Get and set the shortcut
		shortcut = new opentools.config.ReadOnlyConfig(ACTION_ID, opentools.config.ReadOnlyConfig.flagFour);
		window.setModel(new ClipboardActionListener(this));
		window.setLayoutType(1013);
        popup3.setRightGap(0);
        popup3.setVerticalOffset(0);
	}

	/**
	 * These static accessors exist because inherited protected fields from a superclass in another
	 * package cannot be reached by the helper classes here, such as the listener, the focus runner
	 * and the entries.
	 */
	static DelayTimer getRefreshTimer(ClipboardAction action)
	{
		return action.refreshTimer;
	}

	static ContextHost getWindow(ClipboardAction action)
	{
		return action.window;
	}

	static EditorPane getEditor(ClipboardAction action)
	{
		return action.editor;
	}

    protected boolean canShow()
    {
        return false;
    }

    /**
     * The popup is wanted only when the editor accepts edits and the history holds at least one
     * clip.
     */
    protected boolean shouldShow()
    {
        return editor.isEditable() && editor.isEnabled() && !CodeBlockClipboard.getClipboardHistory().isEmpty();
    }

	public ReadOnlyConfig getConfig()
	{
		return shortcut;
	}
	
    protected void hidePopup()
    {
        if (popup3.isShowing())
        {
            popup3.hide();
        }
    }

	/**
	 * The keymap listener and the default binding are added even when instance is null, and the
	 * listener then does nothing.
	 */
	public static void initOpenTool(byte major, byte minor)
	{
		if (instance != null)
		{
			EditorActions.addBindableEditorAction(bindableAction);
		}
		
		// Listen for keymap changes.
	    EditorManager.addPropertyChangeListener("keymap",
		    new ClipboardKeymapListener());

		// Associate the default keystroke.
	    KeyBindings.getInstance().addBinding(ACTION_ID, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.SHIFT_MASK | InputEvent.ALT_MASK));
	}

    public void actionPerformed(ActionEvent actionEvent)
	{
        super.actionPerformed(actionEvent);
	}

	protected void onActivate() {}
	protected boolean isAutoInsert() { return false; }
    public boolean isAutoSelect()    { return true; }
    protected void onPopupShow() {}
	protected boolean shouldSelectOnClick()
	{
		return true;
	}
	protected boolean isSelectable() { return true; }

	/**
	 * A preview appears only while the main popup is showing, the list is non-empty and the
	 * selected entry yields string text. Entries with no string flavor get no preview. The preview
	 * is placed at the right edge of the list's content, with a left gap equal to the window
	 * width, and is parented to the main popup.
	 */
	protected void showPopup()
	{
		boolean showPopup = popup.isShowing() && window.getList().getModel().getSize() > 0;
		if (showPopup)
		{
			ClipboardEntry	item = (ClipboardEntry) window.getList().getSelectedValue();
			if (item != null)
			{
			    String text = item.getText();
			    if (text != null)
			    {
				    // Configure the preview pane.
				    preview.setContent(text, item.getTextClass());
				    
				    int gap = -1;
		            
				    // Position the preview popup.
				    popup3.setAnchorGap(gap);
	                popup3.setLeftGap(window.getWidth());
	                popup3.setParentPopup(popup);
	                popup3.showAt(window, window.getContent().getSize().width, 0);
			    }
			}
		}
	}
	
	/**
	 * Hands off to showPopup, whose own checks decide whether a preview is displayed.
	 */
	public void onHide()
	{
		showPopup();
	}
	
	public void onReset()
	{
		hidePopup();
	}
	
	/**
	 * The focus request is queued on the event dispatch thread, so it runs after the current event
	 * has been handled.
	 */
	protected void updateButtonState() 
	{
		super.updateButtonState();

		SwingUtilities.invokeLater(new ClipboardFocusRunner(this));
	}

	/**
	 * The model is rebuilt on every call, and the method always returns true. For example, a
	 * history of [A, B, C] gives the list order C, B, A.
	 */
	protected boolean isReady()
	{
		JList	list = window.getList();
		
		// One-time setup of the list.
		if (!initialized)
		{
			list.setModel(new DefaultListModel());
			list.setCellRenderer(new ClipboardCellRenderer(this));
			// Multiple selection lets several clips be pasted in one action.
			list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			initialized = true;
		}
		
		// This cast depends on the one-time setup having installed a DefaultListModel.
		DefaultListModel model = (DefaultListModel) list.getModel();
		
		// Refill the model from the clipboard history, in reverse order.
		model.clear();
		List history = CodeBlockClipboard.getClipboardHistory();
		for (int i = history.size() - 1; i >= 0; --i)
		{
			model.addElement(new ClipboardEntry(this, (Transferable) history.get(i)));
		}
		
		return true;
	}

	/**
	 * Bits in mode choose the behaviour. If bit 2 is set and exactly one entry is selected, that
	 * entry's text goes to filterPane instead of being pasted. If bit 2 is set with several
	 * entries selected, the method falls through to pasting. Bit 1 pastes in reverse selection
	 * order, so a selection [X, Y, Z] pastes Z, then Y, then X.
	 */
	protected void handleSelection(int mode)
	{
		try
		{
			ActionEvent                    event = new ActionEvent(this, ActionEvent.ACTION_FIRST, "");
			Object[]                       selection = window.getList().getSelectedValues();

			if (selection.length > 0)
			{
				// Grouping lets all the pastes be undone in one step. The finally block closes the
				// group even on the early return or on an exception.
				editor.startUndoGroup();
				try
				{
					// Handle filter.
					if (BitFlags.hasAllBits(mode, 2) && selection.length == 1)
					{
						String		content = ((ClipboardEntry) selection[0]).getText();
						if (content != null)
							opentools.insight.smarttemplates.SmartTemplateAction.filterPane((JEditorPane) editor, content);
						
						return;
					}
					
					if (BitFlags.hasAllBits(mode, 1))
					{
						for (int i = selection.length - 1; i >= 0; --i)
						{
							((Action) selection[i]).actionPerformed(event);
						}
					}
					else
					{
						for (int i = 0; i < selection.length; ++i)
						{
							((Action) selection[i]).actionPerformed(event);
						}
					}
				}
				finally
				{
					editor.endUndoGroup();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			editor.getToolkit().beep();
		}
	}
}
