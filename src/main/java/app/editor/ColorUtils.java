/*
 * Converts between java.awt Colors and CSS color text using one static two-way map from RGB
 * integers to color labels, filled once when the class loads. parseColor reads #RRGGBB strings
 * directly and looks names up from value to key. toColorString and toLabeledString look up from
 * key to label and fall back to six hex digits. getPaletteColors turns the map's keys into a
 * fixed-size array sorted brightest first with BrightnessComparator. Every method is static and
 * only reads the map after initialization.
 */
package app.editor;

import app.util.BidiHashMap;
import java.awt.Color;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Classe utilizzata per la gestione dell'astrazione di un colore e determinazione
 * associata nella stringa di attribute style.
 * L'interfaccia {@link CssColorNames} viene impilementata per l'estensione
 * della gestione base fornita da questa classe con determinati colori.
 */
public class ColorUtils implements CssColorNames {

  /**
   * Fixed length of the array getPaletteColors returns, whatever the number of named colors.
   */
  public static final int PALETTE_SIZE = 128;
  
  /** Associates a label to an RGB value */
  private static BidiHashMap NAMES_BY_RGB = new BidiHashMap();

  static {
    // Must stay after the NAMES_BY_RGB declaration: static initializers run in textual order, and
    // the map would still be null if this block came first.
    initNameMap();
  }

  /**
   * Returns a Color from the given CSS color name.
   * @param colorName CSS color name, either a code like red, blue, etc, or #RRGGBB
   * @param defaultValue default value
   * @return the corresponding color.
   */
  public static Color parseColor(String colorName, Color defaultValue) {
    // Null and empty input return the caller's default rather than throwing.
    if (colorName == null || colorName.length() == 0) {
      return defaultValue;
    }
    // Uppercasing makes hex digits and names case-insensitive; a string of only spaces becomes
    // empty here and is caught by the next check.
    colorName = colorName.trim().toUpperCase();
    if (colorName.length() == 0) {
      return defaultValue;
    }
    if (colorName.charAt(0) == '#'){
      // Anything shorter than "#" plus six digits, such as the three-digit form "#F00", returns
      // the default.
      if (colorName.length() < 7) {
        return defaultValue;
      }
      try{
        // Characters after the seventh are ignored: "#FF8000AA" gives r=255, g=128, b=0.
        int r = Integer.valueOf(colorName.substring(1, 3), 16).intValue();
        int g = Integer.valueOf(colorName.substring(3, 5), 16).intValue();
        int b = Integer.valueOf(colorName.substring(5, 7), 16).intValue();

        // Alpha is forced to fully opaque by OR-ing in 0xFF000000.
        return new Color(0xFF000000 | (r<<16) | (g<<8) | b);
      }
      catch (NumberFormatException nfe) {
        /* error handled below */
      }
      // Reached only when a pair is not valid hex, for example "#GG0000".
      return defaultValue;
    }
    else {
      // Reverse lookup on the uppercased name, so it matches only labels stored in exactly that
      // uppercase form; an unknown name falls through to the default.
      Object rgb = NAMES_BY_RGB.getKeyByValue(colorName);

      if (rgb != null) {
        // Color(int) keeps the low 24 bits and makes the result opaque.
        return new Color(((Integer) rgb).intValue());
      }
    }
    return defaultValue;
  }

  /**
   * Viene restituita la lista dei colori supportati dall'applicazione ordinati
   *  per luminosità decrescente; i posti liberi sono riempiti con il nero.
   * @return Colore[]
   * @see BrightnessComparator 
   */
  public static Color[] getPaletteColors() {
		Color[] colors = new Color[PALETTE_SIZE];
		int index=0;

		Iterator it = NAMES_BY_RGB.keySet().iterator();
		// Stops at PALETTE_SIZE entries; if the map holds more keys, which ones are kept depends
		// on the key set's iteration order.
		while (it.hasNext() && index<PALETTE_SIZE) {
			Integer rgb = (Integer) it.next();
			colors[index++] = new Color(rgb.intValue());
		}
		// Black fills any remaining slots; with brightness 0 these sort to the end of the array.
		while (index<PALETTE_SIZE)
			colors[index++]=Color.black;
	  // The comparator compares B before A, so the array runs from brightest to darkest, with
	  // brightness weighted 0.33 red, 0.56 green and 0.11 blue; Arrays.sort on objects is stable,
	  // so equal colors such as the black padding keep their order.
	  Arrays.sort(colors, new BrightnessComparator());
		return colors;
	}

  /**
   * Returns the CSS color string (either name, or #hex) that matches the given Color.
   * @param colRGB color (RGB)
   * @return A String representing the CSS color.
   * @see CssColorNames
   */
  public static String toColorString(int colRGB) {
    Integer colId = new Integer(colRGB);
    // The key is the full int including the alpha byte, so a name is returned only when all 32
    // bits equal a stored key; for an opaque Color, getRGB puts 0xFF in that byte.
    if (NAMES_BY_RGB.containsKey(colId)) {
      return (String)NAMES_BY_RGB.get(colId);
    }
    StringBuffer buf = new StringBuffer();
    buf.append("#");
    for (int i = 0; i < 3; i++) {
      // i = 0, 1, 2 shifts by 16, 8, 0 to pick red, green, blue, and the alpha byte is dropped.
      // For 0xFF0A80FF the bytes are 10, 128 and 255.
      int c = ((colRGB) >> (16 - 8 * i)) & 0xff;
      // Pads single-digit values so 10 becomes "0a" and every channel takes exactly two
      // characters.
      if (c < 16) {
        buf.append('0');
      }
      buf.append(Integer.toHexString(c));
    }
    // Uppercases only the hex form, giving "#0A80FF" for the example above; names from the map are
    // returned as stored.
    return buf.toString().toUpperCase();
  }
  /**
   * Returns the CSS string that matches the given color.
   * @param col color
   * @return A String representing the CSS color.
   * @see CssColorNames
   */
  public static String toColorString(Color col){
	return toColorString(col.getRGB());
  }

  public static String toLabeledString(Color col){
  	return toLabeledString(col.getRGB());
  }
  
  public static String toLabeledString(int colRGB) {
  	StringBuffer buf = new StringBuffer();
    Integer colId = new Integer(colRGB);
	// Unlike toColorString, a named color keeps its hex code too: a stored label "navy" would
	// yield "Navy: #" followed by the six digits of its key.
	if (NAMES_BY_RGB.containsKey(colId)) {
  	  String name = (String)NAMES_BY_RGB.get(colId);
  	  // The label is recased to one capital letter followed by lowercase, whatever case it is
  	  // stored in.
  	  buf.append(Character.toUpperCase(name.charAt(0))).append(
  		  name.substring(1).toLowerCase()).append(": ");
	}
  	buf.append("#");
  	for (int i = 0; i < 3; i++) {
  	  int c = ((colRGB) >> (16 - 8 * i)) & 0xff;
  	  if (c < 16) {
  	    buf.append('0');
  	  }
  	  // Each channel is uppercased as it is appended, so the recased label keeps its lowercase
  	  // letters.
  	  buf.append(Integer.toHexString(c).toUpperCase());
  	}
  	return buf.toString();
  }

  /**
   * Inizializzazione della mappatura del colore in una stringa testuale.
   */
  private static void initNameMap() {
    // Each color is keyed by its RGB constant with its label as value; parseColor reads from the
    // label side and the other methods from the key side. Two constants sharing one RGB value
    // would share a key, and the map's put decides which label remains.
    NAMES_BY_RGB.put(new Integer(ALICEBLUE_RGB), ALICEBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(ANTIQUEWHITE_RGB), ANTIQUEWHITE_LABEL);
    NAMES_BY_RGB.put(new Integer(AQUA_RGB), AQUA_LABEL);
    NAMES_BY_RGB.put(new Integer(AQUAMARINE_RGB), AQUAMARINE_LABEL);
    NAMES_BY_RGB.put(new Integer(AZURE_RGB), AZURE_LABEL);
    NAMES_BY_RGB.put(new Integer(BEIGE_RGB), BEIGE_LABEL);
    NAMES_BY_RGB.put(new Integer(BISQUE_RGB), BISQUE_LABEL);
    NAMES_BY_RGB.put(new Integer(BLACK_RGB), BLACK_LABEL);
    NAMES_BY_RGB.put(new Integer(BLANCHEDALMOND_RGB), BLANCHEDALMOND_LABEL);
    NAMES_BY_RGB.put(new Integer(BLUE_RGB), BLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(BLUEVIOLET_RGB), BLUEVIOLET_LABEL);
    NAMES_BY_RGB.put(new Integer(BROWN_RGB), BROWN_LABEL);
    NAMES_BY_RGB.put(new Integer(BURLYWOOD_RGB), BURLYWOOD_LABEL);
    NAMES_BY_RGB.put(new Integer(CADETBLUE_RGB), CADETBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(CHOCOLATE_RGB), CHOCOLATE_LABEL);
    NAMES_BY_RGB.put(new Integer(CORAL_RGB), CORAL_LABEL);
    NAMES_BY_RGB.put(new Integer(CORNFLOWERBLUE_RGB), CORNFLOWERBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(CORNSILK_RGB), CORNSILK_LABEL);
    NAMES_BY_RGB.put(new Integer(CRIMSON_RGB), CRIMSON_LABEL);
    NAMES_BY_RGB.put(new Integer(CYAN_RGB), CYAN_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKBLUE_RGB), DARKBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKCYAN_RGB), DARKCYAN_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKGOLDENROD_RGB), DARKGOLDENROD_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKGRAY_RGB), DARKGRAY_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKGREEN_RGB), DARKGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKKHAKI_RGB), DARKKHAKI_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKMAGENTA_RGB), DARKMAGENTA_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKORANGE_RGB), DARKORANGE_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKORCHID_RGB), DARKORCHID_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKRED_RGB), DARKRED_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKSALMON_RGB), DARKSALMON_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKSEAGREEN_RGB), DARKSEAGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKSLATEBLUE_RGB), DARKSLATEBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKSLATEGRAY_RGB), DARKSLATEGRAY_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKTURQUOISE_RGB), DARKTURQUOISE_LABEL);
    NAMES_BY_RGB.put(new Integer(DARKVIOLET_RGB), DARKVIOLET_LABEL);
    NAMES_BY_RGB.put(new Integer(DEEPPINK_RGB), DEEPPINK_LABEL);
    NAMES_BY_RGB.put(new Integer(DEEPSKYBLUE_RGB), DEEPSKYBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(DIMGRAY_RGB), DIMGRAY_LABEL);
    NAMES_BY_RGB.put(new Integer(DODGERBLUE_RGB), DODGERBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(FLORALWHITE_RGB), FLORALWHITE_LABEL);
    NAMES_BY_RGB.put(new Integer(FORESTGREEN_RGB), FORESTGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(FUCHSIA_RGB), FUCHSIA_LABEL);
    NAMES_BY_RGB.put(new Integer(GAINSBORO_RGB), GAINSBORO_LABEL);
    NAMES_BY_RGB.put(new Integer(GHOSTWHITE_RGB), GHOSTWHITE_LABEL);
    NAMES_BY_RGB.put(new Integer(GOLD_RGB), GOLD_LABEL);
    NAMES_BY_RGB.put(new Integer(GOLDENROD_RGB), GOLDENROD_LABEL);
    NAMES_BY_RGB.put(new Integer(GRAY_RGB), GRAY_LABEL);
    NAMES_BY_RGB.put(new Integer(GREEN_RGB), GREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(GREENYELLOW_RGB), GREENYELLOW_LABEL);
    NAMES_BY_RGB.put(new Integer(HONEYDEW_RGB), HONEYDEW_LABEL);
    NAMES_BY_RGB.put(new Integer(HOTPINK_RGB), HOTPINK_LABEL);
    NAMES_BY_RGB.put(new Integer(INDIANRED_RGB), INDIANRED_LABEL);
    NAMES_BY_RGB.put(new Integer(IVORY_RGB), IVORY_LABEL);
    NAMES_BY_RGB.put(new Integer(KHAKI_RGB), KHAKI_LABEL);
    NAMES_BY_RGB.put(new Integer(LAVENDER_RGB), LAVENDER_LABEL);
    NAMES_BY_RGB.put(new Integer(LAVENDERBLUSH_RGB), LAVENDERBLUSH_LABEL);
    NAMES_BY_RGB.put(new Integer(LAWNGREEN_RGB), LAWNGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(LEMONCHIFFON_RGB), LEMONCHIFFON_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTBLUE_RGB), LIGHTBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTCORAL_RGB), LIGHTCORAL_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTGREY_RGB), LIGHTGREY_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTCYAN_RGB), LIGHTCYAN_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTGOLDENRODYELLOW_RGB), LIGHTGOLDENRODYELLOW_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTGREEN_RGB), LIGHTGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTPINK_RGB), LIGHTPINK_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTSEAGREEN_RGB), LIGHTSEAGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTSKYBLUE_RGB), LIGHTSKYBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTSLATEGREY_RGB), LIGHTSLATEGREY_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTSTEELBLUE_RGB), LIGHTSTEELBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(LIGHTYELLOW_RGB), LIGHTYELLOW_LABEL);
    NAMES_BY_RGB.put(new Integer(LIME_RGB), LIME_LABEL);
    NAMES_BY_RGB.put(new Integer(LIMEGREEN_RGB), LIMEGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(LINEN_RGB), LINEN_LABEL);
    NAMES_BY_RGB.put(new Integer(MAGENTA_RGB), MAGENTA_LABEL);
    NAMES_BY_RGB.put(new Integer(MAROON_RGB), MAROON_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMAQUAMARINE_RGB), MEDIUMAQUAMARINE_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMORCHID_RGB), MEDIUMORCHID_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMSEAGREEN_RGB), MEDIUMSEAGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMBLUE_RGB), MEDIUMBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMSLATEBLUE_RGB), MEDIUMSLATEBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMSPRINGGREEN_RGB), MEDIUMSPRINGGREE_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMTURQUOISE_RGB), MEDIUMTURQUOISE_LABEL);
    NAMES_BY_RGB.put(new Integer(MEDIUMVIOLETRED_RGB), MEDIUMVIOLETRED_LABEL);
    NAMES_BY_RGB.put(new Integer(MIDNIGHTBLUE_RGB), MIDNIGHTBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(MISTYROSE_RGB), MISTYROSE_LABEL);
    NAMES_BY_RGB.put(new Integer(MOCCASIN_RGB), MOCCASIN_LABEL);
    NAMES_BY_RGB.put(new Integer(NAVAJOWHITE_RGB), NAVAJOWHITE_LABEL);
    NAMES_BY_RGB.put(new Integer(NAVY_RGB), NAVY_LABEL);
    NAMES_BY_RGB.put(new Integer(OLDLACE_RGB), OLDLACE_LABEL);
    NAMES_BY_RGB.put(new Integer(ORANGE_RGB), ORANGE_LABEL);
    NAMES_BY_RGB.put(new Integer(ORANGERED_RGB), ORANGERED_LABEL);
    NAMES_BY_RGB.put(new Integer(ORCHID_RGB), ORCHID_LABEL);
    NAMES_BY_RGB.put(new Integer(PALEGOLDENROD_RGB), PALEGOLDENROD_LABEL);
    NAMES_BY_RGB.put(new Integer(PALEGREEN_RGB), PALEGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(PALETURQUOISE_RGB), PALETURQUOISE_LABEL);
    NAMES_BY_RGB.put(new Integer(PALEVIOLETRED_RGB), PALEVIOLETRED_LABEL);
    NAMES_BY_RGB.put(new Integer(PAPAYAWHIP_RGB), PAPAYAWHIP_LABEL);
    NAMES_BY_RGB.put(new Integer(PEACHPUFF_RGB), PEACHPUFF_LABEL);
    NAMES_BY_RGB.put(new Integer(PERU_RGB), PERU_LABEL);
    NAMES_BY_RGB.put(new Integer(PINK_RGB), PINK_LABEL);
    NAMES_BY_RGB.put(new Integer(PLUM_RGB), PLUM_LABEL);
    NAMES_BY_RGB.put(new Integer(POWDERBLUE_RGB), POWDERBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(RED_RGB), RED_LABEL);
    NAMES_BY_RGB.put(new Integer(ROSYBROWN_RGB), ROSYBROWN_LABEL);
    NAMES_BY_RGB.put(new Integer(ROYALBLUE_RGB), ROYALBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(SADDLEBROWN_RGB), SADDLEBROWN_LABEL);
    NAMES_BY_RGB.put(new Integer(SALMON_RGB), SALMON_LABEL);
    NAMES_BY_RGB.put(new Integer(SANDYBROWN_RGB), SANDYBROWN_LABEL);
    NAMES_BY_RGB.put(new Integer(SEAGREEN_RGB), SEAGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(SEASHELL_RGB), SEASHELL_LABEL);
    NAMES_BY_RGB.put(new Integer(SIENNA_RGB), SIENNA_LABEL);
    NAMES_BY_RGB.put(new Integer(SILVER_RGB), SILVER_LABEL);
    NAMES_BY_RGB.put(new Integer(SKYBLUE_RGB), SKYBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(SLATEBLUE_RGB), SLATEBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(SLATEGRAY_RGB), SLATEGRAY_LABEL);
    NAMES_BY_RGB.put(new Integer(SPRINGGREEN_RGB), SPRINGGREEN_LABEL);
    NAMES_BY_RGB.put(new Integer(STEELBLUE_RGB), STEELBLUE_LABEL);
    NAMES_BY_RGB.put(new Integer(TAN_RGB), TAN_LABEL);
    NAMES_BY_RGB.put(new Integer(TEAL_RGB), TEAL_LABEL);
    NAMES_BY_RGB.put(new Integer(THISTLE_RGB), THISTLE_LABEL);
    NAMES_BY_RGB.put(new Integer(TOMATO_RGB), TOMATO_LABEL);
    NAMES_BY_RGB.put(new Integer(TURQUOISE_RGB), TURQUOISE_LABEL);
    NAMES_BY_RGB.put(new Integer(VIOLET_RGB), VIOLET_LABEL);
    NAMES_BY_RGB.put(new Integer(WHEAT_RGB), WHEAT_LABEL);
    NAMES_BY_RGB.put(new Integer(WHITE_RGB), WHITE_LABEL);
    NAMES_BY_RGB.put(new Integer(WHITESMOKE_RGB), WHITESMOKE_LABEL);
    NAMES_BY_RGB.put(new Integer(YELLOW_RGB), YELLOW_LABEL);
    NAMES_BY_RGB.put(new Integer(YELLOWGREEN_RGB), YELLOWGREEN_LABEL);
  }
}
