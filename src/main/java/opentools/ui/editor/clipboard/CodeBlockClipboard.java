package opentools.ui.editor.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/**
 * The system clipboard and its history: each text that comes to the
 * clipboard (from any program) is kept, newest last, up to a limit.
 */
public class CodeBlockClipboard
{
    /** flavor of the class of the file node the text was copied from */
    public static final DataFlavor nodeTypeFlavor = new DataFlavor(Class.class, "Node type");

    public static final int HISTORY_LIMIT = 20;

    private static final List history = new ArrayList();

    /**
     * Owns the clipboard's text, so that each copy that takes it (the
     * editor's copy and cut, another program's) is told, kept, and watched again.
     */
    private static final ClipboardOwner watcher = new ClipboardOwner()
    {
        public void lostOwnership(Clipboard clipboard, Transferable old)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    watch();
                }
            });
        }
    };

    static
    {
        watch();
    }

    private static synchronized void watch()
    {
        Object last = history.isEmpty() ? null : history.get(history.size() - 1);
        getClipboardHistory();
        try
        {
            Transferable contents = clipboard().getContents(null);
            String text = textOf(contents);
            boolean recorded = !history.isEmpty() && history.get(history.size() - 1) != last;
            // a watcher's own plain selection is taken back only when it brought a new text
            if (recorded || contents == null || contents.getTransferDataFlavors().length == 0
                || text != null && contents.getClass() != StringSelection.class)
            {
                clipboard().setContents(new StringSelection(text == null ? "" : text), watcher);
            }
        }
        catch (IllegalStateException e)
        {
            // the clipboard is busy (another program has it open): look again shortly
            Timer retry = new Timer(100, new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    watch();
                }
            });
            retry.setRepeats(false);
            retry.start();
        }
        catch (Exception e)
        {
        }
    }

    private static Clipboard clipboard()
    {
        return Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    /**
     * Returns the history with the clipboard's present text added.
     */
    public static synchronized List getClipboardHistory()
    {
        try
        {
            Transferable contents = clipboard().getContents(null);
            String text = contents == null || !contents.isDataFlavorSupported(DataFlavor.stringFlavor)
                ? null : (String) contents.getTransferData(DataFlavor.stringFlavor);
            if (text != null && text.length() > 0 && !text.equals(textOf(history.isEmpty() ? null : (Transferable) history.get(history.size() - 1))))
            {
                record(contents);
            }
        }
        catch (Exception e)
        {
        }
        return history;
    }

    private static void record(Transferable t)
    {
        history.add(t);
        while (history.size() > HISTORY_LIMIT)
        {
            history.remove(0);
        }
    }

    static String textOf(Transferable t)
    {
        try
        {
            return t == null ? null : (String) t.getTransferData(DataFlavor.stringFlavor);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** Puts the text on the clipboard (and into the history). */
    public static synchronized void copyToClipboard(String text)
    {
        StringSelection selection = new StringSelection(text);
        clipboard().setContents(selection, watcher);
        record(selection);
    }

    public static String getClipboardText()
    {
        try
        {
            return textOf(clipboard().getContents(null));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** Where the caret goes in the clipboard text when it is edited: its start. */
    public static int getClipboardStartPosition()
    {
        return 0;
    }

    /** Pastes a history entry into the editor, over its selection. */
    public void paste(JTextComponent editor, Transferable contents)
    {
        String text = textOf(contents);
        if (text != null && editor.isEditable())
        {
            editor.replaceSelection(text);
        }
    }
}
