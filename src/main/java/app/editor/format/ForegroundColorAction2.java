package app.editor.format;

import app.editor.ColorConstants;
import app.editor.ColorUtils;
import app.editor.HtmlStyles;
import app.editor.action.ActionContext;
import app.editor.action.ActionListenerCompat;
import app.editor.actions.ForegroundColorActions;
import app.editor.icons.ToolbarIcons;
import app.flags.BitFlags;
import app.html.ExtendedTextPane;
import app.html.StyleTracker;
import app.state.ActionCollection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;

/**
 * Assigns a foreground style to selected text or the start position of the caret
 * and updates an edit button.
 */
public class ForegroundColorAction2 extends CssAttributeAction implements ActionListenerCompat
{
	private static final Rectangle iconSize = ForegroundColorAction.swatchBounds;
	
	/** The color swatch action, created on first use. */
	
	protected ForegroundColorAction colorIcon = null;
	
	/**
	 * The last chosen foreground color; initially the default foreground.
	 */
	
	protected static Color currentColor = ColorConstants.DEFAULT_FOREGROUND;
	
	/**
	 * Constructs an Action to set the foreground color style of a text 
	 * fragment.
	 * 
	 * @param label A non-null string used as a label.
	 */
	
	public ForegroundColorAction2(final String label) 
	{
		// The attribute passed to the base class is CSS color.
		super(label, CSS.Attribute.COLOR);		
	}
	
	/* ------------ action listener method ------------ */
	
	/**
	 * Implements {@code ActionListener.actionPerformed()}. Changes 
	 * the text foreground color style.
	 */

	public void actionPerformed(final ActionEvent ev) 
	{
		final ExtendedTextPane ed = getEditorFrom(ev);
		
		if(ed == null) 
		{
			return;
		}
		
		/* Applies attributes only if changes are confirmed. */
		
		try 
		{
			// A return or exception after this point still reaches finishAction, including when
			// the chooser is cancelled.
			activate(ed);
			
			// The dialog opens with the last chosen color preselected.
			final Color color = chooseColor(ed, getForeground());
			
			if(color == null) 
			{
				return;
			}
			
			/* Remembers the chosen color. */
			
			setForeground(color);
			
			final MutableAttributeSet attr = new SimpleAttributeSet();
			
			applyTo(attr);
			// Only character attributes are set; block elements are left alone.
			setCharacterAttributes(ed, attr, false);
		} 
		catch (final Exception e) 
		{  
			/* Ignores errors. */
		}
		finally
		{
			finishAction(ed);
		}
	}
	
	/* ------------ inherited method ------------ */
	
	/**
	 * Determines whether the given set of attributes carries the current foreground color.
	 * 
	 * @param attr A non-null set of attributes.
	 * 	
	 * @return {@code true}, if the colors match; {@code false}, otherwise.
	 */
	
	public boolean matches(final AttributeSet attr) 
	{
		/* Never matches while the current color is a preset color. */
		
		if(!HtmlStyles.isPresetColor(currentColor))
		{
			final Color color = HtmlStyles.getForegroundColor(attr);
			// equals is null-safe here because currentColor is the receiver, so an attribute set
			// without a foreground simply fails to match.
			return currentColor.equals(color);
		}
		
		return false;
	}

	/**
	 * Applies style attributes to a set of text fragment attributes and
	 * updates the action icon and its category.
	 */

	public void applyTo(final MutableAttributeSet attr) 
	{
		final boolean alwaysApply = BaseStyleAction.alwaysApply;
		
		/* Sets the foreground if the target color is unset or differs. */
		
		final Color inputColor = getTargetColor();
		
		// UNSET_FOREGROUND is compared by identity. Inside a table cell the color is always
		// written. Elsewhere it is skipped when the chosen color equals the default foreground.
		if(inputColor == ColorConstants.UNSET_FOREGROUND || !currentColor.equals(inputColor))
		{
			StyleConstants.setForeground(attr, currentColor);
		}
		
		/* Updates a simplified icon on a button widget. */
		
		Icon icon = getSmallIcon();
		
		if(icon != null && icon instanceof ImageIcon) 
		{
			final ImageIcon iconb = (ImageIcon) icon;
			
			/* Overwrites the colored icon image. */
			
			final Image image = renderIcon(iconb, currentColor, iconSize);
			// The existing ImageIcon is updated in place, so anything already holding this icon
			// object shows the new color.
			iconb.setImage(image);
			
			/* Reassigns an icon to a toolbar button. */
			
			if(alwaysApply) 
			{
				icon = createIcon(ToolbarIcons.FontColor, currentColor, iconSize);
				setSmallIcon(icon);
			}
		}
		/* Assigns a new icon to the button. */
		
		else 
		{
			// Any icon that is not an ImageIcon, or no icon at all, is replaced by a newly
			// rendered one.
			icon = createIcon(ToolbarIcons.FontColor, currentColor, iconSize);
			setSmallIcon(icon);			
		}
		
		final ActionContext name = getCategory();
		
		/* Passes the new icon to the category. */
		
		name.setIcon(this, icon);
		
		/* Updates the color swatch action. */
		
		applyColorIcon(getForeground());
		
		// The refresh comes after the icon and swatch updates, so it picks up both.
		name.refresh();
		
		if(ActionCollection.depth == 0)
		{
			return;
		}
		
		BaseStyleAction.alwaysApply = !alwaysApply; 
	}
	
	/* ------------ action visualization ------------ */
	
	/**
	 * Returns an action display category.
	 */
	
	public ActionContext getCategory() 
	{
		return ForegroundColorActions.colorGroup;
	}
	
	/**
	 * Returns the current foreground color text representation for use in a menu 
	 * item or button text.
	 */
	
	public String getDescription() 
	{
		// The label is derived from the current static color, so it changes after each confirmed
		// choice.
		final String colorName = ColorUtils.toColorString(currentColor);
		return formatLabel(colorName);
	}

	/* ------------ foreground-sensitive stuff ------------ */
	
	/**
	 * Returns a foreground color to be compared with the current color.
	 * 
	 * @return {@code UNSET_FOREGROUND} if the current editor's flags contain all bits of {@code StyleTracker.FLAG_TABLE_CELL};
	 * {@code DEFAULT_FOREGROUND}, otherwise.
	 */
	
	protected Color getTargetColor() 
	{
		final ExtendedTextPane ed = currentEditor();
		
		if(ed != null) 
		{
			 // All bits of the table-cell flag must be set; a partial match falls through to the
			 // default.
			 if(BitFlags.hasAllBits(ed.getInputHelper().getFlags(), StyleTracker.FLAG_TABLE_CELL)) 
			  {
				 return ColorConstants.UNSET_FOREGROUND;
			  }
		}
		
		/* Otherwise returns the default foreground. */
		
		return ColorConstants.DEFAULT_FOREGROUND;  
	}	

	/**
	 * Returns the current foreground color.
	 * 
	 * @return The current color value.
	 */
	
	protected static Color getForeground() 
	{
		return currentColor;
	}

	/**
	 * Updates the color swatch action, creating it on first use.
	 * 
	 * @param color A non-null color value.
	 */
	
	protected void applyColorIcon(final Color color) 
	{
		if(colorIcon == null) 
		{
			/* Registers the color swatch action. */
			
			colorIcon = new ForegroundColorAction(color);
			
			final ActionContext ctx = getCategory();
			ctx.select(colorIcon, true);
			
			if(!BaseStyleAction.alwaysApply)
			{
				return;
			}
		}
		
		colorIcon.setColor(color);
		
		/* Notifies the category of the change. */
		
		final ActionContext ctx = getCategory();
		// Every later call updates the existing swatch and refreshes only that entry in the
		// category.
		ctx.refresh(colorIcon);		
	}
	
	/**
	 * Assigns a foreground color that will be used as the initial selection.
	 * 
	 * @param c The color.
	 */
	
	protected static void setForeground(final Color c) 
	{
		currentColor = c;
	}
	
	/**
	 * Displays a color chooser dialog.
	 * 
	 * @param ed A non-null editor component.
	 * @param c An initial color to be preselected in a chooser dialog.
	 * 
	 * @return A new color selection or {@code null}, if canceled by user.
	 */

	protected Color chooseColor(final ExtendedTextPane ed, final Color c) 
	{
		final Component comp = getDialogParent(ed);	
		
		// A null result means the dialog was cancelled, and actionPerformed then returns without
		// changing anything.
		final Color color = JColorChooser.showDialog(comp, "Choose foreground", c);
		return color;
	}
}
