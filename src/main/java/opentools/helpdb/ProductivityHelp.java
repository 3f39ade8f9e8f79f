/*
 * Installs, checks and removes the productivity help set in the help database under
 * HelpDocs.getDocRoot(), with file names derived from PRODUCT_NAME, such as productivity_docs.jar.
 * unpackDocs extracts the TOC and URL data from the jar and checks disk space with a temporary
 * file of their combined size. It then has DbInitializer build the index. removeHelp runs the same
 * space check against the installed files, then merges the default database into one named
 * tmp_jbuilder through a LocaleKeyFilter for the jar label. The version and presence queries open
 * the default database, ask HelpDbMerger, and close it.
 */
package opentools.helpdb;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import opentools.help.HelpDocs;
import opentools.helpdb.ops.DbInitializer;

/**
 * This class contains special Help dependent methods
 */
public class ProductivityHelp implements TreeTypes, HelpConstants {

  public static final String BOOKS_FILE = "jbuilder.books";
  public static final String TMP_DIR = "tmp_jbuilder";

  /**
   * A pipe-separated record written by install: display name, product name, .bfl file, docs jar,
   * three flag letters and a character encoding.
   */
  private static final String SETUP_INFO;

  public static final String PRODUCT_NAME = "productivity";

  static {
    StringBuffer sb = new StringBuffer();
    sb.append("Productivity!").append('|');
    sb.append(PRODUCT_NAME).append('|');
    sb.append(PRODUCT_NAME).append(".bfl").append('|');
    sb.append(PRODUCT_NAME).append("_docs.jar").append('|');
    sb.append("t|f|f|");
    sb.append("iso-8859-1");
    SETUP_INFO = sb.toString();
  }

  /**
   * These print streams write into small in-memory buffers. install swaps them in so that console
   * output from writeCheckedFile is discarded.
   */
  private static PrintStream quietErr = new PrintStream(new ByteArrayOutputStream(1), true);
  private static PrintStream quietOut = new PrintStream(new ByteArrayOutputStream(1), true);

  /**
   * Normalizes the doc root to '/' separators with a trailing '/', then writes SETUP_INFO into
   * jbuilder.books through HelpDbMerger. Console output is muted during the write and restored
   * afterwards.
   */
  public static void install() {
    String rootDir = HelpDocs.getDocRoot();
    rootDir = rootDir.replace(File.separatorChar, '/');
    if (rootDir.charAt(rootDir.length() - 1) != '/') {
      StringBuffer stringBuffer = new StringBuffer(rootDir);
      stringBuffer.append('/');
      rootDir = stringBuffer.toString();
    }
    PrintStream out = System.out;
    PrintStream err = System.err;
    System.setOut(quietOut);
    System.setErr(quietErr);
    HelpDbMerger.writeCheckedFile(rootDir, BOOKS_FILE, SETUP_INFO);
    System.setOut(out);
    System.setErr(err);
  }

  /**
   * Creates the doc root if it is missing, then returns true only if FileWriteCheck completed
   * every probe step there.
   */
  public static boolean canWriteHelp() {
    String rootDir = HelpDocs.getDocRoot();
    FileWriteCheck fileWriteCheck = new FileWriteCheck(rootDir, true);
    fileWriteCheck.probe();
    return fileWriteCheck.isWritable();
  }

  private static void closeQuietly(OutputStream os) {
    try {
      if (os != null)
        os.close();
    } catch (IOException e) {}
  }

  private static void closeQuietly(InputStream is) {
    try {
      if (is != null)
        is.close();
    } catch (IOException e) {}
  }

  public static void unpackDocs() {
    String docRoot = HelpDocs.getDocRoot();
    File jar = new File(docRoot, toProductFileName("_docs.jar"));
    String tocFileName = toProductFileName("_toc.dat");
    String urlFileName = toProductFileName("_url.dat");
    String tmpFileName = toProductFileName("_tmp.dat");
    // With no jar, nothing is extracted, but the cleanup below still runs.
    if (jar.exists()) {
      try {
        JarFile jarFile = new JarFile(jar);
        extractEntry(jarFile, tocFileName);
        extractEntry(jarFile, urlFileName);
        jarFile.close();

        // The space check reserves the combined size of both extracted files; for example, 300000
        // + 200000 bytes gives a 500000-byte file and a 500 Kb message. If setLength or the later
        // delete fails, the index is not built.
        long wantedSize = new File(docRoot, tocFileName).length() +
                          new File(docRoot, urlFileName).length();
        File tmpFile = new File(docRoot, tmpFileName);
        RandomAccessFile tmp = null;
        boolean enoughPlace = false;
        try {
          tmp = new RandomAccessFile(tmpFile, "rw");
          tmp.setLength(wantedSize);
          enoughPlace = true;
        } catch (IOException e) {
          System.err.println(e.getMessage());
          System.err.println("For append Help need at least " + wantedSize / 1000 +
                             "Kb of free space");
        } finally {
          if (tmp != null) {
            try {
              tmp.close();
              if (!tmpFile.delete())
                enoughPlace = false;
            } catch (IOException e) {}
          }
        }
        if (enoughPlace) {
          DbInitializer.buildIndex(PRODUCT_NAME);
        }
      } catch (Exception e) {
        System.err.println(e.getMessage());
      }
    }
    // The extracted and temporary files are removed in every case, including after a failure. A
    // file that cannot be deleted now is scheduled for deletion when the JVM exits.
    deleteFile(docRoot, tocFileName);
    deleteFile(docRoot, urlFileName);
    deleteFile(docRoot, tmpFileName);
  }

  protected static void deleteFile(String dir, String fileName) {
    File f = new File(dir, fileName);
    if (f.exists() && !f.delete())
      f.deleteOnExit();
  }

  /**
   * Copies the named jar entry to the doc root in 256-byte chunks. With changeCount at zero, the
   * loop ends when read returns -1. A missing entry writes nothing.
   */
  protected static void extractEntry(JarFile jarFile, String fileName)
  throws IOException {
    int i = HelpDatabase.changeCount;
    JarEntry jE = jarFile.getJarEntry(fileName);
    if (jE != null) {
      InputStream is = null;
      OutputStream os = null;
      byte b[] = new byte[256];
      try {
        is = jarFile.getInputStream(jE);
        File outFile = new File(HelpDocs.getDocRoot(), fileName);
        os = new BufferedOutputStream(new FileOutputStream(outFile));
        int size;
        do {
          if ((size = is.read(b)) < 0 && i == 0) break;
          os.write(b, 0, size);
        } while (i == 0);
      } finally {
        closeQuietly(os);
        closeQuietly(is);
      }
    }
  }

  /**
   * Returns -1 when the lookup throws. closeAll runs either way, because the exception is
   * swallowed.
   */
  public static float getInstalledVersion() {
    float result = -1f;
    HelpDatabase hDb = new HelpDatabase();
    hDb.openAll();
    try {
      result = HelpDbMerger.lookupVersion(hDb, PRODUCT_NAME + "_docs.jar", "version");
    } catch (Exception e) {}
    hDb.closeAll();
    return result;
  }

  public static float getJarVersion() {
    return HelpDbMerger.readManifestVersion(new File(HelpDocs.getDocRoot(), PRODUCT_NAME + "_docs.jar"), "Help-Version");
  }

  private static String toProductFileName(String specificSuffix) {
    StringBuffer sb = new StringBuffer(PRODUCT_NAME);
    sb.append(specificSuffix);
    return sb.toString();
  }

  public static boolean hasInstalledDocs() {
    boolean result = false;
    HelpDatabase hDb = new HelpDatabase();
    hDb.openAll();
    try {
      result = HelpDbMerger.hasKey(hDb, PRODUCT_NAME + "_docs.jar");
    } catch (Exception e) {
      e.printStackTrace();
    }
    hDb.closeAll();
    return result;
  }

  public static boolean isJarPresent() {
    String rootDir = HelpDocs.getDocRoot();
    return new File(rootDir, PRODUCT_NAME + "_docs.jar").exists();
  }

  /**
   * Runs the same free-space check as unpackDocs, sized from the installed TOC and URL files.
   */
  public static final boolean removeHelp() {
    HelpDatabase fromDb = new HelpDatabase();
    String rootDir = fromDb.getBasePath();
    String tmpFileName = toProductFileName("_tmp.dat");
    File tmpFile = new File(rootDir, tmpFileName);
    long wantedSize = fromDb.getTypeFile(TOC_TYPE).length() +
                      fromDb.getTypeFile(URL_TYPE).length();
    RandomAccessFile tmp = null;
    boolean enoughPlace = false;
    try {
      tmp = new RandomAccessFile(tmpFile, "rw");
      tmp.setLength(wantedSize);
      enoughPlace = true;
    } catch (IOException e) {
      System.err.println(e.getMessage());
      System.err.println("For remove Productivity Help need at least " + wantedSize / 1000 +
                         " Kb of free space");
    } finally {
      if (tmp != null) {
        try {
          tmp.close();
          if (!tmpFile.delete())
            enoughPlace = false;
        } catch (IOException e) {}
      }
    }
    boolean result = false;
    if (enoughPlace) {
      try {
        fromDb.openAll();
        String jarLabel = PRODUCT_NAME + "_docs.jar";
        LocaleKeyFilter keyFilter = new LocaleKeyFilter(jarLabel, fromDb);
        // TMP_DIR serves as the database name in the same root, so the target files are named like
        // tmp_jbuilder_toc.dat. The target is created before the merge, and result turns true only
        // if mergeDatabase returns without an exception.
        HelpDatabase toDb = new HelpDatabase(TMP_DIR);
        toDb.createAll();
        boolean removeMode = false;
        HelpDbMerger.mergeDatabase(fromDb, toDb, keyFilter, removeMode);
        result = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    deleteFile(rootDir, tmpFileName);
    return result;
  }
}
