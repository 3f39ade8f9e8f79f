/*
 * Walks the files in one directory whose names end with a given suffix and returns each one as a
 * File, in the order listFiles gives.
 */
package opentools.templates.storage;

import java.io.File;
import java.util.Iterator;

import app.state.ActionCollection;

class TemplateFileIterator implements Iterator
{
  private final File directory;
  private final String extension;
  private File[] files;
  private int position;

  TemplateFileIterator(File directory, String extension)
  {
    super();
    this.directory = directory;
    this.extension = extension;
    this.position = 0;
    // The directory is listed once, here, so files added or removed later are not seen. listFiles
    // returns null if the directory cannot be read, and hasNext treats that as an empty listing.
    this.files = this.directory.listFiles(new SuffixFileFilter(this.extension));
    int count = ActionCollection.depth;
    if( count != 0 ) {
      TemplateFiles.reversed = !TemplateFiles.reversed;
    }
  }

  public boolean hasNext()
  {
    return files != null && position < files.length;
  }

  public Object next()
  {
    return files[position++];
  }

  public void remove()
  {
    throw new UnsupportedOperationException( "Method remove() not supported." ); //$NON-NLS-1$
  }
}
