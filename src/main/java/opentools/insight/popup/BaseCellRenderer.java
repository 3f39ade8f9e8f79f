package opentools.insight.popup;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * List cell of the insight popups: an icon and title on the left, an optional description
 * on the right. Subclasses supply the texts through the hooks; the default shows NodeDisplay items.
 */
public class BaseCellRenderer extends JPanel implements ListCellRenderer {
    /** The item being rendered (two names for one value). */
    protected Object item;
    protected Object value;
    protected JLabel nameLabel;
    protected JLabel titleLabel;
    protected JLabel descriptionLabel;
    protected JLabel subtitleLabel;

    public BaseCellRenderer() {
        super(new ProportionalLayout());
        nameLabel = new JLabel();
        titleLabel = nameLabel;
        descriptionLabel = new JLabel();
        subtitleLabel = descriptionLabel;
        descriptionLabel.setVisible(false);
        add(nameLabel);
        add(descriptionLabel);
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        this.item = value;
        this.value = value;
        nameLabel.setIcon(getIcon());
        nameLabel.setText(getTitle());
        nameLabel.setFont(fontFor());
        descriptionLabel.setText(getSubtitle());
        descriptionLabel.setFont(fontFor(Font.ITALIC));
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        nameLabel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        descriptionLabel.setForeground(nameLabel.getForeground());
        return this;
    }

    public Icon getIcon() {
        return item instanceof NodeDisplay ? ((NodeDisplay) item).getIcon() : null;
    }

    public String getTitle() {
        return getNodeName();
    }

    public String getNodeName() {
        return getText(item);
    }

    public String getText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Action) {
            Object name = ((Action) value).getValue(Action.NAME);
            return (String) (name != null ? name : ((Action) value).getValue(Action.SHORT_DESCRIPTION));
        }
        return value instanceof NodeDisplay ? ((NodeDisplay) value).getText() : value.toString();
    }

    public String getSubtitle() {
        return getDescription();
    }

    public String getDescription() {
        return getDescription(item);
    }

    public String getDescription(Object object) {
        return object instanceof NodeDisplay ? ((NodeDisplay) object).getAltText() : null;
    }

    public String getLongDescription(Object object) {
        return getDescription(object);
    }

    public String getToolTipText(Object object) {
        String text = getLongDescription(object);
        return text != null ? text : getText(object);
    }

    public String getTypeName() {
        return null;
    }

    public Icon getExtraIcon() {
        return item instanceof NodeDisplay ? ((NodeDisplay) item).getAltIcon() : null;
    }

    public boolean isExpandable() {
        return item instanceof NodeDisplay && ((NodeDisplay) item).isExpanded();
    }

    public boolean matchesFilter() {
        return false;
    }

    public Font fontFor() {
        return fontFor(Font.PLAIN);
    }

    public Font fontFor(int style) {
        return getStyledFont(style);
    }

    public Font getStyledFont(int style) {
        return InsightStyles.getMemberFont().deriveFont(style);
    }

    /** Room kept free at the right of the cell for the list's border. */
    public int getMargin(JList list) {
        return list.getInsets().left + list.getInsets().right;
    }
}
