/*
 * Inserts multi-line generated text into an editor so that each line lines up under the column
 * where the target line's leading blanks end. insertIndentedWithCallback reads the target line
 * with getLineChars and measures its indent with visualColumn. Then, for each body line, it counts
 * and strips the leading tabs and re-indents the line with spaces from spaces(), scaled by the
 * block indent from createFormatter. An optional NavigationPanel is told of each inserted line
 * with its start and end offsets, which is how SlotImpl finds marker lines.
 */
package opentools.codegen;

import com.borland.jbuilder.editor.codeformatting.JavaCodeFormatter;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;

import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class BasePanel {

    /**
     * Shared blank buffer; spaces() replaces it with a longer one only when asked for more than it
     * holds, so later calls reuse it.
     */
    private static char[] spaceBuffer = new char[0];
    
    public static char[] getLineChars(EditorPane editor,int textOffset) throws BadLocationException
    {
        Document doc = editor.getDocument();
        Element root = doc.getDefaultRootElement();
        // The default root element's children are the document's lines, so this picks the line
        // holding textOffset.
        Element lineEle = root.getElement(root.getElementIndex(textOffset));
        String line = doc.getText(lineEle.getStartOffset(), lineEle.getEndOffset()-lineEle.getStartOffset());
        return (line.toCharArray());
    }
    
    public static String spaces(int num)
    {
        synchronized(spaceBuffer)
        {
            if (spaceBuffer == null || spaceBuffer.length < num)
            {
                spaceBuffer = new char[num];
                Arrays.fill(spaceBuffer, ' ');
            }
            return (new String(spaceBuffer,0,num));
        }
    }
    
    /**
     * Returns null when the active project is not a JBProject.
     */
    protected static JBProject getActiveProject2()
    {
        Project p = Browser.getActiveBrowser().getActiveProject();
        if (p instanceof JBProject)
            return (JBProject)p;
        return (null);

    }
    
    public static JavaCodeFormatter createFormatter()
    {
        JavaCodeFormatter fmt = new JavaCodeFormatter();
        fmt.readProjectProperties(getActiveProject2());
        return (fmt);
    }


    public static String getTextToLineEnd(EditorPane editor,int textOffset) throws BadLocationException
    {
        Document doc = editor.getDocument();
        Element root = doc.getDefaultRootElement();
        // The length runs from textOffset to the end offset of the line element that contains it.
        return (doc.getText(textOffset,root.getElement(root.getElementIndex(textOffset)).getEndOffset()-textOffset));
    }
   
    /*
     * Column where the leading blanks of the line end, each tab counting tabSize columns.
     */
    static int visualColumn(char[] spaces,int tabSize)
    {
        int nTabs = 0;
        int i;
        for (i=0;i<spaces.length;i++)
        {
            if (spaces[i] == '\n')
                break;
            else if (spaces[i] == '\t')
                nTabs++;
           else
           {
               if (spaces[i] != ' ')
               {
                   break;
               }
           }
        }
        // Each tab was counted once in i, so it is swapped for tabSize columns; for example, tab,
        // space, space, 'x' with tabSize 4 stops at i=3 with one tab, giving 3-1+4=6.
        return(i-nTabs+nTabs*tabSize);
    }
    
    public static int countLeadingTabs(String line)
    {
        int nTabs = 0;
        for (int i=0;i<line.length();i++)
        {
            if (line.charAt(i) == '\t')
                nTabs++;
            else
                break;
        }
        return (nTabs);
    }


    /*
     * if newLine is true, a line break is inserted first and every line goes on a new line.
     */
    public static void insertIndentedWithCallback(final EditorPane editor,final String bodyToInsert,
            final int textOffset,boolean newLine, NavigationPanel navPanel)
    {
        try 
        {
            
            // The indent is measured on the line holding textOffset, before anything is inserted.
            char[] chars = getLineChars(editor,textOffset);
            int tabSize = EditorManager.getTabSize();
            int col = visualColumn(chars,tabSize);
            int lineNo = editor.getLineNumber(textOffset);
            boolean firstLine = true;
            String indent = "";
            // StringTokenizer treats consecutive newlines as one delimiter, so empty lines in the
            // body are not inserted.
            StringTokenizer tines = new StringTokenizer(bodyToInsert,"\n");
            JavaCodeFormatter formatter = createFormatter();
            int blockIndent = formatter.getBlockIndent();
            if (newLine)
            {
                // The break goes at the caret position rather than at textOffset, and every body
                // line then goes on a following line.
                editor.insertAt(editor.getCaretPosition(), "\n");
            }
            while(tines.hasMoreTokens())
            {
                String line = tines.nextToken();
                int tabs = countLeadingTabs(line);
                if (tabs != 0)
                {
                    line = stripLeadingTabs(line);
                }
                int startPos;
                // Without newLine, the first body line is placed at textOffset as is, with no
                // indent added.
                if (!newLine && firstLine)
                {
                    startPos = textOffset;
                    firstLine = false;
                    editor.insertAt(textOffset, line);
                }
                else
                {
                    lineNo++;
                    startPos = editor.calcCaretPosition(lineNo,1);
                    // Each leading tab in the body becomes blockIndent spaces beyond the target
                    // column; for example, col 8 with two tabs and blockIndent 4 gives 16 spaces.
                    indent = spaces(col + tabs*blockIndent);
                    editor.insertAt(startPos,indent);
                    // startPos is read again after the indent, so the reported range covers only
                    // the line's own text.
                    startPos = editor.getCaretPosition();
                    editor.insertAt(editor.getCaretPosition(),line);
                }
                int endPos  = editor.getCaretPosition();
                // A break goes between lines but not after the last one.
                if (tines.hasMoreTokens())
                    editor.insertAt(editor.getCaretPosition(),"\n");
                if (navPanel != null)
                {
                    navPanel.onLine(line, startPos, endPos);
                }
            }
            
        }
        catch(Exception oops)
        {
            // Any failure is only printed, and lines already inserted stay in the document.
            oops.printStackTrace();
        }
       
    }
    
    public static void insertIndented(final EditorPane editor,final String bodyToInsert,
            final int textOffset,boolean newLine)
    {
        insertIndentedWithCallback(editor,bodyToInsert,textOffset,newLine, null);
    }
    
    public static String stripLeadingTabs(String line)
    {
        int i;
        for (i=0;i<line.length();i++)
        {
            if (line.charAt(i) != '\t')
                break;
        }
        // Returns the same string when it has no leading tab.
        if (i == 0)
            return(line);
        
        return(line.substring(i,line.length()));
    }


}
