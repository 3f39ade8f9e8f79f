package app.swing;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads an ImageIcon from a resource resolved relative to this class. When the resource is missing
 * it prints a message and returns null.
 */
public class ImageLoader
{
  // Lazily resolved class used to look up resources
  static Class stringClass;

  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers need
   * no try block.
   */
  static Class findClass (String name)
  {
    try
    {
      return Class.forName (name);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError (ex.getMessage ());
    }
  }
  public static ImageIcon loadIcon (String resource)
  {
    ImageIcon result = null;
    URL url = (stringClass == null ? stringClass =
      findClass ("app.swing.ImageLoader") : stringClass).getResource (resource);
    if (url == null)
    {
      System.err.println ("Can't load image from resource " + resource);
    }
    else
    {
      result = new javax.swing.ImageIcon (url);
    }
    
    return result;
  }
}
