// Stand-in for the JBuilder OpenTools API (com.borland.primetime.properties.PropertyDialog), written from the plug-in's calls.
package com.borland.primetime.properties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.KeymapManager;

/**
 * The IDE's options dialogs: a tab for each page that the registered property groups give for a topic
 * (null for the IDE, the editor topic, a project), read when shown. OK writes every page once all are
 * valid; Cancel drops the changes; Help shows the help topic of the page shown. The editor topic has the
 * host's own page first: the keymap.
 */
public class PropertyDialog {

    public static final BrowserAction ACTION_IdeOptions = new BrowserAction("IDE Options...", 'I', "IDE options") {
        public void actionPerformed(Browser browser) {
            showPropertyDialog(browser, "IDE Options", null);
        }
    };

    public static final BrowserAction ACTION_EditorOptions = new BrowserAction("Editor Options...", 'E', "Editor options") {
        public void actionPerformed(Browser browser) {
            showPropertyDialog(browser, "Editor Options", EditorManager.EDITOR_TOPIC);
        }
    };

    public static final BrowserAction ACTION_ProjectProperties = new BrowserAction("Project Properties...", 'P', "Project properties") {
        public void update(Browser browser) {
            setEnabled(browser.getActiveProject() instanceof JBProject);
        }
        public void actionPerformed(Browser browser) {
            showPropertyDialog(browser, "Project Properties", browser.getActiveProject());
        }
    };

    /** Shows the topic's pages in a modal dialog; true when the user pressed OK and the pages were written. */
    public static boolean showPropertyDialog(Browser browser, String title, Object topic) {
        final JDialog dialog = new JDialog(browser, title, true);
        final JTabbedPane tabs = new JTabbedPane();
        final ArrayList pages = new ArrayList();
        if (topic == EditorManager.EDITOR_TOPIC) {
            PropertyPage keymap = new KeymapPage();
            tabs.addTab("Editor", keymap);
            pages.add(keymap);
        }
        PropertyGroup[] groups = PropertyManager.getPropertyGroups();
        for (int i = 0; i < groups.length; i++) {
            PropertyPageFactory factory = groups[i].getPageFactory(topic);
            PropertyPage page = factory == null ? null : factory.createPropertyPage();
            if (page != null) {
                tabs.addTab(factory.getPageName(), factory.getPageIcon(), page, factory.getPageDescription());
                pages.add(page);
            }
        }
        for (int i = 0; i < pages.size(); i++) {
            ((PropertyPage) pages.get(i)).readProperties();
        }
        final boolean[] written = new boolean[1];
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < pages.size(); i++) {
                    if (!((PropertyPage) pages.get(i)).isPageValid()) {
                        return;
                    }
                }
                for (int i = 0; i < pages.size(); i++) {
                    ((PropertyPage) pages.get(i)).writeProperties();
                }
                written[0] = true;
                dialog.dispose();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JButton help = new JButton("Help");
        help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HelpManager.showHelp(((PropertyPage) tabs.getSelectedComponent()).getHelpTopic(), dialog);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        buttons.add(help);
        dialog.getContentPane().add(tabs, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(ok);
        dialog.pack();
        dialog.setLocationRelativeTo(browser);
        dialog.setVisible(true);
        return written[0];
    }

    /** The host's editor page: the keymap the editors use, among the registered ones. */
    static class KeymapPage extends PropertyPage {
        private final JComboBox keymaps = new JComboBox(KeymapManager.getRegisteredKeymapNames());

        KeymapPage() {
            add(new JLabel("Keymap:"));
            add(keymaps);
        }

        public void readProperties() {
            keymaps.setSelectedItem(EditorManager.getKeymap().getName());
        }

        public void writeProperties() {
            EditorManager.setKeymapName((String) keymaps.getSelectedItem());
        }
    }
}
