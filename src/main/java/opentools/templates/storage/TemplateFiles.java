/*
 * Maps a storage scope number to a template directory or file, and opens streams on it. Scope 1
 * resolves under the productivity folder of the install root and scope 2 under the user data
 * directory. Scopes 3 and 4 throw UnsupportedOperationException, and any other value leaves the
 * result null. Directory listings come back as iterators over File objects or over newly opened
 * input streams, filtered by name suffix.
 */
package opentools.templates.storage;

import com.borland.primetime.properties.PropertyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import opentools.productivity.InsightSettings;

public class TemplateFiles {
  public static boolean reversed;

  /**
   * Builds folder + "/" + filename + templatesSuffix. For example, scope 2 with filename "g1"
   * gives dataDir/g1 followed by the suffix. The file does not have to exist yet.
   */
  public static File resolveFile(int scope,String filename) throws FileNotFoundException {
    File file = null;
    switch (scope) {
      case 1:
        file = PropertyManager.getInstallRootUrl().
                   getRelativeUrl(TemplateTags.productivityFolder+"/"+filename+
                   TemplateTags.templatesSuffix).getFileObject(); //$NON-NLS-1$
        break;
      case 2:
        file = new File(InsightSettings.getDataDirectory()+"/"+filename+TemplateTags.templatesSuffix); //$NON-NLS-1$
        break;

      case 3:
      case 4:
        throw new UnsupportedOperationException("Storing templates for project is not implemented yet"); //$NON-NLS-1$
    }
    return file;
  }

  /**
   * Rejects a missing path or a plain file up front. Otherwise listFiles would return null and the
   * caller would silently get an empty iteration.
   */
  public static Iterator fileIterator(File baseDirectory,String suffix) {
    if (!baseDirectory.isDirectory()) {
      throw new IllegalArgumentException("Passed file is not a directory: "+baseDirectory.toString()); //$NON-NLS-1$
    }
    return new TemplateFileIterator(baseDirectory,suffix);
  }

  public static File resolveDirectory(int scope) {
    File resolvedFile = null;
    switch(scope) {
      case 1:
        resolvedFile = PropertyManager.getInstallRootUrl().
                           getRelativeUrl(TemplateTags.productivityFolder+"/").getFileObject(); //$NON-NLS-1$
        break;
      case 2:
        resolvedFile = new File(InsightSettings.getDataDirectory());
        break;
      case 3:
      case 4:
        throw new UnsupportedOperationException("Storing templates for project is not implemented yet"); //$NON-NLS-1$
    }
    return resolvedFile;
  }

  /**
   * Returns null instead of throwing when the resolved file does not exist, so callers must check
   * for null. The caller owns the returned stream and must close it.
   */
  public static InputStream openInputStream(int scope,String filename) throws FileNotFoundException {
    FileInputStream stream = null;
    File file = resolveFile(scope,filename);
    if (file.exists()) {
      stream = new FileInputStream(file);
    }
    return stream;
  }

  public static Iterator streamIterator(File baseDirectory,String suffix) {
    if (!baseDirectory.isDirectory()) {
      throw new IllegalArgumentException("Passed file is not a directory: "+baseDirectory.toString()); //$NON-NLS-1$
    }
    return new TemplateStreamIterator(baseDirectory,suffix);
  }

  /**
   * Creates the scope directory if it is absent, but only one level, since it uses mkdir. Returns
   * null if the path is still not a directory or if resolution throws; the exception is printed,
   * not rethrown.
   */
  public static Iterator listTemplates(int scope,String extension) {
    Iterator iterator = null;
    try {
      File dir = resolveDirectory(scope);
      if (!dir.exists()) {
        dir.mkdir();
      }
      if (dir.exists() && dir.isDirectory()) {
        iterator = streamIterator(dir,extension);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return iterator;
  }

  /**
   * Any existing file is deleted first, so the stream always starts writing into an empty file.
   * FileOutputStream throws FileNotFoundException if the parent directory does not exist.
   */
  public static OutputStream openOutputStream(int scope,String filename) throws FileNotFoundException {
    OutputStream stream = null;
    File file = resolveFile(scope,filename);
    if (file.exists()) {
      file.delete();
    }
    stream = new FileOutputStream(file);
    return stream;
  }

  public static void main(String[] args) {
    try {
      Iterator iterator = streamIterator(new File("E:\\Local\\AS\\sources\\opentools\\templates\\res\\"),".templates");
      boolean first = reversed;
      while (first || iterator.hasNext()) {
        first = false;
        ((InputStream)iterator.next()).close();
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
