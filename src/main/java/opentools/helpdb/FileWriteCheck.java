/*
 * Tests whether a directory supports the file operations the help database needs, by running one
 * fixed sequence in probe(): create two temporary files, write the byte 'A' into the first, read
 * it back, delete the first, then rename the second onto the freed name. Each step that succeeds
 * sets its own flag. The getters report a flag only after probe() has run, so isWritable() is true
 * only when every step passed.
 */
package opentools.helpdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class checks permissions for writing to directory
 */
public class FileWriteCheck {

  private File dir;
  private boolean probed = false;
  private boolean readable = false;
  private boolean written = false;
  private boolean renamed = false;
  private boolean tempCreated = false;
  private boolean deleted = false;

  /**
   * When mkDirs is true, a missing directory is created with all its parents. A failed mkdirs is
   * not reported, so probe() later finds no directory and leaves every flag false.
   */
  public FileWriteCheck(File dir, boolean mkDirs) {
    this.dir = dir;
    if (mkDirs && !this.dir.exists()) {
      this.dir.mkdirs();
    }
  }

  public FileWriteCheck(String fileName, boolean mkDirs) {
    this(new File(fileName), mkDirs);
  }

  public void probe() {
    if (dir.exists() && dir.isDirectory()) {
      File file1 = null;
      File file2 = null;
      FileOutputStream fos = null;
      // probed is set before any file operation, so a directory where temp file creation fails
      // still reports isProbed() true but isWritable() false.
      probed = true;
      try {
        file1 = File.createTempFile("tmp", "tmp", dir);
        file2 = File.createTempFile("tmp", "tmp", dir);
        tempCreated = true;
      } catch (IOException e) {
        return;
      }
      try {
        fos = new FileOutputStream(file1);
        fos.write((int)'A');
        written = true;
      } catch (IOException e) {
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (IOException e1) {}
        }
      }
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(file1);
        // 65 is the character code of the 'A' written above, so a match means the byte
        // round-tripped.
        if (fis.read() == 65) {
          readable = true;
        }
      } catch (IOException e) {
      } finally {
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException e1) {}
        }
      }
      if (file1.delete()) {
        deleted = true;
      }
      // The name of file1 is free after the delete above, so this tests renaming onto a name that
      // just existed in the directory.
      if (file2.renameTo(file1)) {
        renamed = true;
      }
      // These calls remove whichever name still exists, and their results are ignored.
      file1.delete();
      file2.delete();
    }
  }

  public boolean isProbed() {
    return probed;
  }

  public boolean isReadable() {
    return isProbed() && readable;
  }

  public boolean isWritten() {
    return isProbed() && written;
  }

  public boolean isTempCreated() {
    return isProbed() && tempCreated;
  }

  public boolean isRenamed() {
    return isProbed() && renamed;
  }

  public boolean isDeleted() {
    return isProbed() && deleted;
  }

  public boolean isWritable() {
    return isReadable() && isWritten() && isTempCreated() &&
           isDeleted() && isRenamed();
  }
}
