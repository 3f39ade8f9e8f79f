// Stand-in for the JBuilder OpenTools API (com.borland.primetime.help.HelpManager), written from the plug-in's calls.
package com.borland.primetime.help;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** The help viewer: one window that shows HTML help pages in a JEditorPane. */
public class HelpManager {

    private static JFrame window;
    private static JEditorPane page;

    public static void showHelp(HelpTopic topic, Component parent) {
        URL url = topic == null ? null : topic.getURL();
        if (url != null) {
            showUrl(url, parent);
        }
    }

    /** Shows the page at the URL in the help window, opening the window when needed. */
    public static void showUrl(URL url, Component parent) {
        if (window == null) {
            page = new JEditorPane();
            page.setEditable(false);
            page.addHyperlinkListener(new HyperlinkListener() {
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                        showUrl(e.getURL(), null);
                    }
                }
            });
            window = new JFrame("Help");
            window.setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
            window.getContentPane().add(new JScrollPane(page), BorderLayout.CENTER);
            window.setSize(700, 600);
        }
        try {
            page.setPage(url);
        } catch (IOException e) {
            page.setContentType("text/plain");
            page.setText(e.toString());
        }
        window.setLocationRelativeTo(parent);
        window.setVisible(true);
    }
}
