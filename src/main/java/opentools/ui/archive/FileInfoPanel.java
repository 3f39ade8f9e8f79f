/*
 * Status bar under the archive content showing the name, modification date and size of the current
 * entry in three equal label cells. ArchiveContentPanel calls showInfo after each read with the
 * byte count it got, or with a null URL to clear the bar.
 */
package opentools.ui.archive;

import app.state.ActionCollection;

import com.borland.primetime.node.UrlNode;
import com.borland.primetime.ui.LowBorder;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.GridLayout;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

class FileInfoPanel extends JPanel {
  private JLabel nameLabel;
  private JLabel dateLabel;
  private JLabel sizeLabel;
  private LowBorder border;
  private DateFormat dateFormat;
  private final ArchiveContentPanel owner;

  FileInfoPanel(ArchiveContentPanel owner)
  {
    int prevGuard = ArchiveContentPanel.guard;
    this.border = new LowBorder();
    this.nameLabel = new JLabel();
    this.dateLabel = new JLabel();
    this.sizeLabel = new JLabel();
    // Medium date style with short time style.
    this.dateFormat = DateFormat.getDateTimeInstance(2, 3);
    this.owner = owner;
    setLayout(new GridLayout(1, 3, 0, 0));
    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.nameLabel.setBorder(this.border);
    this.dateLabel.setBorder(this.border);
    this.sizeLabel.setBorder(this.border);
    add(this.nameLabel, null);
    add(this.dateLabel, null);
    add(this.sizeLabel, null);
    // A null URL never reaches owner, so this works before the owner's context is set.
    showInfo( (Url) null, 0);
    // ActionCollection.depth is incremented only when guard is non-zero.
    if(prevGuard != 0)
    {
      int _depth = ActionCollection.depth;
      _depth++;
      ActionCollection.depth = _depth;
    }
  }

  /**
   * Each call first resets all three labels to a single space. For a directory entry, the date
   * comes from the archive file itself and no size is shown. Example: a file entry Foo.class read
   * as 1234 bytes yields " Foo.class", its date and " 1234 bytes".
   */
  void showInfo(Url url, int size)
  {
    String EmptyStr = " ";
    nameLabel.setText(EmptyStr);
    dateLabel.setText(EmptyStr);
    sizeLabel.setText(EmptyStr);

    if(url != null)
    {
      boolean isDirectory = VFS.isDirectory(url);
      String name = url.getName();
      nameLabel.setText(EmptyStr + name);

      // Requires the owner's context node to be a UrlNode.
      Url archiveUrl = ((UrlNode)owner.getContext().getNode()).getUrl();
      url = isDirectory ? archiveUrl : url;
      long lastModified = VFS.getLastModified(url);
      // When getLastModified returns Long.MIN_VALUE, the date label stays blank.
      if(lastModified != 0x8000000000000000L)
        dateLabel.setText(" " + dateFormat.format(new Date(lastModified)));

      if( !isDirectory )
        sizeLabel.setText(" " + size + " bytes");
    }
  }

}
