/*
 * Renders TemplateDefinition list items with the template icon, the name as title, and the short
 * name as subtitle and text. An extra label shows the template's key stroke for the current editor
 * keymap. The item whose name equals the owning CompletionAction's current word is drawn in bold
 * italic, and all other items in bold.
 */
package opentools.insight.snippets.list;

import com.borland.primetime.editor.EditorManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;

import opentools.insight.CompletionAction;
import opentools.insight.popup.BaseCellRenderer;
import opentools.insight.popup.ProportionalThreePaneLayout;
import opentools.insight.popup.ThreePaneLayout;
import opentools.productivity.icons.Images;
import opentools.templates.TemplateDefinition;

public class TemplateCellRenderer extends BaseCellRenderer
{
    protected CompletionAction  context     = null;
    protected ThreePaneLayout   layout      = new ProportionalThreePaneLayout();
    protected JLabel            shortcutLabel = new JLabel();
    
    public TemplateCellRenderer(CompletionAction context)
    {
        super();
        
        this.context = context;
        
        // The shortcut label is added before the three-pane layout is installed.
        add(shortcutLabel);
        descriptionLabel.setVisible(true);
        setLayout(layout);
    }
    
    public Icon getIcon()
    {
        return Images.TEMPLATE;
    }
    
    public String getTitle()
    {
        return item == null ? null : ((TemplateDefinition) item).getName();
    }
    
    /**
     * Unlike getTitle and getSubtitle, this reads its argument rather than the item field.
     */
    public String getText(Object value)
    {
        return value == null ? null : ((TemplateDefinition) value).getShortName();
    }
    
    public String getSubtitle()
    {
        return item == null ? null : ((TemplateDefinition) item).getShortName();
    }
    
    public boolean isCurrent()
    {
        boolean result = false;
        
        if (item != null)
        {
            // An exact, case-sensitive match against the current word.
            result = ((TemplateDefinition) item).getName().equals(context.getCurrentWord());
        }
        
        return result;
    }
    
    public Component getListCellRendererComponent(JList list, Object value,
       int index, boolean isSelected, boolean cellHasFocus)
    {
        Component   result      = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // BOLD and ITALIC are distinct bits, so adding them gives the same result as OR-ing them.
        int         fontStyle   = isCurrent() ? Font.BOLD + Font.ITALIC : Font.BOLD;
        KeyStroke   keyStroke   = null;
        
        // Style the title label; the current item is also shown in italics.
        titleLabel.setFont(getStyledFont(fontStyle));
        
        // Set the colors and style of the shortcut label.
        shortcutLabel.setFont(getStyledFont(Font.ITALIC));
        // The shortcut label follows the list's selection colors so that it stays readable on a
        // highlighted row.
        if (isSelected)
        {
            shortcutLabel.setForeground(list.getSelectionForeground());
        }
        else
        {
            shortcutLabel.setForeground(list.getForeground());
        }
        
        // Get the keystroke.
        if (item != null)
        {
            // The key stroke is looked up for the active keymap, and a null result leaves the
            // label empty. A stroke of Ctrl with J would render as "Ctrl+J", built from the AWT
            // modifier and key texts.
            keyStroke = ((TemplateDefinition) item).getKeyStroke(EditorManager.getKeymapName());
        }
        
        // Set the text of the shortcut label.
        shortcutLabel.setText(keyStroke == null ? null : KeyEvent.getKeyModifiersText(
            keyStroke.getModifiers()) + "+" + KeyEvent.getKeyText(keyStroke.getKeyCode()));
        
        // Indicate how margins should be drawn for this item.
        layout.setMargin(getMargin(list));
        
        return result;
    }
}
