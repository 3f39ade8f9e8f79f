package app.dialog.preview;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

/**
 * <b>Description:</b><br>
 * This is utility class is useful in most JFileChooser environments,
 * where user browses a number of image file types.
 * It can be extended to reflect new requirements like handling
 * new file types, specifying general file types, etc.
 *
 * <p><b>Usage:</b><br>
 * You can use predefined file filter for image files:
 * <pre>
 *    JFileChooser fc;
 *    fc = new JFileChooser();
 *    ...
 *    fc.addChoosableFileFilter(ImageFileFilter.IMAGE_FILTER);
 * </pre>
 *
 * @see javax.swing.filechooser.FileFilter
 */
public class ImageFileFilter extends FileFilter {

    // Class members ==========================================================

    /** Description to be displayed for image files. */
    public static final String DESCRIPTION = "Image file";


    /** File extensions to be listed for image files. */
    public static final String[] EXTENSIONS = new String[] { "jpeg", "jpg", "gif" };


    /**
     * Predefined file filter for image files.
     */
    public static final FileFilter IMAGE_FILTER =
                            new ImageFileFilter(DESCRIPTION, EXTENSIONS);


    // Fields =================================================================

    /** Available file extensions that should be listed by this filter. */
    private HashSet extensions = new HashSet();

    /** Description used by this filter. */
    private String description;


    // Constructors ===========================================================

    /**
     * Creates the image file filter with given description
     * and list of known extensions.
     *
     * @param description filter description to be used.
     *
     * @param extensions known extensions for this file filter.
     */
    public ImageFileFilter(String description, String[] extensions) {
        // Extensions must be added first, because buildDescription lists them. With the order
        // swapped, the "(*.ext ...)" part would be missing.
        this.addExtensions(extensions) ;
        this.buildDescription(description) ;
    }


    // Public methods =========================================================

    /**
     * This method is included from FileFilter implementation.
     * It checks the validity of the passed file object.
     *
     * @param f the file which go through checking procedure.
     *
     * @return true if f represents directory or has allowed extension.
     */
    public boolean accept(File f) {
        // Allow all direcotires
        if (f.isDirectory()) {
            // Directories always pass so the user can still navigate into them.
            return true ;
        }

        String fileExtension = getExtension(f) ;
        if (fileExtension != null) {
            // Matching ignores case because both sides are lowercased, so "PHOTO.JPG" matches
            // "jpg".
            return this.extensions.contains(fileExtension) ;
        }

        // File has no extension
        return false ;
    }


    /**
     * This method is included from FileFilter implementation.
     * It returns the informative description of this file filter.
     *
     * @return filter description.
     */
    public String getDescription() {
        return this.description ;
    }


    /**
     * Convenience method that returns a file extension
     * of file specified by f.
     * This method returns null if it cannot detect extension at all.
     *
     * @param f file which extension is extracted.
     *
     * @return file suffix (without '.') or null.
     */
    final protected static String getExtension(File f) {
        String ext = null ;
        String fileName = f.getName() ;
        int i = -1 ;

        // Only the last dot counts, so "a.tar.gif" gives "gif". A name with no dot gives null, and
        // a trailing dot gives an empty extension that matches none of the predefined ones.
        if ((i = fileName.lastIndexOf('.')) >= 0) {
            ext = fileName.substring(i + 1, fileName.length()).toLowerCase() ;
        }
        return ext ;
    }


    /**
     * Utility method used to add an extension to the existing extension set.
     *
     * @param extensions file extension set.
     */
    protected void addExtensions(String[] extensions) {
        if (extensions != null) {
            for (int i = 0; i < extensions.length; ++i) {
                // A null array is ignored, but a null element throws NullPointerException.
                // Duplicates and case variants collapse into one set entry.
                this.extensions.add(extensions[i].toLowerCase()) ;
            }
        }
    }


    /**
     * Helps to build the description of this filter
     * based on the file extension set.
     *
     * @param description the filter description.
     */
    protected void buildDescription(String description) {
        // With a null description, getDescription keeps returning null.
        if (description != null) {
            StringBuffer sb = new StringBuffer(description) ;

            if (!this.extensions.isEmpty()) {
                sb.append(" (") ;

                // HashSet order is not fixed, so the list may read "Image file (*.gif, *.jpeg,
                // *.jpg)" or in another order.
                Iterator it = this.extensions.iterator() ;

                while (it.hasNext()) {
                    sb.append("*.").append(it.next()) ;

                    if (it.hasNext()) {
                        sb.append(", ") ;
                    }
                }
                sb.append(")") ;
            }
            this.description = sb.toString() ;
        }
    }

}
