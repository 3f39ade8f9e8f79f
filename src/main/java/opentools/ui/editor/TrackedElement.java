/*
 * A text Element that also reports revision counters, a change list and a dirty flag, read when
 * painting bars.
 */
package opentools.ui.editor;

import java.util.List;

import javax.swing.text.Element;

public interface TrackedElement extends Element {

    public int getRevision();
    public int getOldRevision();
    public int getNewRevision();

    public List getChanges();

    public boolean isDirty();
    public void setRevision( int callCount);

    public void setChanges(List changes);

}
