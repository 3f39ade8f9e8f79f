/*
 * Walks the same suffix-filtered directory listing as the File iterator, but next opens a
 * FileInputStream on each matched file. The caller must close every stream it receives.
 */
package opentools.templates.storage;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;

import app.state.ActionCollection;

class TemplateStreamIterator implements Iterator
{
  private final File directory;
  private final String extension;
  private File[] files;
  private int position;

  TemplateStreamIterator(File directory, String extension)
  {
    super();
    this.directory = directory;
    this.extension = extension;
    this.position = 0;
    this.files = this.directory.listFiles(new SuffixFileFilter(this.extension));
    if( TemplateFiles.reversed ) {
      int depth = ActionCollection.depth;
      ActionCollection.depth = depth+1;
    }
  }

  public boolean hasNext()
  {
    return files != null && position < files.length;
  }

  /**
   * If a file cannot be opened, for example because it was deleted after listing or is unreadable,
   * the error is printed and null is returned. The position still advances, so iteration carries
   * on with the next file.
   */
  public Object next()
  {
    try
    {
      return new FileInputStream( files[position++] );
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
    return null;
  }

  public void remove()
  {
    throw new UnsupportedOperationException( "Method remove() not supported." ); //$NON-NLS-1$
  }
}
