/*
 * Holds name and version constants; getReleaseDay returns the weekday (0 is Sunday) of
 * InsightSettings.currentTimeMillis.
 */
package opentools.productivity;

import java.util.Date;

public class ProductInfo
{
  public final static String
    VERSION = "2.02", PRODUCT_NAME = "Productivity!";


  public static int getReleaseDay()
  {
    return new Date(InsightSettings.currentTimeMillis).getDay();
  }
}
