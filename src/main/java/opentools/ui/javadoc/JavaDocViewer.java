/*
 * A node viewer that pairs a structure tree of the file's elements with a doc editing pane. Both
 * component factories and viewerActivated check the same configuration flag, and when it is off
 * the viewer shows a blank JPanel and has no structure. Selecting an element loads it into the
 * pane, and syncDocument writes pane edits back to the source, re-parses quickly and later pushes
 * the model's current element to the pane on the event thread. Activation records the caret as a
 * document Position and attaches the model. Deactivation saves, restores or moves the caret,
 * detaches the model and refocuses later. releaseViewer disposes all three parts.
 */
package opentools.ui.javadoc;

import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.Position;

import app.dialog.layout.ListenerRegistry;
import opentools.config.ReadOnlyConfig;
import opentools.javatree.StructurePanelFactory;
import opentools.javatree.StructureTreeController;
import opentools.javatree.StructureViewPanel;
import opentools.productivity.ProductivityActions;
import opentools.productivity.icons.Images;
import opentools.ui.editor.JavaFileNodeEx;

public class JavaDocViewer extends AbstractNodeViewer {
    protected StructureViewPanel structurePanel = null;
    protected StructureTreeController docModel = null;
    /**
     * The name of the element last loaded into the pane. After a re-parse the element is looked up
     * again by this name.
     */
    protected String elementName = null;
    /**
     * Created lazily by whichever of createStructureComponent, createViewerComponent or
     * viewerActivated runs first, so all three share one pane.
     */
    protected ViewCounters docPane = null;
    /**
     * Set during activation and read by KeyNavigationListener to ignore keys while the viewer is
     * inactive.
     */
    protected boolean active = false;
    /**
     * A Position rather than an int, so the saved caret offset follows insertions and removals
     * made while the viewer is active.
     */
    protected Position caretMark = null;
    /**
     * A single instance is kept so that register and unregister act on the same listener.
     */
    protected KeyListener keyListener = null;

    public JavaDocViewer(final Context context) {
        super(context);
        this.keyListener = new KeyNavigationListener(this);
    }

    protected void installKeyListener() {
        ListenerRegistry.register(this.keyListener);
    }

    /**
     * Returns null when the viewer is disabled in the configuration, so no structure view is
     * shown.
     */
    public JComponent createStructureComponent() {
        JComponent components;

        if (ProductivityActions.actionRegistry.isEnabled(
                new ReadOnlyConfig(JavaDocViewerFactory.VIEWER_NAME,
                        ReadOnlyConfig.thirdLabel))) {
            this.structurePanel = StructurePanelFactory.createPanel(
                    (JavaFileNodeEx) this.getContext().getNode(), this);
            this.docModel = this.structurePanel.getModel();

            final ActionGroup navigationGroup =
                    this.structurePanel.getNavigationGroup();

            if (docPane == null) {
                docPane = new ViewCounters(this);
            }

            docPane.setNavigationGroup(navigationGroup);
            this.installKeyListener();

            components = this.structurePanel;
        }
        else {
            components = null;
        }

        return components;
    }

    public JComponent createViewerComponent() {
        JComponent component;

        if (ProductivityActions.actionRegistry.isEnabled(
                new ReadOnlyConfig(JavaDocViewerFactory.VIEWER_NAME,
                        ReadOnlyConfig.thirdLabel))) {
            if (docPane == null) {
                docPane = new ViewCounters(this);
            }

            component = docPane;
        }
        else {
            component = new JPanel();
        }

        return component;
    }

    public FileNode getFileNode() {
        return (FileNode) getContext().getNode();
    }

    public ViewCounters getDocPane() {
        return docPane;
    }

    public StructureTreeController getDocModel() {
        return docModel;
    }

    public String getViewerDescription() {
        return "Visual Java Doc editor";
    }

    public Icon getViewerIcon() {
        return Images.javaDocViewerIcon;
    }

    public String getViewerTitle() {
        return JavaDocViewerFactory.VIEWER_NAME;
    }

    protected boolean shouldRestoreCaret(final boolean docChanged) {
        // only restore the caret if the document was not changed
        return !docChanged;
    }

    /**
     * Requires docPane to exist; selecting an element before any pane is created would fail.
     */
    public void selectElement(final JavaStructureElement element) {
        this.elementName = element.name;
        docPane.loadElement(this.docModel, element);
    }

    public void showElement(final JavaStructureElement element) {
        selectElement(element);
    }

    /**
     * Clearing the inherited viewerComponent and structureComponent fields after disposal keeps
     * the base viewer from handing out released components.
     */
    public void releaseViewer() {
        super.releaseViewer();

        if (docPane != null) {
            docPane.release();
            docPane = null;
            viewerComponent = null;
        }

        if (structurePanel != null) {
            structurePanel.dispose();
            structurePanel = null;
            structureComponent = null;
        }

        if (docModel != null) {
            docModel.dispose();
            docModel = null;
        }

        elementName = null;

        this.removeKeyListener();
    }

    protected void removeKeyListener() {
        ListenerRegistry.unregister(this.keyListener);
    }

    /**
     * Does nothing unless an element is loaded and the pane reports changes. The element is found
     * again by name, the edits are saved through the model, and the structure is re-parsed
     * quickly. The current element is then pushed to the pane after pending events.
     */
    public void syncDocument() {
        if (elementName != null) {
            if (docPane.isModified()) {
                final JavaStructureElement element = docModel.findElement(elementName);

                docPane.saveElement(docModel, element, elementName);
                docModel.getStructure().updateStructureQuickly(docModel.getDocument());

                SwingUtilities.invokeLater(new UpdateStructureRunnable(this));
            }
        }
    }

    public void refresh() {
        syncDocument();
        docPane.refresh();
    }

    /**
     * Saves first so pending edits are not lost. It then prefers the freshly parsed element with
     * the same name and falls back to the passed one if the lookup fails.
     */
    public void refreshElement(final JavaStructureElement element) {
        syncDocument();
        final JavaStructureElement fresh = docModel.findElement(element.name);
        selectElement(fresh != null ? fresh : element);
    }

    protected void recreateStructure() {
        StructurePanelFactory.bindStructure(this, this.structurePanel);
        this.docModel = this.structurePanel.getModel();
    }

    /**
     * Marks the viewer active whatever the argument, and rebinds the structure panel on each
     * activation when the feature is enabled.
     */
    public void viewerActivated(final boolean isActive) {
        active = true;

        if (ProductivityActions.actionRegistry.isEnabled(
                new ReadOnlyConfig(JavaDocViewerFactory.VIEWER_NAME,
                        ReadOnlyConfig.thirdLabel))) {
            this.recreateStructure();

            if (docPane == null) {
                docPane = new ViewCounters(this);
            }
        }

        if (docPane != null) {
            final EditorPane editor = docPane.getEditor();
            final Document document = editor.getDocument();

            try {
                // On failure the mark stays null, and deactivation then leaves the caret alone.
                caretMark = document.createPosition(editor.getCaretPosition());
            }
            catch (final Exception e) {
                e.printStackTrace();
                caretMark = null;
            }

            docPane.activate();
            this.installKeyListener();
            // Attached while active and detached again in viewerDeactivating; selection is
            // suppressed while the viewer is active.
            docModel.setAttached(true);
            docModel.setSuppressSelection(true);
        }
    }

    public void viewerDeactivating() throws VetoException {
        if (docPane != null) {
            // Read before syncDocument saves the edits, so it reflects the changes made while the
            // viewer was active.
            final boolean docChanged = docPane.isModified();

            syncDocument();

            if (caretMark != null) {
                if (shouldRestoreCaret(docChanged)) {
                    /*
                     * Unless the document has changed, return to the
                     * caret position saved when the viewer was activated.
                     */
                    final int offset = caretMark.getOffset();

                    docPane.getEditor().setCaretPosition(offset);
                }
                else if (elementName != null) {
                    /*
                     * Otherwise, go to the edited element.
                     */
                    final JavaStructureElement element =
                            docModel.findElement(elementName);

                    // If the edited element cannot be found again, the caret stays where it is.
                    if (element != null) {
                        try {
                            docPane.getEditor().setCaretPosition(element.offset);
                        }
                        catch (final IllegalArgumentException e) {
                            // offset outside the document
                        }
                    }
                }
            }

            docModel.setAttached(false);

            // Focus is restored on a later event cycle, after the deactivation has finished.
            SwingUtilities.invokeLater(new RefocusRunnable(this));

            docPane.deactivate();
            active = false;
        }
    }
}
