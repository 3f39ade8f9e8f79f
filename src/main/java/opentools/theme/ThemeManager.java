package opentools.theme;

import com.borland.primetime.ide.Browser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import opentools.productivity.InsightSettings;

/**
 * Class managing the steel themes
 */
public class ThemeManager
{
  private static String currentThemeName = null;

  /**
   * Runs before themes and themesByName are initialized below, so anything this block stored in
   * them would be reset to null.
   */
  static
  {
    SteelTheme.initialize();
  }

  private static List themes = null;
  private static HashMap themesByName = null;
  public static boolean updateBrowserUi;

  static String currentName()
  {
    return InsightSettings.getColorTheme();
  }

  /**
   * returns the name of the current theme
   */
  public static String getCurrentThemeName()
  {
    return currentThemeName;
  }

  /**
   * returns the theme matching the name
   */
  public static MetalTheme getTheme(String theme)
  {
    ensureThemes();
    // Returns null for a name that is not registered; names come from each theme's getName, so
    // they must be distinct.
    return (MetalTheme) themesByName.get(theme);
  }

  /**
   * get the theme by index
   */
  public static MetalTheme getThemeAt(int index)
  {
    ensureThemes();
    // Index 0 is the default Metal theme, 1 is Plain Steel and 2 is the Tahoma variant.
    return (MetalTheme) themes.get(index);
  }

  /**
   * get a total number of themes
   */
  public static int getThemeCount()
  {
    ensureThemes();
    return themes.size();
  }

  /**
   * init the opentool, after loading
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    // Every call adds another listener, and the version arguments are not used.
    UIManager.addPropertyChangeListener(new LookAndFeelListener());
  }

  /**
   * check to see if themes have been loaded up, if not, load them.
   */
  private static void ensureThemes()
  {
    if (themes == null)
    {
      themes = new ArrayList();
      themesByName = new HashMap();

      MetalTheme defaultTheme = new DefaultMetalTheme();
      themes.add(defaultTheme);
      themesByName.put(defaultTheme.getName(), defaultTheme);

      MetalTheme steelTheme = new SteelTheme();
      themes.add(steelTheme);
      themesByName.put(steelTheme.getName(), steelTheme);

      MetalTheme steelTahomaTheme = new TahomaSteelTheme();
      themes.add(steelTahomaTheme);
      themesByName.put(steelTahomaTheme.getName(), steelTahomaTheme);
    }
  }

  /**
   * response to settings.....or anything else that causes this to re-do it's style.
   */
  public static void refreshLookAndFeel(boolean refreshBrowsers, boolean toRemoveThisBit)
  {
    if (! (UIManager.getLookAndFeel() instanceof MetalLookAndFeel))
    {
      return;
    }
    // Nothing is done when the theme named in the settings is already applied.
    if (currentName().equals(currentThemeName))
    {
      return;
    }
    MetalTheme theme = getTheme(currentName());
    // An unknown name leaves the look and feel unchanged and does not record the name, so the next
    // call tries again.
    if (theme == null)
    {
      return;
    }
    try
    {
      MetalLookAndFeel mlaf = new MetalLookAndFeel();
      mlaf.setCurrentTheme(theme);
      // This fires a lookAndFeel change, which LookAndFeelListener ignores because both the old
      // and new values are Metal.
      UIManager.setLookAndFeel(mlaf);

      if (refreshBrowsers)
      {
        /*update the component tree of every open browser*/
        Browser[] browsers = Browser.getBrowsers();
        int i = 0;
        // when set, the first browser is updated before the bounds check
        if (updateBrowserUi)
        {
          SwingUtilities.updateComponentTreeUI(browsers[i++]);
        }
        for (; i < browsers.length; i++)
        {
          SwingUtilities.updateComponentTreeUI(browsers[i]);
        }
      }
      // The name is recorded only after success, so an exception leaves the previous name and the
      // next call retries.
      currentThemeName = currentName();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

}
