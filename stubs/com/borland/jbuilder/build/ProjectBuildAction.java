// Stand-in for the JBuilder OpenTools API (the Project menu's Make and Rebuild), written from the plug-in's calls to the build API.
package com.borland.jbuilder.build;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

/**
 * Saves the browser's modified files, then builds its active project with the registered builders (target
 * "make" or "rebuild"), showing the build's status lines and problems in the "Build" tab of the message pane.
 */
public class ProjectBuildAction extends UpdateAction {

    static final MessageCategory BUILD = new MessageCategory("Build");

    private final String target;

    public ProjectBuildAction(String shortText, char mnemonic, String target) {
        super(shortText, mnemonic);
        this.target = target;
    }

    public void update(Object source) {
        Browser browser = Browser.findBrowser(source);
        setEnabled(browser != null && browser.getActiveProject() instanceof JBProject);
    }

    public void actionPerformed(ActionEvent e) {
        Browser browser = Browser.findBrowser(e.getSource());
        final MessageView view = browser.getMessageView();
        view.clearMessages(BUILD);
        view.showTab(BUILD);
        Node[] open = browser.getOpenNodes();
        for (int i = 0; i < open.length; i++) {
            try {
                if (open[i] instanceof FileNode && open[i].isModified()) {
                    ((FileNode) open[i]).save();
                }
            } catch (Exception ex) {
                view.addMessage(BUILD, new Message("Not saved: " + open[i].getDisplayName() + ": " + ex.getMessage()));
            }
        }
        BuildListener listener = new BuildListener() {
            public void buildStatus(BuildProcess process, String status, boolean important) {
                view.addMessage(BUILD, new Message(status));
            }
            public void buildProblem(BuildProcess process, Url url, boolean isError, String summary,
                                     int lineNumber, int columnNumber, String message) {
                view.addMessage(BUILD, new Message((isError ? "Error: " : "Warning: ")
                    + (url == null ? "" : url.getName() + "(" + lineNumber + ":" + columnNumber + "): ") + summary));
            }
        };
        browser.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        BuildProcess.addStaticBuildListener(listener);
        BuildProcess process;
        try {
            process = BuilderManager.build(new Node[] {browser.getActiveProject()}, target);
        } finally {
            BuildProcess.removeStaticBuildListener(listener);
            browser.setCursor(Cursor.getDefaultCursor());
        }
        int errors = process.getErrorCount();
        view.addMessage(BUILD, new Message(getShortText() + (errors == 0 ? ": succeeded" : ": " + errors + " error(s)")));
    }
}
