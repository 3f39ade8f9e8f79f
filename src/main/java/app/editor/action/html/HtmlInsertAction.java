/*
 * Abstract insert-HTML action from Swing's HTMLEditorKit that adds typed getters and setters over
 * the Action value map (short and long text, icons, mnemonic) and ties its enabled state to
 * whether an enabled, editable ExtendedTextPane is the current target. Subclasses bracket each
 * edit with removeFrom, which opens an undo group and enables styling, and applyTo, which closes
 * the group and disables styling; HtmlTagAction calls removeFrom before its work and applyTo in a
 * finally block. update re-evaluates enablement through canApply.
 */
package app.editor.action.html;

import app.editor.action.Checkable;
import app.editor.action.Updatable;
import app.html.ExtendedTextPane;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

/**
 *	Class HtmlInsertAction.
 *	Abstract action class to insert html directly via the kit.
 *	Below applyTo() and removeFrom() can be overwritten to
 *	further customize the behaviour of this class.
*/

public abstract class HtmlInsertAction extends HTMLEditorKit.InsertHTMLTextAction
	implements Checkable, Updatable
{
	/**
	 * Shared static read by subclasses and appliers to choose loop and early-return paths;
	 * HtmlTagAction.applyToElements may rewrite it, so its value can change between actions.
	 */
	public static boolean guardFlag = false;


	/**
	 *	Standard constructor of this class.
	 */
	public HtmlInsertAction(
		String html, String text,
		HTML.Tag parentTag, HTML.Tag addTag,
		HTML.Tag alternateParentTag, HTML.Tag alternateAddTag)
	{
		super(html, text, parentTag, addTag, alternateParentTag, alternateAddTag);
		// The html argument doubles as the short description, so HtmlTagAction's name becomes the
		// tooltip text.
		setShortText(html);
	}


	/**
	 *	Standard convenience constructor of this class.
	 */
	public HtmlInsertAction(
		String html, String text,
		HTML.Tag parentTag, HTML.Tag addTag)
	{
		super(html, text, parentTag, addTag);
		setShortText(html);
	}


	public void applyTo(ExtendedTextPane pane)
	{
		// Closes the undo group opened in removeFrom, so every edit made between the two calls is
		// grouped together.
		pane.getUndoRecorder().finishGroup(pane);
		pane.setStyleEnabled(false);
	}


	public String getAltShortText()
	{
		// Each getter returns null, or zero for the mnemonic, when the key is absent or holds a
		// value of another type.
		Object value = super.getValue("AltShortDescription");
		return value instanceof String ? 
			(String) value : null;
	}


	public ExtendedTextPane getCurrentEditor()
	{
		// A null event makes TextAction.getTextComponent fall back to the focused text component.
		return getEditorFrom(null);
	}


	public ExtendedTextPane getEditorFrom(ActionEvent event)
	{
		final JTextComponent target = getTextComponent(event);
		// A component of another type, or one that is disabled or read-only, yields null, so
		// callers see no target.
		if ((target != null) && 
			(target instanceof ExtendedTextPane) &&
			(target.isEnabled()) && (target.isEditable()))
		{
			return (ExtendedTextPane) target;
		}
		return null;
	}


	public Icon getLargeIcon()
	{
		Object value = super.getValue("LargeIcon");
		return (value instanceof Icon) ? (Icon) value : null;
	}


	public String getLongText()
	{
		Object value = super.getValue(Action.LONG_DESCRIPTION);
		return value instanceof String ? 
			(String) value : null;
	}


	public char getMnemonic()
	{
		Object value = super.getValue("Mnemonic");
		return value instanceof Character ? 
			((Character) value).charValue() : (char) 0;
	}


	public String getShortText()
	{
		Object value = super.getValue(Action.SHORT_DESCRIPTION);
		return value instanceof String ? 
			(String) value : null;
	}


	public Icon getSmallIcon()
	{
		Object value = super.getValue(Action.SMALL_ICON);
		return (value instanceof Icon) ? (Icon) value : null;
	}


	public boolean canApply()
	{
		// True only while an enabled, editable ExtendedTextPane is the target.
		return getCurrentEditor() != null;
	}


	public void setAltShortText(String value)
	{
		super.putValue("AltShortDescription", value);
	}


	public void setEnabled(boolean flag)
	{
		// Calls the superclass only when the state really changes, so repeated update calls with
		// an unchanged result do nothing.
		if (isEnabled() != flag)
		{
			super.setEnabled(flag);
		}
	}


	public void setLargeIcon(Icon icon)
	{
		super.putValue("LargeIcon", icon);
	}


	public void setLongText(String value)
	{
		super.putValue(Action.LONG_DESCRIPTION, value);
	}


	public void setMnemonic(char key)
	{
		super.putValue("Mnemonic", new Character(key));
	}


	public void setShortText(String value)
	{
		// A null value is ignored, so the short description already stored stays in place.
		if (value != null)
		{
			super.putValue(Action.SHORT_DESCRIPTION, value);
		}
	}


	public void setSmallIcon(Icon icon)
	{
		super.putValue(Action.SMALL_ICON, icon);
	}


	public void removeFrom(ExtendedTextPane pane)
	{
		// Must run before the edit and be paired with applyTo afterwards, or the undo group stays
		// open.
		pane.getUndoRecorder().startGroup();
		pane.setStyleEnabled(true);
	}


	/**
	 *	Updates the action to the current
	 *	state of the context.
	 */
	public void update(Object context)
	{
		// The context argument is not used; enablement comes only from the current editor.
		setEnabled(canApply());
	}
}
