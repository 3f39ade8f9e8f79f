package opentools.ui.viewer;

import javax.swing.Icon;

/**
 * What the status bar shows for a class or member: its label, icon and
 * tool tip text.
 */
class NodeInfo
{
    final String label;
    final Icon icon;
    final String detail;

    NodeInfo(String label, Icon icon, String detail)
    {
        this.label = label;
        this.icon = icon;
        this.detail = detail;
    }
}
