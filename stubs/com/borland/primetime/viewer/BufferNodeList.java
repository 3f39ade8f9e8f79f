// Stand-in for the JBuilder OpenTools API (com.borland.primetime.viewer.BufferNodeList), written from the plug-in's calls.
package com.borland.primetime.viewer;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;

/**
 * The text views of one file node: they share one document, made (on first use) by the list's
 * editor kit from the node's buffer; edits in the document go back into the buffer.
 */
public class BufferNodeList {

    private final Buffer buffer;
    private final FileNode node;
    private TextEditorKit editorKit;
    private Document document;
    private final ArrayList views = new ArrayList();
    private boolean loading;
    private boolean storing;
    /** The document holds LF lines; the file's CR/LF line ends are written back on store. */
    private boolean crlf;

    public BufferNodeList(Buffer buffer, FileNode node, TextEditorKit editorKit) {
        this.buffer = buffer;
        this.node = node;
        this.editorKit = editorKit;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public FileNode getNode() {
        return node;
    }

    public TextEditorKit getEditorKit() {
        return editorKit;
    }

    /** The shared document, read from the buffer the first time. */
    public synchronized Document getDocument() {
        if (document == null) {
            document = editorKit.createDefaultDocument(node);
            reload();
            document.addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    store();
                }
                public void removeUpdate(DocumentEvent e) {
                    store();
                }
                public void changedUpdate(DocumentEvent e) {
                }
            });
            buffer.addBufferListener(new BufferListener() {
                public void bufferChanged(Buffer changed) {
                    if (!storing) {
                        reload();
                    }
                }
                public void bufferStateChanged(Buffer changed) {
                }
            });
        }
        return document;
    }

    /** Reads the buffer into the document again. */
    public void reload() {
        loading = true;
        try {
            String text = node instanceof TextFileNode ? ((TextFileNode) node).getText()
                : new String(buffer.getContent());
            crlf = text.indexOf("\r\n") >= 0;
            text = text.replaceAll("\r\n", "\n");
            // only the changed middle is replaced, so the caret keeps its place in the text around it
            String old = document.getText(0, document.getLength());
            int start = 0;
            while (start < old.length() && start < text.length() && old.charAt(start) == text.charAt(start)) {
                start++;
            }
            int end = 0;
            while (end < old.length() - start && end < text.length() - start
                   && old.charAt(old.length() - 1 - end) == text.charAt(text.length() - 1 - end)) {
                end++;
            }
            document.remove(start, old.length() - start - end);
            editorKit.read(node, new StringReader(text.substring(start, text.length() - end)), document, start);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (BadLocationException e) {
            e.printStackTrace();
        } finally {
            loading = false;
        }
    }

    private void store() {
        if (loading) {
            return;
        }
        storing = true;
        try {
            String text = document.getText(0, document.getLength());
            if (crlf) {
                text = text.replaceAll("\n", "\r\n");
            }
            if (node instanceof TextFileNode) {
                ((TextFileNode) node).setText(text);
            } else {
                buffer.setContent(text.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            storing = false;
        }
    }

    public void addView(TextView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeView(TextView view) {
        views.remove(view);
    }

    public TextView[] getViews() {
        return (TextView[]) views.toArray(new TextView[views.size()]);
    }

    public int getViewCount() {
        return views.size();
    }
}
