package opentools.productivity;

import com.borland.primetime.editor.AbstractSchemeDefinition;
import com.borland.primetime.editor.ColorPropertyGroup;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.MasterStyleContext;

import java.awt.Color;
import java.util.List;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

/**
 *  <p>Various editor styles used by the Productivity Tools.</p>
 *
 */
public class EditorStyles
{
  /**
   * Colors here are shared by the styles below and by the custom-color slots that
   * applyColorSchemes fills, so changing one value changes both places.
   */
  public static final Color defaultColor = new Color(252, 252, 235); // light yellow, used by the "Defaults" scheme and the current line style
  public static final Color classicColor = new Color(0, 0, 160); // dark blue, used by the "Classic" scheme
  public static final Color twilightColor = new Color(64, 64, 64); // dark gray, used by the "Twilight" scheme
  public static final Color oceanColor = new Color(0, 240, 255); // cyan, used by the "Ocean" scheme
  /**
   * Also written into the second-to-last custom color of every scheme, besides being the braces
   * path foreground.
   */
  public static final Color
    bracesPathColor = new Color(153, 153, 204); // braces path


  /**
   * Also written into the third-to-last custom color of every scheme, besides being the scope
   * lines foreground.
   */
  public static final Color scopeLinesColor = new Color(235, 235, 235);
  public static final Color inplaceRenameColor = new Color(0, 0, 128);


  // set custom default highlighting styles
  public static final Style currentLineStyle;
  public static final Style inplaceRenameStyle;
  public static final Style scopeLinesStyle;
  public static final Style lineNumbersStyle;
  public static final Style bracesHighlightStyle;
  public static final Style bracesPathStyle;
  public static final Style matchingCodeStyle;
  /**
   * Runs once, on the first use of the class, and adds every style to the editor's shared style
   * context before the scheme colors are applied.
   */
  static
  {
    MasterStyleContext sc = EditorManager.getStyleContext();
    // A null parent means the style resolves no attributes from another style; DisplayName carries
    // a readable name next to the style key.
    currentLineStyle = sc.addStyle("current.line.highlight", null);
    currentLineStyle.addAttribute("DisplayName", "Current Line Highlight");
    StyleConstants.setBackground(currentLineStyle, defaultColor);

    bracesHighlightStyle = sc.addStyle("braces.highlight", null);
    bracesHighlightStyle.addAttribute("DisplayName", "Braces Highlight");
    StyleConstants.setForeground(bracesHighlightStyle, Color.black);
    StyleConstants.setBackground(bracesHighlightStyle, Color.yellow);

    bracesPathStyle = sc.addStyle("braces.path", null);
    bracesPathStyle.addAttribute("DisplayName", "Braces Highlight Path");
    StyleConstants.setForeground(bracesPathStyle, bracesPathColor);

    matchingCodeStyle = sc.addStyle("matching.code.path", null);
    matchingCodeStyle.addAttribute("DisplayName", "Matching Code Path");
    StyleConstants.setForeground(matchingCodeStyle, Color.blue);

    lineNumbersStyle = sc.addStyle("line.numbers", null);
    lineNumbersStyle.addAttribute("DisplayName", "Line Numbers");
    StyleConstants.setForeground(lineNumbersStyle, new Color(128, 128, 128));

    // set default styles - scope lines and text in-place rename
    scopeLinesStyle = sc.addStyle("scope.lines", null);
    scopeLinesStyle.addAttribute("DisplayName", "Scope Lines");
    StyleConstants.setForeground(scopeLinesStyle, scopeLinesColor);

    inplaceRenameStyle = sc.addStyle("inplace.rename", null);
    inplaceRenameStyle.addAttribute("DisplayName", "In-place Rename");
    StyleConstants.setForeground(inplaceRenameStyle, inplaceRenameColor);

    applyColorSchemes();
  }

  /**
   * Empty body: calling it still forces class initialization, which runs the static block above.
   */
  public static void initOpenTool(byte major, byte minor)
  {
  }

  /**
   * It iterates through the existing list of color schemes
   * and it applies custom Productivity Tools colors defined above
   * to the last three custom colors of every scheme.
   */
  static void applyColorSchemes()
  {
    // initialize PrimeTime color schemes
    ColorPropertyGroup.readProperties();

    // get the list of current color schemes
    List schemes = ColorPropertyGroup.getSchemeList();
    // Kept index-aligned with schemes, so entry i holds the text of scheme i.
    String[] strSchemes = new String[schemes.size()];

    // iterate through the list of color schemes and set the custom colors of each one
    for (int i = 0; i < schemes.size(); ++i)
    {
      AbstractSchemeDefinition sd = (AbstractSchemeDefinition)schemes.get(i);
      // Every scheme must supply at least three custom colors, or the writes below throw
      // ArrayIndexOutOfBoundsException.
      Color[] colors = sd.getCustomColors();

      String name = sd.getSchemeName();
      // Names match case-insensitively. A scheme with any other name keeps its own last custom
      // color, while the two slots before it are always overwritten.
      if(name.equalsIgnoreCase("Defaults"))
        colors[colors.length-1] = defaultColor;
      else if(name.equalsIgnoreCase("Classic"))
        colors[colors.length-1] = classicColor;
      else if(name.equalsIgnoreCase("Twilight"))
        colors[colors.length-1] = twilightColor;
      else if(name.equalsIgnoreCase("Ocean"))
        colors[colors.length-1] = oceanColor;

      colors[colors.length-2] = bracesPathColor;
      colors[colors.length-3] = scopeLinesColor;
      sd.setCustomColors(colors);

      strSchemes[i] = sd.getSchemeAsText();
    }

    // Writes the text of every scheme back in one call, after all of them were updated.
    ColorPropertyGroup.SCHEMES.setValues(strSchemes);
  }
}
