/*
 * Read-write view state for completion items: a main and an alternate icon and text, plus expanded
 * and selected flags.
 */
package opentools.insight.popup;

/** 
 *Defines view-based attributes (state) for completion presentation components
 */
public interface NodeDisplay {
	
	public javax.swing.Icon getIcon();
	
	public String getText();
	
	public javax.swing.Icon getAltIcon();

	public String getAltText();

	public boolean isExpanded();

	public boolean isSelected();

	public void setExpanded(boolean expanded);

	public void setSelected(boolean isSelected);

 	
}
