/*
 * Shows a read-only HTML text pane that is highlighted according to a descriptor's modifier flags.
 * display clears the old highlights and text and computes the flags. When a mask in MODIFIER_MASKS
 * matches, it paints a highlight over the whole document and builds a caption string from the
 * theme's format for each matching mask. showToken instead renders an HTML description chosen by
 * the token's runtime type, then shows or hides the panel. The constructor installs the
 * highlighter on the text pane after initUi has laid it out.
 */
package app.dialog.layout;

import app.doc.tags.DocElement;
import app.doc.tags.Theme;
import app.doc.html.HtmlFormatter;
import app.model.token.ClassDescriptor;
import app.model.token.Described;
import app.model.token.Identified;
import app.model.token.MemberDescriptor;
import app.model.token.MethodDescriptor;
import app.editor.HtmlUtils;
import app.flags.BitFlags;
import app.html.ExtendedTextPane;
import app.ui.focus.FocusTracker;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.text.DefaultHighlighter;

/**
 * Base class for highlighted text panels.
 * 
 */
@SuppressWarnings("serial")
public class HighlightedTextPanel extends JPanel {

	/**
	 * hasModifier and buildText test these masks in this order, so captions appear in the text in
	 * the same order; each value is a single power of two.
	 */
	public static final int[] MODIFIER_MASKS = {
		1024, 512, 256, 64, 128, 8, 4, 16
	};
	protected ExtendedTextPane textPane = new TooltipEditor(this);
	protected String text = null;
	protected GridBagLayout layout = new GridBagLayout();
	protected DefaultHighlighter highlighter 
		= new DefaultHighlighter();

	protected static int[] getModifierMasks() {
		
		return MODIFIER_MASKS; 
	}
	
	/**
	 * Creates a new panel.
	 */
	public HighlightedTextPanel() {

		try {
			
			initUi();
			
			highlighter.install(textPane);
			textPane.setHighlighter(highlighter);
		}
		catch(Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public String getText() {
		
		return text;
	}
	
	/**
	 * mediator must be non-null. theme may be null, in which case the background is left
	 * unchanged.
	 */
	public void applyStyle(Theme theme, FocusTracker mediator) {

		if(theme != null) setBackground(theme.getSecondaryColor());
		mediator.track(textPane);
		textPane.setMediator(mediator);
	}
	
	/**
	 * Returns true at the first mask that BitFlags.hasAllBits accepts for the given flags, and
	 * false when none does.
	 */
	protected boolean hasModifier(int modifier) {
		
		int[] modifiers = getModifierMasks();

		for(int i = 0 ; (CardPanel.skipChecks != 0 && i == 0) || i < modifiers.length ; i ++) {
		
			int mask = modifiers[i];
			if(BitFlags.hasAllBits(modifier, mask))
				return true;
		}
		
		return false;
	}
	
	private void initUi() throws Exception {
	
		setLayout(layout);
	
		textPane.setEditable(false);
		textPane.setRequestFocusEnabled(false);
		
	    // A gridwidth of 0 is GridBagConstraints.REMAINDER, and with weights of 1 and BOTH fill
	    // the pane takes all of the panel's space, inset by 1 pixel at the top and bottom.
	    add(textPane, new GridBagConstraints(0, 0, 0, 1, 1, 1,
	            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
	            new Insets(1, 0, 1, 0), 0, 0));	
	}
	
	public void hidePanel() {
		
		setVisible(false);
	}
	
	/**
	 * Any exception raised while removing highlights is ignored.
	 */
	protected void clearHighlights() {
	
		try { highlighter.removeAllHighlights(); } 
		catch (Exception ble) { }
	}
	
	protected void clearText() {
		
		this.text = null;
	}

	/**
	 * Highlights the whole document, from offset 0 to its current length, with the painter that
	 * HighlightPainters picks for the value; any exception, such as one for a bad offset, is
	 * ignored.
	 */
	protected void highlightType(int modifier) {
		
		try {
	      	int length = textPane.getDocument().getLength();
	        
	      	highlighter.addHighlight(0, length,  
	        	HighlightPainters.forType(modifier));
	    }
	    catch (Exception ble) { }
	}
	
	/**
	 * Text and highlights are cleared before the check, so after a descriptor with no matching
	 * mask getText returns null and nothing is highlighted. The painter is chosen from the style's
	 * mapped flags, while buildText gets the raw flags.
	 */
	public void display(DocElement descriptor) {
		
		clearHighlights();
		clearText();

		int modifier = descriptor.computeFlags();
		if(hasModifier(modifier)) {
			
			highlightType(descriptor.getStyle().mapSize(modifier));
			buildText(descriptor, modifier);
		}
	}
	
	/**
	 * For each matching mask, the theme's caption is used as a MessageFormat pattern with the
	 * formatted names as argument {0}. When the names are blank, the caption is appended raw
	 * instead. Each part is followed by a space.
	 */
	protected void buildText(DocElement descriptor, int modifier) {

		int skipChecks = CardPanel.skipChecks; 
		Theme theme = descriptor.getStyle();
		StringBuffer str = new StringBuffer("");
		
		final int[] modifiers = getModifierMasks();

		if(modifiers != null) {
			
			for(int i = 0 ; (skipChecks != 0 && i == 0) || i < modifiers.length ; i ++) {
				
				int supportedModifier = modifiers[i];
				if(BitFlags.hasAllBits(modifier, 
					supportedModifier)) {
					
					String format = theme.getCaption(supportedModifier); 
					String value = descriptor.formatNames(supportedModifier); 

					if(HtmlUtils.isWhitespace(value)) {
						
						str.append(format).append(' ');
						if(skipChecks != 0)
							str.append(
								MessageFormat.format(format, value)).append(' ');
					}
					else 
						str.append(
							MessageFormat.format(format, value)).append(' ');
				}
			}
		}
		
		this.text = str.toString();
	}
	
	/**
	 * A non-null token sets the pane's HTML and shows the panel, and a null token hides it.
	 */
	public void showToken(Identified token) {
		
		if(token != null) {
			
			this.textPane.setHtml(
				describeToken(token));
			
			setVisible(true);
			
			if(CardPanel.skipChecks == 0) 
				return;
		}
		
		setVisible(false);
	}

	/**
	 * The order of the instanceof tests decides which formatter is used when a token matches
	 * several types. A null token gives the no-items message, and any other type throws
	 * IllegalStateException.
	 */
	protected static String describeToken(Identified token) {
	
		String write = null;
	
		if(token instanceof MethodDescriptor)
			write = HtmlFormatter.formatMethod(
				((MethodDescriptor)token));
		else if(token instanceof MemberDescriptor)
			write = HtmlFormatter.formatField(
				((MemberDescriptor)token));
		else if(token instanceof ClassDescriptor)
			write = HtmlFormatter.formatClass(
				((ClassDescriptor)token));
		else if(token instanceof Described) {
			
			write = HtmlFormatter.formatOverview(
				((Described)token));
		}
		else {
			
			if(token == null) 
				write = HtmlFormatter.noItemsMessage();
			else throw new IllegalStateException(
				"Type not supported yet.");
		}
		
		return write;
	}
}
