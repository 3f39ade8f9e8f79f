// Stand-in for the JBuilder OpenTools API (com.borland.primetime.vfs.ui.UrlChooser), written from the plug-in's calls.
package com.borland.primetime.vfs.ui;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import com.borland.primetime.vfs.Url;

/**
 * A modal file chooser that answers Urls: setVisible(true) shows it, getUrl() gives the choice (null when cancelled).
 */
public class UrlChooser {

    protected Component parent;
    protected JFileChooser chooser = new JFileChooser();
    protected ArrayList filters = new ArrayList();
    protected Url[] urls = new Url[0];

    public UrlChooser(Frame parent) {
        this.parent = parent;
        chooser.setAcceptAllFileFilterUsed(false);
    }

    public void setTitle(String title) {
        chooser.setDialogTitle(title);
    }

    public void setMultiSelectionEnabled(boolean enabled) {
        chooser.setMultiSelectionEnabled(enabled);
    }

    public void addUrlFilter(final UrlFilter filter) {
        filters.add(filter);
        chooser.addChoosableFileFilter(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory() || filter.accept(new Url(f));
            }

            public String getDescription() {
                return filter.getDescription();
            }
        });
        if (filters.size() == 1) {
            chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
        }
    }

    public void setUrl(Url url) {
        chooser.setSelectedFile(url.getFileObject());
    }

    public void setVisible(boolean visible) {
        if (!visible) {
            return;
        }
        urls = new Url[0];
        if (chooser.showDialog(parent, null) == JFileChooser.APPROVE_OPTION) {
            File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles()
                    : new File[] {chooser.getSelectedFile()};
            urls = new Url[files.length];
            for (int i = 0; i < files.length; i++) {
                urls[i] = new Url(files[i]);
            }
        }
    }

    public void dispose() {
    }

    public Url getUrl() {
        return urls.length == 0 ? null : urls[0];
    }

    public Url[] getUrls() {
        return urls;
    }
}
