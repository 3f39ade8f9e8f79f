package opentools.j;

/**
 * A file node that names the editor kit of its files.
 */
public interface EditorKitProvider {
    public Class getEditorKitClass();
}
