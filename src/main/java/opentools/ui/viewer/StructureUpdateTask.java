package opentools.ui.viewer;

import javax.swing.text.Document;

import opentools.structure.JavaStructureEx;

/**
 * Brings a collapsed structure up to date with the document (run later,
 * after the viewer is activated).
 */
class StructureUpdateTask implements Runnable
{
    private final StructureSyncViewer viewer;
    private final JavaStructureEx structure;
    private final Document document;

    StructureUpdateTask(StructureSyncViewer viewer, JavaStructureEx structure, Document document)
    {
        this.viewer = viewer;
        this.structure = structure;
        this.document = document;
    }

    public void run()
    {
        structure.updateStructure(document);
    }
}
