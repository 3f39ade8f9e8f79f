/*
 * Editor document that passes each insert and remove through a list of EditFilter objects before
 * the base class applies it, and that tracks load, reformat and close state. The constructor
 * replaces the inherited undo manager with a DocumentUndoManager and attaches an
 * ElementChangeTracker as a document listener. Leaf elements are created as StyledChangeElement.
 * JavaEditorKitEx creates these documents and marks them loaded after reading.
 */
package opentools.ui.editor;

import com.borland.primetime.editor.EditorDocument;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class EditorDocumentEx extends EditorDocument
{

  public static final int RESULT_ALLOW = 0;
  public static final int RESULT_VETO = 1;
  public static final int RESULT_DEFER = 2;
  
  protected boolean loaded;
  protected DocumentListener internalListener;
  
  public void addFilter(EditFilter editfilter)
  {
    filters.add(editfilter);
  }
  
  /**
   * Each leaf that the element tree builds becomes a StyledChangeElement.
   */
  protected Element createLeafElement(Element element, AttributeSet attributeset, int i, int j)
  {
    return new StyledChangeElement(this, element, attributeset, i, j);
  }

  public EditorDocumentEx()
  {
    reformatting = false;
    pendingEdits = new ArrayList();
    host = null;
    loaded = false;
    internalListener = new ElementChangeTracker(this);
    // The base undo manager is unregistered before it is replaced, so the old and new managers
    // don't both receive undoable edits.
    removeUndoableEditListener(undoManager);
    undoManager = new DocumentUndoManager(this);
    addUndoableEditListener(undoManager);
    addDocumentListener(internalListener);
  }
  
  
    /**
     * Asks the filters in list order. Once one returns false the result stays false, but the later
     * filters are still called so each sees the insert: with filters A, B and C where B returns
     * false, C still runs and the insert is refused.
     */
    protected boolean filterInsert(Document document, int i, String s, AttributeSet attributeset)
    {
        int groupFlag = HighlightGroup.flag;
        boolean flag = true;
        int j = 0;
        // with the group flag set, the first filter is taken before the bounds check
        for (int k = filters.size(); j < k || (j == 0 && groupFlag != 0); j++)
        {
            EditFilter editfilter = (EditFilter)filters.get(j);
            if (flag)
            {
                flag = editfilter.filterInsert(document, i, s, attributeset);
                if (groupFlag != 0)
                    editfilter.filterInsert(document, i, s, attributeset);
            } else
            {
                editfilter.filterInsert(document, i, s, attributeset);
            }
        }

        return flag;
    }

    /**
     * Same rule as filterInsert, applied to removals: one false refuses the removal, and later
     * filters are still called.
     */
    public boolean filterRemove(Document document, int i, int j)
    {
        int groupFlag = HighlightGroup.flag;
        boolean flag = true;
        int k = 0;
        for (int l = filters.size(); k < l || (k == 0 && groupFlag != 0); k++)
        {
            EditFilter editfilter = (EditFilter)filters.get(k);
            if (flag)
            {
                flag = editfilter.filterRemove(document, i, j);
                if (groupFlag != 0)
                    editfilter.filterRemove(document, i, j);
            } else
            {
                editfilter.filterRemove(document, i, j);
            }
        }

        return flag;
    }

    public static int getUndoLimit()
    {
        return undoLimit;
    }

    public ItemsListener getHost()
    {
        return host;
    }

    /**
     * The text is inserted only when the filters approve; a refusal drops the insert silently,
     * without an exception.
     */
    public void insertString(int i, String s, AttributeSet attributeset)
        throws BadLocationException
    {
        if (filterInsert(this, i, s, attributeset))
            super.insertString(i, s, attributeset);
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public boolean isReformatting()
    {
        return reformatting;
    }

    public boolean isClosing()
    {
        return closing;
    }

    /**
     * A removal the filters refuse leaves the text unchanged, and no exception is thrown.
     */
    public void remove(int i, int j)
        throws BadLocationException
    {
        if (filterRemove(this, i, j))
            super.remove(i, j);
    }

    public void removeFilter(EditFilter editfilter)
    {
        filters.remove(editfilter);
    }

    public void setLoaded(boolean flag)
    {
        loaded = flag;
    }

    public static void setUndoLimit(int i)
    {
        undoLimit = i;
    }

    public void setHost(ItemsListener itemslistener)
    {
        host = itemslistener;
    }

    /**
     * Package-private, so only classes in this package can set the reformatting and closing
     * states.
     */
    void setReformatting(boolean flag)
    {
        reformatting = flag;
    }

    void setClosing(boolean flag)
    {
        closing = flag;
    }

  protected List filters = new ArrayList(2);
  protected List pendingEdits;
  protected boolean reformatting;
  protected ItemsListener host;
  protected boolean closing = false;
  /**
   * Static, so setUndoLimit changes the value that getUndoLimit returns for every document.
   */
  protected static int undoLimit = 4;
}
