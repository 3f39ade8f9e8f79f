package opentools.insight.help.ui;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import opentools.codegen.UrlLauncher;
import opentools.help.BackForwardStack;
import opentools.help.HelpDocs;
import opentools.help.HelpTopic2;
import opentools.insight.help.HelpInsight;
import opentools.ui.BorderlessScrollPane;

/**
 * A view component of the popup view for modeless Help. 
 */
public class HelpInsightComponent extends HelpInsightBase {

// ***************************************************************** Statics **** /
   
/*
 * Statics
 */
    
    private static boolean DEBUG = false;
    
// ********************************************************************* Data **** /
    
    /**
     * Text pane showing the Help content.
     */
    private JTextPane textPane = null;

    private JScrollPane scrollPane = null;
    
    /**
     * Support Forward|Back navigation - a stack is used
     */
    private BackForwardStack backForwardStack = null;

    /**
     * Flag set to <code>true</code> while a hyperlink event is being handled.
     */
    private boolean navigating = false;

// *********************************************************** Initialization **** /

/*
 * Initialization
 */
    
    /**
     * Creates a popup view component for modeless Help,
     */
    public HelpInsightComponent() {
        super();
        
        textPane = new JTextPane();
        scrollPane = new BorderlessScrollPane();
        backForwardStack = new BackForwardStack();

        scrollPane.setBorder(null);

        // Swing delivers hyperlink activation only for a non-editable pane, so links depend on
        // this setting.
        textPane.setEditable(false);
        // The HTML content type makes the document an HTMLDocument, which init casts to.
        textPane.setContentType("text/html; charset=UTF8");
        textPane.addHyperlinkListener(new HyperlinkHandler(this));
        textPane.addKeyListener(new HelpKeyAdapter(this));

        scrollPane.getViewport().add(textPane, null);
    }
    
    /**
     * These static entry points let the package-private handler classes reach private methods.
     */
    static void dispatchHyperlink(HelpInsightComponent component, HyperlinkEvent hyperlinkEvent) {
        component.handleHyperlink(hyperlinkEvent);
    }

    static void dispatchKey(HelpInsightComponent helpInsightComponent, KeyEvent keyEvent) {
        helpInsightComponent.onKeyPressed(keyEvent);
    }
    
    /**
     * Adds a key listener to the text pane.
     */
    public void addKeyListener(KeyListener keyListener) {
        textPane.addKeyListener(keyListener);
    }
    
// ****************************************************************** Query **** /
    
    /**
     * Checks whether the Back navigation stack holds entries.
     * 
     * @return <code>true</code> if navigation stack Back is non-empty,
     *         <code>false</code> otherwise.
     */
    public boolean isVisible() {     
        return !getBackForwardStack().isBackEmpty();                // Check navigation stack
    }

    /**
     * Checks whether the Forward navigation stack holds entries.
     * 
     * @return <code>true</code> if navigation stack Forward is non-empty,
     *         <code>false</code> otherwise.
     */
    public boolean isOpen() {
        return !getBackForwardStack().isForwardEmpty();
    }

    /**
     * [Interface] Clears the Back|Forward navigation history.
     */
    public void close() {
        getBackForwardStack().clear();
    }
    
    /**
     * @return <code>true</code> if the text pane is focusable.
     */
    public boolean isLoaded() {
        // Reflects the focusable flag that setVisible sets on the text pane.
        return textPane.isFocusable();
    }


// *************************************************************** Callbacks **** /

/*
 * Callbacks
 */
    
    /**
     * Dispatches a key event and hides the Help insight if ESCAPE has been pressed.
     * 
     * @param keyEvent    A key event to dispatch.
     */
    private void onKeyPressed(KeyEvent keyEvent) {
        // Other keys are left to any listeners added through addKeyListener.
        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
            ((HelpInsight) getDefaultInsight()).hideIfShown();                  // Hide Help insight on ESCAPE
    }

    /**
     * Returns a back forward stack.
     * @return <code>BackForwardStack</code> instance
     */
    private BackForwardStack getBackForwardStack() {
        return backForwardStack;
    }

    /**
     * [Interface]
     * @return The scroll pane holding the Help content.
     */
    public Component getComponent() {
        return scrollPane;
    }
    
    /**
     * [Interface] Navigates back to the previous topic.
     */
    public void reset() {
        if (isVisible()) {
            // Back entries may be topics or Urls. A Url is reopened through HelpDocs; any other
            // type is an illegal state.
            Object topic = getBackForwardStack().goBack(getResult());
            
            if (topic instanceof HelpTopic2)
                setResult((HelpTopic2) topic);
        
            else if (topic instanceof Url)
                setResult(HelpDocs.openUrl((Url) topic));
         
            else {
                final String message = "BackForwardStack Object";
                throw new IllegalStateException(message);
            }
            // init redraws the content and refreshes the Back and Forward buttons.
            init();
        }
    }
    
    /**
     * [Interface] Navigates forward to the next topic.
     */
    public void refresh() {
        if (isOpen()) {
            BackForwardStack stack = getBackForwardStack();
            Object topic = stack.goForward();
            // The topic being left is pushed so that Back can return to it.
            stack.push(getResult());
            
            if (topic instanceof HelpTopic2)
                setResult((HelpTopic2) topic);
                
            else if (topic instanceof Url)
                setResult(HelpDocs.openUrl((Url) topic)); 
         
            else {
                final String message = "BackForwardStack Object";
                throw new IllegalStateException(message);
            }
            init();
        }
    }
    
    /**
     * Open the hyperlink associated to the supplied hyperlink event within the viewer.
     * 
     * @param event    The event which triggered the hyperlink action.
     */
    private void followLink(HyperlinkEvent event) {
        // Only clicks act; ENTERED and EXITED events are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BusyCursor busycursor = new BusyCursor(null, null, textPane);   // Create busy cursor
              
            // The finally block below restores the cursor however this method exits.
            busycursor.showWaitCursor();                                    // Turn on WAIT cursor
              
            if (DEBUG) {                                                    // Trace
                System.err.println("fTextPane_hyperlinkUpdate");
                System.err.println(" ========================");
                System.err.println("Description: " + event.getDescription());
                System.err.println("URL: " + event.getURL());
            }
            Url url = null;
            
            // Any exception is printed and the current topic is kept.
            try {
                HelpTopic2 topic = getResult();                             // Get current node

                // Check the URL first
                if (event.getURL() != null) {
                    URL hyperLinkURL = event.getURL();

                    String protocol = hyperLinkURL.getProtocol();
                    String file = hyperLinkURL.getFile().replace(File.separatorChar, '/');
                    String anchor = hyperLinkURL.getRef();
                    
                    if (DEBUG) {
                        System.err.println("HyperlinkEvent URL: " + hyperLinkURL);
                        System.err.println(" ============================");
                        System.err.println("Protocol: " + protocol);
                        System.err.println("File: " + file);
                        System.err.println("Anchor: " + anchor);
                    }
                    
                    // Rewrites jar:file:<archive>!/<entry> into the zip form
                    // "[<archive>]/<entry>". For example, a file part of
                    // "file:/a/b.jar!/doc/x.html" gives "[/a/b.jar]/doc/x.html".
                    if ("jar".equals(protocol)) {
                        // Only archives on the local file system are handled
                        
                        if (file.startsWith("file:")) {
                            String entryName = file.substring("file:".length());
                            int offset = entryName.indexOf("!/");
                            
                            StringBuffer buffer = new StringBuffer();
                            // This needs a non-empty archive path before "!/". Otherwise url stays
                            // null and the link is ignored, as it is after an external launch.
                            if (offset > 0) {
                                buffer.append('[').append(entryName.substring(0, offset)).append("]/");
                                buffer.append(entryName.substring(offset + "!/".length()));
                                url = new Url("zip", "", buffer.toString(), anchor);
                            }
                        }
                    } else if ("file".equals(protocol))
                        url = new Url("file", "", file, anchor);
                    
                    else {
                        // Other protocols are opened externally
                        
                        UrlLauncher.openUrl(hyperLinkURL);
                    }
                } 
                
                // Check the Description of the event
                else if (event.getDescription() != null) {
                    // Used when the event carries no URL. A "#x" description resolves against the
                    // current topic; any other description resolves against the topic's parent
                    // folder.
                    String description = event.getDescription();
                    
                    // Anchor is used
                    
                    if (description.startsWith("#"))
                        url = topic.getUrl().getRelativeUrl(description);
                    
                    // Relative to the current topic
                    else {
                        Url parentUrl = topic.getUrl().getParent();
                        
                        if (DEBUG) {
                            System.err.println("Find Help by DESCRIPTION.");
                            System.err.println("=========================");
                            System.err.println("Parent URL: " + parentUrl);
                        }
                        url = parentUrl.getRelativeUrl(description);
                    }
                }

                // Got the URL - extract the result
                
                if (url != null) {
                    // A topic the navigator does not know comes back empty, not null, and starts
                    // the fallback lookups below.
                    HelpTopic2 result = getNavigator().getTopic(url);
                    
                    // If not currently registered attempt re-routing
                    
                    if (result.isEmpty()) {
                        // Cleared so that each fallback runs only while nothing has been found.
                        url = null;
                        
                        String description = event.getDescription();
                        JBProject project = getProject();
                        
                        // Attempt to correct file name if holding OS dependent file separator

                        if (description != null) {
                            // Platform separators become '/' and leading "../" are dropped, so
                            // "../../img/x.html" becomes "img/x.html".
                            String filteredFName = description.replace(File.separatorChar, '/');
                            
                            // Skip leading parent directory references
                            while (filteredFName.startsWith("../"))
                                filteredFName = filteredFName.substring("../".length());
                            
                            if (DEBUG) {
                                System.err.println("Find help in Project paths.");
                                System.err.println(" ==========================");
                                System.err.println("Description: " + filteredFName);
                            }
                            
                            if (project != null) {
                                Url[] paths = project.getPaths().getFullDocPath();
                                int offset = -1;
                                
                                // Tries the name against the project doc path, dropping one
                                // leading segment per miss: "a/b/c.html", then "b/c.html", then
                                // "c.html". A name without '/', or shorter than two characters,
                                // ends the loop.
                                while (url == null) {
                                    url = project.findPathUrl(paths, filteredFName);
                                        
                                    // Retry without the leading path segment
                                    if (url == null) {
                                        offset = filteredFName.indexOf('/');
                                        
                                        if (offset < 0 || filteredFName.length() < 2) 
                                            break;
                                        
                                        else
                                            filteredFName = filteredFName.substring(offset + 1);
                                    }
                                }
                            }
                            
                            if (url == null) {
                                // The anchor is split off only when '#' is not the first
                                // character, so "x.html#sec" gives file "x.html" and anchor "sec".
                                // The archive lookup is the last fallback.
                                int offset = filteredFName.lastIndexOf('#');
                                String anchor = null;

                                if (offset > 0) {
                                    anchor = filteredFName.substring(offset + 1);
                                    filteredFName = filteredFName.substring(0, offset);
                                }
                                
                                if (DEBUG) {
                                    System.err.println("Find help in HelpTree.");
                                    System.err.println(" =====================");
                                    System.err.println("File: " + filteredFName);
                                    System.err.println("Anchor: " + anchor);
                                }
                                url = HelpDocs.findArchiveUrl(filteredFName, anchor);
                            }
                        }

                        // If every lookup failed, result stays empty and the view does not change.
                        if (url != null)
                            result = getNavigator().getTopic(url);
                    }

                    // We've got the one.
                    
                    if (!result.isEmpty()) {
                        // url is non-null here, because a non-empty result only comes from a
                        // lookup whose url was found.
                        BackForwardStack backForwardStack = getBackForwardStack();
                        // The page being left goes on Back history before it is replaced.
                        backForwardStack.push(getResult());
                        
                        result.appendText(url.getName());
                            
                        setResult(result);                                                  // Retrieve result
                        init();                                                             // Initialize view
                    }
                }
            }
            
            catch (Exception e) {
                e.printStackTrace();
            }
           
            finally {
                busycursor.restoreCursors();                    // Restore opened cursors
            }
        } // if activated
    }
    
    public void removeKeyListener(KeyListener keyListener) {
        textPane.removeKeyListener(keyListener);
    }

    public void setVisible(boolean f) {
        // Only the text pane's focusability changes; nothing is shown or hidden.
        textPane.setFocusable(f);
    }
    
    /**
     * Initialize content of the Help UI component.
     */
    public void init() {
        HelpTopic2 result = getResult();
        
        // An empty topic is not drawn, so the pane keeps its previous content.
        if (result != null && !result.isEmpty()) {
            updateNavigation(result);                                           // Refresh navigation buttons enabled status
            
            HTMLDocument document = (HTMLDocument) textPane.getDocument();
            
            try {
                Url url = result.getUrl();
                String protocol = url.getProtocol();
                String filename = url.getFile().replace(File.separatorChar, '/');
                
                // Archive Urls hold the file as "[archive]/entry". Dropping the first character
                // and turning ']' into '!' gives the jar form, so "[/a/b.jar]/doc/x.html" becomes
                // the base "jar:file:/a/b.jar!/doc/x.html". The base lets relative links and
                // images in the page resolve.
                if ("zip".equals(protocol) || "jar".equals(protocol)) {     // Check for an archive protocol
                    StringBuffer buffer = new StringBuffer("file:");
                        
                    buffer.append(filename.substring(1).replace(']', '!'));
                    URL resolved = new URL("jar", "", buffer.toString());

                    document.setBase(resolved);
                    if (DEBUG)
                        System.err.println("Set base URL: " + resolved);
                }
                else
                    document.setBase(new URL(protocol, "", filename));

            } catch (Exception e) {
                // If the base cannot be built, the previous base stays and the text is still
                // shown.
                if (DEBUG)
                    e.printStackTrace();
            }
            
            StyleSheet styleSheet = document.getStyleSheet();
            
            try {
                // A failure here only loses the styling; the content is still set.
                URL url = HelpInsightComponent.class.getResource("/opentools/k/e/style.css");
                styleSheet.importStyleSheet(url);

            } catch (Exception e1) {
                if (DEBUG)
                    e1.printStackTrace();
            }

            String content = result.getText();

            // Filter out all META tags
            while (true) {
                // Removes each "<META" up to the next '>' and rescans from the start. The match is
                // case-sensitive, and an unclosed tag ends the loop with the rest of the text
                // kept.
                int offset = content.indexOf("<META");

                if (offset < 0)
                    break;
                int end = content.indexOf('>', offset + "<META".length());
            
                if (end < 0)
                    break;
                
                StringBuffer filteredContent = new StringBuffer();
                
                filteredContent.append(content.substring(0, offset));                      // Content before the META tag
                filteredContent.append(content.substring(end + 1));                        // Rest of the content
                content = filteredContent.toString();
            }
                
            textPane.setText(content);                                              // Set the content to the content pane
            // Keeps the pane from scrolling to the caret at the end of the new text.
            textPane.setCaretPosition(0);                                           // Reset caret
            
            // Reset the position of the scrollbar to the top position
            
            scrollPane.getViewport().setViewPosition(new Point(0, 0));              // Scroll to top
            
            Integer scrollbarWidth = (Integer)UIManager.get("ScrollBar.width");     // Calculate vertical scrollbar's width
            // 15 is used when the look and feel defines no ScrollBar.width.
            int vscrollWidth = (scrollbarWidth != null)? scrollbarWidth.intValue(): 15;
        
            // Recalculate the size of the text pane
            
            Dimension size = getSize();
            if (size != null) {
                try {
                    // The preferred height is read before the temporary resize below.
                    int totalHeight = textPane.getPreferredSize().height;               // Get the preferred size of the text pane
                                        
                    // Need to set the temporary size to calculate the view coordinates
                    
                    textPane.setSize(size.width - vscrollWidth, Integer.MAX_VALUE);     // Allowed width is the dimension WIDTH minus the VERTICAL SCROLLBAR
                    
                    // The end position lies one past the document length, so endOffset equals the
                    // length.
                    int endOffset = document.getEndPosition().getOffset() - 1;
                    
                    // At 5000 or more, measuring is skipped and the full configured height is
                    // kept, since fitHeight(Integer.MAX_VALUE) caps nothing.
                    if (endOffset < 5000) {                                             // Size limitation - 5000 chars
                        // modelToView returns null while the pane has no usable size; then no
                        // height is fitted.
                        if (textPane.modelToView(endOffset) != null) {                  // Retrieve view
                            if (DEBUG) {
                                System.err.println("HelpInsightComponent");
                                System.err.println("====================");
                                System.err.println("HEIGHT: " + totalHeight);
                            }
                            
                            HelpPanelHost panel = getNavigationPanel();         // Check hosted navigators
                            
                            // Add navigator panel height if locked state
                            
                            if (panel != null && panel.isLocked()) {
                                // A shown panel adds its height. For example, 200 of text, a
                                // 24-high panel and a 15-wide scrollbar fit to 239.
                                totalHeight += panel.getComponent().getHeight();

                                if (DEBUG) {
                                    System.err.println("HEIGHT + NavigationPanel.getHeight(): " + totalHeight);
                                }
                            }
                            // Fit Height, take the vertical scrollbarWidth into account
                            fitHeight(totalHeight + vscrollWidth);
                        }
                    }
                    
                    // Limited - set it the max heigth.
                    else
                        fitHeight(Integer.MAX_VALUE);
                }
                
                catch (Exception e) {
                    if (DEBUG)
                        e.printStackTrace();
                }
            }
            
            // Check for the anchor information
            
            String anchor = result.getUrl().getAnchor();
            
            // Scrolls to the first <a> whose NAME equals the Url anchor.
            if (anchor != null && anchor.length() > 0) {
                // pos stays -1 when no anchor matches. Both -1 and 0 leave the view at the top set
                // above.
                int pos = -1;
                HTMLDocument.Iterator iterator = document.getIterator(HTML.Tag.A);
                
                while (iterator.isValid()) {
                    AttributeSet set = iterator.getAttributes();
                    
                    if (set != null) {
                        if (set.containsAttribute(HTML.Attribute.NAME, anchor)) {
                            pos = iterator.getStartOffset();
                            break;
                        }
                    }
                    iterator.next();
                }
                
                // Scroll to the anchor if found
                
                if (pos > 0) {
                    try {
                        // Calculate a width to use here.
                        
                        int viewWidth = scrollPane.getViewport().getViewRect().width;
                            
                        // A viewport not yet laid out reports width 0, so the preferred width
                        // minus the scrollbar is used instead.
                        if (viewWidth <= 0 && size != null)             // Get the width for the text pane 
                            viewWidth = size.width - vscrollWidth;
                
                        if (viewWidth > 0) {
                            // The pane needs this width before modelToView gives positions that
                            // match the wrapped layout.
                            textPane.setSize(viewWidth, Integer.MAX_VALUE);

                            Rectangle rectangle = textPane.modelToView(pos);    // Get the view position
                    
                            if (rectangle != null) {
                                if (DEBUG) {
                                    System.err.println("Offset: " + pos);
                                    System.err.println("Position: " + rectangle.y);
                                }
                                // Scroll to the view position
                                scrollPane.getViewport().setViewPosition(new Point(0, rectangle.y));

                                if (DEBUG)
                                    System.err.println("Success.");
                            }           
                        }
                    }
                    
                    catch (BadLocationException e) {
                        if (DEBUG)
                            e.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * Mutex - handleHyperlink should NOT be re-entrant.
     * 
     * @param hyperlinkEvent
     */
    private synchronized void handleHyperlink(HyperlinkEvent hyperlinkEvent) {

        // synchronized alone does not stop a nested call on the same thread, because Java monitors
        // are reentrant. This flag drops any link event that arrives while one is being followed.
        if (navigating)
            return;
        
        try {
            navigating = true;
            followLink(hyperlinkEvent);
        } finally {
            navigating = false;                         // Reset flag to false
        }
    }
    
    /**
     * Update navigation caption and buttons with a given documentation description.
     *
     * @param topic
     */
    protected void updateNavigation(HelpTopic2 topic) {
        HelpPanelHost panel = getNavigationPanel();                     // Get a navigation panel
        
        if (panel != null) {
            // In mode 2 the panel is shown only while Back or Forward history exists; in other
            // modes visibility is left as it is.
            if (panel.getMode() == 2)                                   // Lock hosted navigation
                panel.setLocked(isVisible() || isOpen());
            
            // In HelpNavigationPanel these enable the Back and Forward buttons.
            panel.setBusy(isVisible());
            panel.setSearching(isOpen());              // Set navigation buttons enabled status
            
            if (topic != null && topic.getDescription() != null) {
                panel.setTitle(topic.getDescription());
            } else {
                // An empty title clears the caption left from the previous topic.
                panel.setTitle("");
            }
        }
    }
}
