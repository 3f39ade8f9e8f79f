// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.AbstractTextNodeViewer), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.editor.folding.FoldManager;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.FileType;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeInfoEvent;
import com.borland.primetime.node.NodeInfoListener;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;

/**
 * A viewer editing a text node: its component holds text views (editors) on the document the
 * node's {@link BufferNodeList} shares; its structure pane shows the node's text structure,
 * brought up to date from the document.
 */
public abstract class AbstractTextNodeViewer extends AbstractNodeViewer implements NodeInfoListener {

    private static final Map lists = new HashMap();
    private static final Map structures = new HashMap();
    private Insight insight;
    private Timer structureTimer;

    public AbstractTextNodeViewer(Context context) {
        super(context);
    }

    /** The view list of a node (made by the viewer the first time). */
    public static BufferNodeList getNodeViewList(AbstractTextNodeViewer viewer, FileNode node) {
        synchronized (lists) {
            BufferNodeList list = (BufferNodeList) lists.get(node);
            if (list == null) {
                list = viewer.createBufferNodeList(node.getBuffer(), node);
                lists.put(node, list);
            }
            return list;
        }
    }

    protected BufferNodeList createBufferNodeList(Buffer buffer, FileNode node) {
        TextEditorKit kit = null;
        if (node instanceof TextFileNode) {
            kit = EditorManager.getEditorKit(((TextFileNode) node).getEditorKitClass());
        }
        return new BufferNodeList(buffer, node, kit != null ? kit : EditorManager.getEditorKit());
    }

    public JComponent createViewerComponent() {
        return new TextViewerComponent(context, this);
    }

    private boolean infoTold;

    /** A Java file is parsed as it opens: the viewer is told the parse before its views are made. */
    public JComponent getViewerComponent() {
        if (viewerComponent == null && !infoTold && context.getNode() instanceof JavaFileNode) {
            infoTold = true;
            nodeInfoChanged(new NodeInfoEvent(context.getNode(), ((JavaFileNode) context.getNode()).getSourceInfo()));
        }
        return super.getViewerComponent();
    }

    public JComponent createStructureComponent() {
        TextStructure structure = getStructure((FileNode) context.getNode());
        return structure == null ? null : new TextStructureView(structure);
    }

    /** The text structure of the node (of its node class's structure class), or null. */
    public TextStructure getStructure(FileNode node) {
        if (!(node instanceof TextFileNode)) {
            return null;
        }
        synchronized (structures) {
            TextStructure structure = (TextStructure) structures.get(node);
            Class type = ((TextFileNode) node).getTextStructureClass();
            if (structure == null && type != null) {
                try {
                    structure = (TextStructure) type.newInstance();
                    structure.setFileNode(node);
                    structures.put(node, structure);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return structure;
        }
    }

    /** The code insight of the node's kind (Java insight for Java files). */
    public Insight getInsight(Node node) {
        if (insight == null) {
            insight = node instanceof JavaFileNode ? new JavaInsight() : new Insight();
        }
        return insight;
    }

    private TextViewerComponent getTextViewerComponent() {
        return viewerComponent instanceof TextViewerComponent ? (TextViewerComponent) viewerComponent : null;
    }

    /** The editor of the focused text view, or null before the viewer is shown. */
    public EditorPane getEditor() {
        TextViewerComponent c = getTextViewerComponent();
        TextView view = c == null ? null : c.getFocusedView();
        return view == null ? null : view.getEditor();
    }

    public String getViewerTitle() {
        return "Source";
    }

    public String getViewerDescription() {
        return "Source code editor";
    }

    /** Called when the node's parse information changed: the folds of the editor are found again. */
    public void nodeInfoChanged(NodeInfoEvent e) {
        EditorPane editor = getEditor();
        if (editor != null) {
            FoldManager.updateFolds(editor, FileType.getFileType(((FileNode) context.getNode()).getUrl()), e);
        }
    }

    public void viewerActivated(boolean fromUser) {
        EditorPane editor = getEditor();
        final TextStructure structure = getStructure((FileNode) context.getNode());
        if (editor == null) {
            return;
        }
        if (fromUser) {
            editor.requestFocusInWindow();
        }
        final Node node = context.getNode();
        if (structureTimer == null && node instanceof TextFileNode) {
            ((TextFileNode) node).addNodeInfoListener(this);
        }
        if (node instanceof TextFileNode) {
            ((TextFileNode) node).updateNodeInfo();
        }
        if (structure != null) {
            final Document document = editor.getDocument();
            structure.updateStructure(document);
            if (structureTimer == null) {
                structureTimer = new Timer(750, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (node instanceof TextFileNode) {
                            ((TextFileNode) node).updateNodeInfo();
                        }
                        structure.updateStructure(document);
                    }
                });
                structureTimer.setRepeats(false);
                document.addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        restart();
                    }
                    public void removeUpdate(DocumentEvent e) {
                        restart();
                    }
                    public void changedUpdate(DocumentEvent e) {
                    }
                    private void restart() {
                        if (structureTimer != null) {
                            structureTimer.restart();
                        }
                    }
                });
            }
        }
    }

    public void releaseViewer() {
        if (structureTimer != null) {
            structureTimer.stop();
            structureTimer = null;
        }
        TextViewerComponent c = getTextViewerComponent();
        if (c != null) {
            c.release(context.getBrowser());
        }
        FileNode node = (FileNode) context.getNode();
        synchronized (lists) {
            BufferNodeList list = (BufferNodeList) lists.get(node);
            if (list != null && list.getViewCount() == 0) {
                lists.remove(node);
                structures.remove(node);
            }
        }
        super.releaseViewer();
    }
}
