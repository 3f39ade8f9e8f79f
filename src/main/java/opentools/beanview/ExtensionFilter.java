/*
 * File-chooser filter that accepts URLs by file-name suffix and lists its patterns in its
 * description.
 */
package opentools.beanview;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlFilter;

class ExtensionFilter implements UrlFilter {
    
  protected String description;
  protected String[] extensions;
  
  /**
   * Builds the description from the label and the patterns; "JPEG Images" with {"jpg", "jpeg"}
   * gives "JPEG Images (*.jpg, *.jpeg)".
   */
  public ExtensionFilter(String description, String[] extensions) {
    this.extensions = extensions;
    
    StringBuffer buffer = new StringBuffer(description);
    buffer.append(" (");

    for (int i = 0; i < this.extensions.length; i++) {
      if (i > 0) {
        buffer.append(", ");
      }
      
      buffer.append("*.");
      buffer.append(this.extensions[i]);
    }
    
    buffer.append(")");
    this.description = buffer.toString();
  }
        
  public ExtensionFilter(String description, String extension) {
    this(description, new String[] { extension });
  }
    
  public String getDescription() {
    return description;
  }
    
  /**
   * Accepts as soon as one entry matches. A "*" entry accepts every URL, and every other entry is
   * a case-sensitive endsWith test on getFile().
   */
  public boolean accept(Url url) {
    boolean result = false;
    for (int i = 0; !result && i < extensions.length; i++) {
      String extension = extensions[i];
            
      if ("*".equals(extension)) {
        result = true;
      } else {
        result = url.getFile().endsWith(extension);
      }      
    }
    
    return result;
  }
}
