package opentools.insight.clipboard;

import com.borland.jbuilder.editor.CPPScanner;
import com.borland.jbuilder.editor.HTMLScanner;
import com.borland.jbuilder.editor.IDLCorbaScanner;
import com.borland.jbuilder.editor.JavaScanner;
import com.borland.jbuilder.editor.SQLScanner;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.HTMLStyleMap;
import com.borland.primetime.node.xml.XmlScanner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.text.Element;

import opentools.insight.popup.HelpPanel;
import opentools.productivity.InsightSettings;
import opentools.ui.BorderlessScrollPane;

/**
 * This class represents the content of the preview pane.
 */
public class ClipboardPreview extends HelpPanel
{
	/**
	 * The maximum number of lines to include in a preview panel.
	 */
	public static final int MAX_ROWS  = 16;
	
	/**
	 * The maximum width (in pixels) of a preview panel.
	 */
	public static final int MAX_WIDTH = 350;
	
	// Node classes, looked up by name on first use.
	static Class        cppFileNodeClass;
	static Class        htmlFileNodeClass;
	static Class        idlFileNodeClass;
	static Class        javaFileNodeClass;
	static Class        jspFileNodeClass;
	static Class        sqlFileNodeClass;
	static Class        xmlFileNodeClass;
	static Class        textFileNodeClass;
	static Class        javaScriptFileNodeClass;
	static Class        dtdFileNodeClass;

	
    /**
     * An editor that holds the actual preview content.
     */
    EditorPane          editor          = null;
	
	/**
	 * The scroll pane that wraps the preview editor.
	 */
	JScrollPane			scrollPane		= new BorderlessScrollPane();
    
    /**
     * The container that is used to determine the closest size for the preview content.
     */
    JPanel              container       = new JPanel();
		
	/**
	 * Whether the preview editor has been created.
	 */
	protected boolean initialized = false;

	/**
	 * CONSTRUCTOR
	 *
	 * Construct a ClipboardPreview.
	 */
	public ClipboardPreview()
	{
	}

	/**
	 * Helper method to load a class by name.
	 */
	static Class findClass(String string)
	{
	    // A missing class becomes NoClassDefFoundError, an Error that no catch (Exception) here
	    // intercepts; it propagates out of setContent.
	    try
	    {
			return Class.forName(string);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    /**
     * Helper method to init the preview editor.
     */
    private void initEditor() throws Exception
    {
        // Initialize the preview editor.
        editor = EditorManager.createEditor(null);
        ((EditorDocument) editor.getDocument()).setStyleMap(new BasicStyleMap());
        ((EditorDocument) editor.getDocument()).setScanner(new JavaScanner());
        
        // Set the layout.
        setLayout(new BorderLayout());
        
        // Set the container layout.
        container.setLayout(new BorderLayout());
        // Nesting is container, then scroll pane, then editor; the container's preferred size set
        // in setContent decides the preview size.
        add(container, BorderLayout.CENTER);
        container.add(scrollPane, BorderLayout.CENTER);
        scrollPane.getViewport().add(editor, null);
        
        // Put the editor in "disabled" mode.
        editor.setEditable(false);
        // Display only: the preview cannot be edited, enabled or focused.
        editor.setEnabled(false);
        editor.setFocusable(false);
        
        // Set the editor size.
        editor.setSize(10, 10);
        
        // Validate.
        validate();
    }

	/**
	 * Apply content to the preview display.
     *
     * @param text The text to assign to the preview editor.
     * @param textClass The class of the text that correlates to the node class of the clip.
	 */
	public void setContent(String text, Class textClass)
	{
		// Do we need to initialize?
		if (initialized == false)
		{
		    // Set the initialized flag.
		    initialized = true;
		    
		    try
		    {
		        // Initialize the editor.
		        initEditor();
		    }
		    catch (Exception e)
		    {
		        e.printStackTrace();
		    }
		}
		
        // Get the part that actually represents the document.
		EditorDocument document = (EditorDocument) editor.getDocument();

		// Set up the scanner based on the node type of the content we're previewing.
		if (textClass != null)
		{
		    // Node classes are resolved by name on first use and cached in the static fields.
		    // Tests use isAssignableFrom, so a subclass matches the first ancestor tested, and
		    // only that branch runs. Only the Java, XML, HTML, JSP and DTD branches replace the
		    // style map; the others keep the current one.
		    boolean setupScanner = false;
		    if  ( (javaFileNodeClass == null ? (javaFileNodeClass = findClass("com.borland.jbuilder.node.JavaFileNode")) : javaFileNodeClass).isAssignableFrom(textClass))
            {
                document.setStyleMap(new BasicStyleMap());
                document.setScanner(new JavaScanner());
                setupScanner = true;
            }
		    else if ( (xmlFileNodeClass == null ? (xmlFileNodeClass = findClass("com.borland.jbuilder.node.XMLFileNode")) : xmlFileNodeClass).isAssignableFrom(textClass))
		    {
                document.setStyleMap(new HTMLStyleMap());
		        document.setScanner(new XmlScanner(null));
                setupScanner = true;
		    }
            else if ( (htmlFileNodeClass == null ? (htmlFileNodeClass = findClass("com.borland.jbuilder.node.HTMLFileNode")) : htmlFileNodeClass).isAssignableFrom(textClass))
		    {
                document.setStyleMap(new HTMLStyleMap());
                document.setScanner(new HTMLScanner(false));
                setupScanner = true;
		    }
		    else if ( (cppFileNodeClass == null ? (cppFileNodeClass = findClass("com.borland.jbuilder.node.CPPFileNode")) : cppFileNodeClass).isAssignableFrom(textClass))
            {
                document.setScanner(new CPPScanner());
                setupScanner = true;
            }
            else if ( (sqlFileNodeClass == null ? (sqlFileNodeClass = findClass("com.borland.jbuilder.node.SQLFileNode")) : sqlFileNodeClass).isAssignableFrom(textClass))
            {
                document.setScanner(new SQLScanner());
                setupScanner = true;
            }
		    else if ( (idlFileNodeClass == null ? (idlFileNodeClass = findClass("com.borland.jbuilder.node.IDLFileNode")) : idlFileNodeClass).isAssignableFrom(textClass))
		    {
                document.setScanner(new IDLCorbaScanner());
                setupScanner = true;
		    }
            else if ( (jspFileNodeClass == null ? (jspFileNodeClass = findClass("com.borland.jbuilder.node.JspFileNode")) : jspFileNodeClass).isAssignableFrom(textClass))
            {
                document.setStyleMap(new HTMLStyleMap());
                document.setScanner(new HTMLScanner(true));
                setupScanner = true;
            }
		    
            // Also, here's some edition specific support.
		    if (InsightSettings.edition > 1)
            {
                if ( (dtdFileNodeClass == null ? (dtdFileNodeClass = findClass("com.borland.primetime.node.xml.DtdFileNode")) : dtdFileNodeClass).isAssignableFrom(textClass))
                {
                    document.setStyleMap(new HTMLStyleMap());
                    document.setScanner(new ClipboardDtdScanner(this));
                    setupScanner = true;
                }
            }
		    if (InsightSettings.edition > 2)
            {
                if ( (javaScriptFileNodeClass == null ? (javaScriptFileNodeClass = findClass("com.borland.primetime.node.javascript.JavaScriptFileNode")) : javaScriptFileNodeClass).isAssignableFrom(textClass))
                {
                    document.setScanner(new JavaScanner(true));
                    setupScanner = true;
                }
            }
		    
		    // Default to text.
		    if (!setupScanner)
		    {
		        // TextFileNode is the fallback only when nothing above matched. With a null or
		        // unmatched textClass, the scanner and style map from the previous preview stay in
		        // place.
		        if ( (textFileNodeClass == null ? (textFileNodeClass = findClass("com.borland.primetime.node.TextFileNode")) : textFileNodeClass).isAssignableFrom(textClass))
	            {
		            document.setScanner(EditorDocument.DEFAULT_SCANNER);
	            }
		    }
		}
		
		// Assign the text.
		editor.setText(text);
		// Starts the view at the top of the clip.
		editor.setCaretPosition(0);
		
		// Calculate size.
		Dimension preferredSize = new Dimension(0, 0);
        Element rootElem = document.getDefaultRootElement();
        // Height sums the line heights of at most MAX_ROWS lines; width is the widest line.
        // Example: 20 lines of 16 px with a widest line of 300 px and a 16 px scroll bar give
        // height 256 and width 300 + 16 + 2 = 318. That is within MAX_WIDTH, so there is no
        // horizontal bar.
        int lineCount = rootElem.getElementCount();
        
        // Set the maximum height.
        try
        {
            // Calculate size.
            for (int i = 0; i < lineCount && i < MAX_ROWS; i++)
            {
                Element element = rootElem.getElement(i);
                Rectangle elementRectangle = editor.modelToView(element.getStartOffset());
                // The end offset points past the line break, so minus one measures to the line's
                // last character.
                Rectangle nextRectangle = editor.modelToView(element.getEndOffset() - 1);
                preferredSize.height += elementRectangle.height;
                preferredSize.width = (int) Math.max(preferredSize.width, nextRectangle.x + nextRectangle.width - elementRectangle.x);
            }

            // Get the vertical scroll bar width.
            Integer verticalScrollBarWidthObj = (Integer) UIManager.get("ScrollBar.width");
            // Falls back to 16 px when the look and feel defines no width; the same value is used
            // for the horizontal bar height.
            int verticalScrollBarWidth = verticalScrollBarWidthObj == null ? 16 : verticalScrollBarWidthObj.intValue();
            
            // Account for the width of the vertical scroll bar.
            if (lineCount > MAX_ROWS)
            {
                preferredSize.width += verticalScrollBarWidth;
            }
            
            // Account for the border of the editor.
            preferredSize.width += 2;
            
            // Account for the possibility of a horizontal scroll bar.
            if (preferredSize.width > MAX_WIDTH)
            {
                // Example: a 418 px width is clamped to 350 and the height grows by the scroll bar
                // width to fit the horizontal bar that is now always shown.
                preferredSize.width = MAX_WIDTH;
                preferredSize.height += verticalScrollBarWidth;
                scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
            else
            {
                scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            }
            
            // Set the preferred size of the container.
            container.setPreferredSize(preferredSize);
            container.setSize(preferredSize);
		}
		catch (Exception e)
		{
			// On failure the container keeps the size from the previous preview, because it is
			// assigned only after all measurements succeed.
			e.printStackTrace();
		}
	}
}
