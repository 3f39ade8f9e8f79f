/*
 * Subclasses the steel theme to use a fixed Tahoma family at 11 points, or 10 points for sub-text.
 * Each font is built and cached on first request, and the parent's font is used if construction
 * throws. Control, menu and window-title text share one cached font, and a distinct name lets the
 * theme manager register it as a separate theme.
 */
package opentools.theme;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

/**
 * steel theme using tahoma font
 */
public class TahomaSteelTheme extends SteelTheme
{
  public static String tahomaName = "Plain Steel (W2K)";
  private FontUIResource tahomaFont;
  private FontUIResource tahomaSubFont;
  private FontUIResource tahomaSystemFont;
  private FontUIResource tahomaUserFont;

  public TahomaSteelTheme()
  {
  }

  public FontUIResource getControlTextFont()
  {
    if (tahomaFont == null)
    {
      try
      {
        // Once set, this value is also returned by getMenuTextFont and getWindowTitleFont, since
        // all three check the same field.
        tahomaFont = new FontUIResource("Tahoma", Font.PLAIN, 11);
      }
      catch (Exception e)
      {
        // On failure, the parent's control font is cached here instead, so later calls do not
        // retry.
        tahomaFont = super.getControlTextFont();
      }
    }
    return tahomaFont;
  }

  /**
   * Whichever of the three shared getters runs first decides the fallback source, which is the
   * parent's matching getter.
   */
  public FontUIResource getMenuTextFont()
  {
    if (tahomaFont == null)
    {
      try
      {
        tahomaFont = new FontUIResource("Tahoma", Font.PLAIN, 11);
      }
      catch (Exception e)
      {
        tahomaFont = super.getMenuTextFont();
      }
    }
    return tahomaFont;
  }

  public String getName()
  {
    return tahomaName;
  }

  public FontUIResource getSubTextFont()
  {
    if (tahomaSubFont == null)
    {
      try
      {
        tahomaSubFont = new FontUIResource("Tahoma", Font.PLAIN, 10);
      }
      catch (Exception e)
      {
        tahomaSubFont = super.getSubTextFont();
      }
    }
    return tahomaSubFont;
  }

  public FontUIResource getSystemTextFont()
  {
    if (tahomaSystemFont == null)
    {
      try
      {
        tahomaSystemFont = new FontUIResource("Tahoma", Font.PLAIN, 11);
      }
      catch (Exception e)
      {
        tahomaSystemFont = super.getSystemTextFont();
      }
    }
    return tahomaSystemFont;
  }

  public FontUIResource getUserTextFont()
  {
    if (tahomaUserFont == null)
    {
      try
      {
        tahomaUserFont = new FontUIResource("Tahoma", Font.PLAIN, 11);
      }
      catch (Exception e)
      {
        tahomaUserFont = super.getUserTextFont();
      }
    }
    return tahomaUserFont;
  }

  public FontUIResource getWindowTitleFont()
  {
    if (tahomaFont == null)
    {
      try
      {
        tahomaFont = new FontUIResource("Tahoma", Font.PLAIN, 11);
      }
      catch (Exception e)
      {
        tahomaFont = super.getWindowTitleFont();
      }
    }
    return tahomaFont;
  }
}
