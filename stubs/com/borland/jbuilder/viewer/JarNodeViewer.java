// Stand-in for the JBuilder OpenTools API (com.borland.jbuilder.viewer.JarNodeViewer), written from the plug-in's calls.
package com.borland.jbuilder.viewer;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.borland.jbuilder.node.JarFileNode;
import com.borland.jbuilder.node.jar.JarStructure;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.viewer.AbstractNodeViewer;

/** The "Content" viewer of an archive: its entries, and the text of the chosen one. */
public class JarNodeViewer extends AbstractNodeViewer {

    private final JTextArea text = new JTextArea();
    private final DefaultListModel entries = new DefaultListModel();

    public JarNodeViewer(Context context) {
        super(context);
    }

    /** The structure pane; an entry chosen in a JarStructure there changes the node the viewer shows. */
    public JComponent getStructureComponent() {
        boolean made = structureComponent == null;
        JComponent c = super.getStructureComponent();
        if (made && c instanceof JarStructure) {
            c.addPropertyChangeListener("url", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    viewerNodeChanged();
                }
            });
        }
        return c;
    }

    public JComponent createViewerComponent() {
        final JList list = new JList(entries);
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting() && list.getSelectedValue() != null
                    && context.getNode() instanceof JarFileNode) {
                    setUrl(((JarFileNode) context.getNode()).getEntryUrl((String) list.getSelectedValue()));
                }
            }
        });
        text.setEditable(false);
        text.setFont(new Font("Monospaced", Font.PLAIN, 12));
        loadEntries();
        return new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list), new JScrollPane(text));
    }

    private void loadEntries() {
        entries.clear();
        if (!(context.getNode() instanceof UrlNode)) {
            return;
        }
        try {
            ZipFile zip = new ZipFile(((UrlNode) context.getNode()).getUrl().getFileObject());
            try {
                for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    if (!entry.isDirectory()) {
                        entries.addElement(entry.getName());
                    }
                }
            } finally {
                zip.close();
            }
        } catch (Exception e) {
            text.setText(e.toString());
        }
    }

    /** Shows the content of an entry (a Url into the archive); false when it cannot be read. */
    public boolean setUrl(Url url) {
        try {
            InputStream in = VFS.getInputStream(url);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
                text.setText(out.toString());
                text.setCaretPosition(0);
                return true;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void viewerNodeChanged() {
        loadEntries();
    }

    public String getViewerTitle() {
        return "Content";
    }

    public String getViewerDescription() {
        return "Archive content";
    }
}
