package opentools.insight.popup;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title and status line of an insight popup: an icon with a title on the left,
 * the status (or context) text on the right and an optional description below.
 */
public class StatusBar extends JPanel {
    protected JLabel titleLabel = new JLabel();
    protected JLabel statusLabel = new JLabel();
    protected JLabel descriptionLabel = new JLabel();

    public StatusBar() {
        super(new BorderLayout(4, 0));
        setOpaque(false);
        add(titleLabel, BorderLayout.WEST);
        add(statusLabel, BorderLayout.EAST);
        add(descriptionLabel, BorderLayout.SOUTH);
        descriptionLabel.setVisible(false);
    }

    public void setIcon(Icon icon) { titleLabel.setIcon(icon); }
    public Icon getIcon() { return titleLabel.getIcon(); }
    public void setTitle(String title) { titleLabel.setText(title); }
    public String getTitle() { return titleLabel.getText(); }

    public void setStatus(String status) { statusLabel.setText(status); }
    public void setStatusText(String status) { setStatus(status); }
    public void setContextText(String text) { setStatus(text); }
    public String getStatusText() { return statusLabel.getText(); }
    public void setStatusIcon(Icon icon) { statusLabel.setIcon(icon); }
    public Icon getStatusIcon() { return statusLabel.getIcon(); }

    public void setDescription(String text) {
        descriptionLabel.setText(text);
        descriptionLabel.setVisible(text != null && text.length() > 0);
    }
}
