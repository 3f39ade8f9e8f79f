package opentools.insight.help.ui;

import opentools.help.HelpTopic2;
import opentools.help.TopicManager;

import com.borland.jbuilder.node.JBProject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyListener;

/**
 * Viewer used by HelpPopup. HelpPopup sets the preferred size and result before calling init, and
 * closes the viewer whenever the popup hides.
 */
public interface HelpViewer2
{
	String EMPTY            = "";
	int MAX_LENGTH          = 15;
	String CONTENT_TYPE     = "text/html; charset=UTF8";
	String PARENT_PATH      = "../";
	String FILE_PROTOCOL    = "file";
	String JAR_PROTOCOL     = "jar";
	String ZIP_PROTOCOL     = "zip";
	String STYLE_SHEET_PATH = "/opentools/k/e/style.css";
	/**
	 * Separates the archive location from the entry path in jar URLs, as in
	 * jar:file:/a.jar!/b.html.
	 */
	String JAR_SEPARATOR    = "!/";
	String FILE_URL_PREFIX  = "file:";

	/**
	 * Sets listener to watch for preferred size changes
	 * @param listener {@link AdjustSizeListener}
	 */
	void setTopic(AdjustSizeListener listener);

	/**
	 * Attach a key state listener to the viewer component
	 */
	void addKeyListener(KeyListener listener);

    /**
     * Returns the current visibility state of the viewer
     */
    boolean isVisible();

    /**
     * Returns the viewer's open state
     */
    boolean isOpen();

    /**
     * Closes the viewer screen
     */
    void close();

	/**
	 * Returns the component portion of this viewer instance
	 */
	Component getComponent();

	/**
	 * Returns the current help topic result
	 */
	HelpTopic2 getResult();

	/**
	 * Clears the viewing screen
	 */
	void reset();

	/**
	 * Refreshes the viewer
	 */
	void refresh();

	/**
	 * Indicates if the viewer is loaded
	 */
	boolean isLoaded();

	void selectTopic(AdjustSizeListener listener);

	/**
	 * Detaches the provided key listener from the viewer component
	 */
	void removeKeyListener(KeyListener listener);

	/**
	 * Changes the visible state of the viewer
	 */
	void setVisible(boolean visible);

	/**
	 * Changes the displayed help topic
	 */
	void setResult(HelpTopic2 result);

	/**
	 * Attach the provided topic manager (source of topics)
	 * @param context {@link opentools.help.TopicManager}
	 */
	void setContext(TopicManager context);

	/**
	 * Attach the current project to the viewer context
	 *
	 * @param project {@link JBProject}
	 */
	void setProject(JBProject project);

	/**
	 * Sets the provided panel host as the toolbar container
	 *
	 * @param toolbar {@link HelpPanelHost}
	 */
	void setToolbar(HelpPanelHost toolbar);

	/**
	 * Provides the viewer with a preferred viewing size
	 *
	 * @param size The required size
	 */
	void setPreferredSize(Dimension size);

	/**
	 * Initializes the viewer content
	 */
	void init();
}
