/*
 * Defines a Metal theme that reads its fonts from system properties, falling back to plain Dialog
 * fonts, and caches each font on first request. Control, menu and window-title text share one
 * cached font. initialize records a theme name for later comparison, preferring the settings value
 * over the manager's name.
 */
package opentools.theme;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

import opentools.declare.OffsetMapper;

public class SteelTheme extends DefaultMetalTheme
{
  /**
   * Returned by getName and used by ThemeManager as the lookup key for this theme.
   */
  public static String steelName = "Plain Steel";
  private FontUIResource controlFont;
  /**
   * Set only by the two loaders below.
   */
  private static String currentName = null;
  private FontUIResource subFont;
  private FontUIResource systemFont;
  private FontUIResource userFont;

  /**
   * Stores the manager's current theme name.
   */
  private static void loadCurrentName()
  {
    currentName = ThemeManager.getCurrentThemeName();
    OffsetMapper.initReflection();
  }

  /**
   * Stores the theme name from the settings.
   */
  private static void loadDefaultName()
  {
    currentName = ThemeManager.currentName();
    OffsetMapper.initReflection();
  }

  public FontUIResource getControlTextFont()
  {
    if (controlFont == null)
    {
      try
      {
        // Font.getFont looks up the named system property as a font spec and returns the Dialog
        // 11-point default when the property is absent.
        controlFont = new FontUIResource(Font.getFont("swing.plaf.metal.controlFont",
          new Font("Dialog", Font.PLAIN, 11)));
      }
      catch (Exception e)
      {
        controlFont = new FontUIResource("Dialog", Font.PLAIN, 11);
      }
    }
    return controlFont;
  }

  public FontUIResource getMenuTextFont()
  {
    // This shares controlFont with getControlTextFont, so whichever is called first fills the
    // cache for both.
    if (controlFont == null)
    {
      try
      {
        controlFont = new FontUIResource(Font.getFont("swing.plaf.metal.controlFont",
          new Font("Dialog", Font.PLAIN, 11)));
      }
      catch (Exception e)
      {
        controlFont = new FontUIResource("Dialog", Font.PLAIN, 11);
      }
    }
    return controlFont;
  }

  public String getName()
  {
    return steelName;
  }

  public FontUIResource getSubTextFont()
  {
    if (subFont == null)
    {
      try
      {
        subFont = new FontUIResource(Font.getFont("swing.plaf.metal.smallFont",
          new Font("Dialog", Font.PLAIN, 10)));
      }
      catch (Exception e)
      {
        subFont = new FontUIResource("Dialog", Font.PLAIN, 10);
      }
    }
    return subFont;
  }

  public FontUIResource getSystemTextFont()
  {
    if (systemFont == null)
    {
      try
      {
        systemFont = new FontUIResource(Font.getFont("swing.plaf.metal.systemFont",
          new Font("Dialog", Font.PLAIN, 11)));
      }
      catch (Exception e)
      {
        systemFont = new FontUIResource("Dialog", Font.PLAIN, 11);
      }
    }
    return systemFont;
  }

  public FontUIResource getUserTextFont()
  {
    if (userFont == null)
    {
      try
      {
        userFont = new FontUIResource(Font.getFont("swing.plaf.metal.userFont",
          new Font("Dialog", Font.PLAIN, 11)));
      }
      catch (Exception e)
      {
        userFont = new FontUIResource("Dialog", Font.PLAIN, 11);
      }
    }
    return userFont;
  }

  public FontUIResource getWindowTitleFont()
  {
    // This also reuses controlFont, so window titles always match control text.
    if (controlFont == null)
    {
      try
      {
        controlFont = new FontUIResource(Font.getFont("swing.plaf.metal.controlFont",
          new Font("Dialog", Font.PLAIN, 11)));
      }
      catch (Exception e)
      {
        controlFont = new FontUIResource("Dialog", Font.PLAIN, 11);
      }
    }
    return controlFont;
  }

  /**
   * Called from ThemeManager's static initializer. If the settings give a non-null theme name,
   * that name is stored and true is returned. Otherwise the manager's current name is stored and
   * false is returned.
   */
  public static boolean initialize()
  {
    if (ThemeManager.currentName() != null)
    {
      loadDefaultName();
      return true;
    }
    else
    {
      loadCurrentName();
      return false;
    }
  }

}
