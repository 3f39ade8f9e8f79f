package app.editor;

import java.awt.Color;
import java.util.Comparator;

/**
 * Utilizzazione dell'interfaccia <code>Comparator</code> per la determinazione
 * dell'ordinamento utilizzato alla definizione della collezione dei colori
 * con ordinamento per luminosità decrescente.
 */
public class BrightnessComparator implements Comparator {

  protected BrightnessComparator() {}

  /* Juge la luminosité */
  public int compare(Object colA, Object colB) {
    if (! (colA instanceof Color) || ! (colB instanceof Color)) {
      throw new IllegalArgumentException("Type of Objects");
    }
    // Arguments are swapped so brighter colors sort first.
    return Float.compare(brightness((Color)colB), brightness((Color)colA));
  }
  protected float brightness(Color col){
    int colRGB = col.getRGB();
    // Weights sum to 1.0 and alpha is ignored, so results run from 0 for black to 255 for white.
    return (((colRGB >> 16) & 0xFF) * 0.33f +
            ((colRGB >> 8) & 0xFF) * 0.56f +
            (colRGB & 0xFF) * 0.11f);
  }
}
