/*
 * Accepts only the files whose name ends with a fixed, case-sensitive suffix, so File.listFiles
 * returns just the matching entries.
 */
package opentools.templates.storage;

import java.io.File;
import java.io.FileFilter;

class SuffixFileFilter implements FileFilter
{
  protected String suffix = null;

  SuffixFileFilter(String suffix)
  {   
    this.suffix = suffix;
  }

  public boolean accept(File fileObject)
  {       
    return fileObject.getName().endsWith(suffix);
  }
}
