/*
 * Declares an edit lifecycle: begin, validity and in-progress checks, commit.
 */
package opentools.templates;

public interface EditState {

    public void begin();
    public boolean isValid();
    public boolean isEditing();
    public void commit();
}
