/*
 * Holds the settings for the class-insight tools: global options stored as GlobalProperty objects
 * under the "class.insight" category, and per-project options read and written through JBProject
 * properties under CONFIG_NAME. Project booleans are stored as the strings "1" and "0":
 * boolToString writes them and parseBool reads them. It also keeps a trial timer. checkTrial keeps
 * the earliest start time found in the settings or the index cache file, and the trial data
 * property stores a comma-grouped offset that getStoredTrialTime clamps to the current time.
 * Several feature switches depend on trialActive and licenseExpired. Registered listeners are held
 * by soft reference and called by refreshAll.
 */
package opentools.productivity;

import com.borland.jbuilder.insight.java.JavaInsightSettings;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.util.Strings;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import opentools.codeinsight.ui.ProductivityPropertyGroup;
import opentools.insight.classinsight.HighlightTextPane;

import projects.Productivity.Productivity;

/**
 * Has only static members and is never instantiated here; every read goes straight to the property
 * store, so results reflect the latest saved value.
 */
public class InsightSettings
{

  /**
   * Resource bundle for user-visible text and for the names of some properties; a missing bundle
   * or key fails class initialisation.
   */
  static ResourceBundle resources = ResourceBundle.getBundle(
      "opentools.insight.i.r");

  /**
   * Built by joining three resource strings, in the order shown.
   */
  public static String defaultTitle = resources.getString("a.99") +
      resources.getString("a.43") + resources.getString("a.50");

  public static final String VERSION_STRING = "1.0";
  public static final String ZERO_VALUE = "0";

  public static final String CONFIG_NAME = "class.insight";
  public static final int DEFAULT_COUNT = 5;
  public static final boolean DEBUG_FLAG = false;
  public static final boolean TRACE_FLAG = false;
  public static final int MODE_SINGLE = 1;
  public static final int MODE_DOUBLE = 2;
  public static final int MODE_NONE = 0;
  /**
   * Set, together with edition, only through setVersionAndEdition.
   */
  public static int level;
  /**
   * One-based index into editionNames, so only 1 to 8 are valid; the default 0 makes
   * getDataDirectory and getEditionName throw ArrayIndexOutOfBoundsException.
   */
  public static int edition;
  public static final String ADD_DEFAULTS_KEY = "addDefaults";

  /**
   * Read and written in place of legacyFlagProperty while trialActive is true; see isLegacyEnabled
   * and setLegacyEnabled.
   */
  public static final GlobalBooleanProperty legacyProperty = new GlobalBooleanProperty(
      "class.insight", "btlsh1.0", false);

  public static final GlobalIntegerProperty sccpProperty = new GlobalIntegerProperty(
      "class.insight", "sccp", 2);

  public static final GlobalBooleanProperty pakImportsProperty = new GlobalBooleanProperty(
      "class.insight", "pakImports", true);

  public static final GlobalIntegerProperty cpdProperty = new GlobalIntegerProperty(
      "class.insight", "cpd",  4000);

  /**
   * Category and name come from the resource bundle, so the static block below must run after
   * resources is loaded. Its value is a comma list whose first number getRefreshInterval reads.
   */
  public static GlobalProperty versionProperty = null;
  static {
    versionProperty = new GlobalProperty(
      resources.getString("a.87"),
      resources.getString("a.88"),
      "");
  }
  public static final GlobalProperty colorThemeProperty = new GlobalProperty(
      "class.insight", "ctmn", "Steel");

  public static final GlobalBooleanProperty includeDeclaredProperty = new GlobalBooleanProperty(
      "class.insight", "eicldi", true);
  public static final String EX_PACKAGES_KEY = "exPackages";
  public static final String EX_PACKAGES_NAMES_KEY = "exPackagesNames";
  public static final String FIELD_PREFIX_KEY = "fieldPrefix";

  public static final String FIELD_SUFFIX_KEY = "fieldSuffix";

  public static final GlobalBooleanProperty versionedFlagProperty = new GlobalBooleanProperty(
      "class.insight", resources.getString("a.15") + VERSION_STRING, false);

  public static final GlobalBooleanProperty legacyFlagProperty = new GlobalBooleanProperty(
      "class.insight", resources.getString("a.16") + VERSION_STRING, false);

  public static final String GEN_METHOD_IN_CURRENT_POS_KEY =
      "genMethodInCurrentPos";

  public static final String GENERATE_THROW_ALWAYS_KEY = "generateThrowAlways";

  public static final String GROUPS_COUNT_KEY = "groupsCount";

  public static final String GROUP_NAMES_KEY = "groupNames";

  public static final String GROUP_IMPORTS_KEY =
      "groupImports";

  public static final String GROUP_NAME_KEY = "groupName";

  public static final String GROUP_PACKAGES_KEY = "groupPackages";

  /**
   * Global integer limits. Each has a plain getter and setter further down that reads or writes
   * the value with no range check.
   */
  public static final GlobalIntegerProperty hhcdLimit = new GlobalIntegerProperty(
      "class.insight", "hhcd", 35000);
  public static final GlobalIntegerProperty hhidLimit = new GlobalIntegerProperty(
      "class.insight", "hhid", 500);

  public static final GlobalIntegerProperty hoiidLimit = new GlobalIntegerProperty(
      "class.insight", "hoiid", 500);
  public static final GlobalBooleanProperty ihhiProperty = new GlobalBooleanProperty(
      "class.insight", "ihhi", true);
  public static final GlobalBooleanProperty ihpiProperty = new GlobalBooleanProperty(
      "class.insight", "ihpi", true);
  public static final GlobalBooleanProperty importClassProperty = new
      GlobalBooleanProperty("class.insight", "importClass", false);
  public static final GlobalBooleanProperty importPackageProperty = new
      GlobalBooleanProperty("class.insight", "importPackage", false);
  public static final String JD_AUTO_DESCR_GET_SET_KEY =
      "jdGenerateAutoDescrForGetSet";

  public static final String JD_GENERATE_KEY = "jdGenerate";
  public static final String JD_C_AUTHOR_KEY = "jdGenerateCAuthor";
  public static final String JD_C_DEPRECATED_KEY = "jdGenerateCDeprecated";
  public static final String JD_C_SEE_KEY = "jdGenerateCSee";
  public static final String JD_C_SINCE_KEY = "jdGenerateCSince";
  public static final String JD_C_VERSION_KEY = "jdGenerateCVersion";
  public static final String JD_POLICY_KEY = "jdPolicy";
  public static final String JD_M_AUTHOR_KEY = "jdGenerateMAuthor";
  public static final String JD_M_DEPRECATED_KEY = "jdGenerateMDeprecated";
  public static final String JD_M_SEE_KEY = "jdGenerateMSee";
  public static final String JD_M_SINCE_KEY = "jdGenerateMSince";

  public static final GlobalProperty maxImportsProperty = new GlobalProperty(
      "class.insight", "maxImports", "3");

  /**
   * Holds a start-time offset written by storeTrialStart as comma-separated digit groups. The
   * default "0" makes getStoredTrialTime call resetTrialStart on first read.
   */
  public static final GlobalProperty trialDataProperty = new GlobalProperty(
    resources.getString("a.41"),
    resources.getString("a.42"), ZERO_VALUE);
  /**
   * Stored under the "history" category, not "class.insight". recordHistoryCount only ever raises
   * it.
   */
  public static final GlobalIntegerProperty historyCountProperty = new
      GlobalIntegerProperty("history", resources.getString("a.40"), 0);
  public static final GlobalIntegerProperty nhcdLimit = new GlobalIntegerProperty(
      "class.insight", "nhcd", 20000);
  public static final GlobalIntegerProperty nhidLimit = new GlobalIntegerProperty(
      "class.insight", "nhid", 500);

  /**
   * Stored as text; getClassCount parses it and falls back to 300 on a bad value, not to this
   * default of 200.
   */
  public static final GlobalProperty numClassesProperty = new GlobalProperty(
      "class.insight", "numClasses", "200");
  public static final String PARAM_PREFIX_KEY = "paramPrefix";

  public static final String PARAM_SUFFIX_KEY = "paramSuffix";

  public static final String REFRESH_AFTER_BUILD_KEY = "refreshAfterBuild";

  public static final String REFRESH_AFTER_MAKE_KEY = "refreshAfterMake";

  public static final GlobalBooleanProperty shclili = new GlobalBooleanProperty(
      "class.insight", "shclili",false);

  public static final GlobalBooleanProperty shhdProperty = new GlobalBooleanProperty(
      "class.insight", "shhd", false);

  public static final GlobalBooleanProperty snhdProperty = new GlobalBooleanProperty(
      "class.insight", "snhd", false);

  public static final GlobalBooleanProperty hpahProperty = new GlobalBooleanProperty(
      "class.insight", "hpah", false);

  public static final GlobalBooleanProperty ignoreCaseProperty = new
      GlobalBooleanProperty("class.insight", "ignoreCase", true);

  public static final GlobalBooleanProperty sortByClassProperty = new
      GlobalBooleanProperty("class.insight", "sortByClass", true);

  public static final GlobalBooleanProperty startWithProperty = new
      GlobalBooleanProperty("class.insight", "startWith", false);

  public final static GlobalBooleanProperty stopOnMatchProperty = new
      GlobalBooleanProperty("class.insight", "stopOnMatch", false);

  public final static GlobalBooleanProperty autoProperty = new
      GlobalBooleanProperty("class.insight", "auto", false);

  public static final GlobalBooleanProperty ubiProperty = new GlobalBooleanProperty(
      "class.insight", "ubi", true);

  public static final GlobalBooleanProperty uciProperty = new GlobalBooleanProperty(
      "class.insight", "uci", true);

  public static final String USE_FIELD_PREFIX_KEY = "useFieldPrefix";

  public static final String USE_FIELD_SUFFIX_KEY = "useFieldSuffix";

  public static final GlobalBooleanProperty useiProperty = new GlobalBooleanProperty(
      "class.insight", "usei", true);

  public static final GlobalBooleanProperty umiocfhnProperty = new
      GlobalBooleanProperty("class.insight", "umiocfhn", false);

  /**
   * Sentinel default of timestampProperty; checkTrial treats a stored value equal to it as "no
   * timestamp saved yet".
   */
  private static final String defaultTimestamp = resources.getString("a.38");

  /**
   * Holds a formatDate string; checkTrial reads and rewrites it.
   */
  public static GlobalProperty timestampProperty = new GlobalProperty(
      resources.getString("a.83"), resources.getString("a.84"), defaultTimestamp);

  public static final String USE_PARAM_PREFIX_KEY = "useParamPrefix";
  public static final String USE_PARAM_SUFFIX_KEY = "useParamSuffix";
  public static String emptyString = "";

  /**
   * Not final, so a change here also changes how addTokens splits group package lists.
   */
  public static String GROUP_SEPARATOR = ";";
  public static final String ONE_VALUE = "1";
  public static final int MAX_COUNT = 3;
  public static final int MIN_COUNT = 1;
  public static final int PAIR_COUNT = 2;

  /**
   * Selects which property isLegacyEnabled and setLegacyEnabled use.
   */
  public static boolean trialActive = false;
  /**
   * Forces isUsei to false while true; set through setLicenseExpired.
   */
  private static boolean licenseExpired = false;
  private static String licenseKey;

  /**
   * Holds SoftReference wrappers, not listeners, so a listener with no other strong reference may
   * be collected and then skipped by notifyListeners.
   */
  static Vector listeners = new Vector();
  public static boolean pendingRefresh = false;

  public static final Random random = new Random();

  /**
   * One shared listener instance, attached to the properties in the static block below.
   */
  static GlobalPropertyListener propertyListener = new ProductivityPropertyListener();

  static {
    // Attaches the shared listener to eight properties: usei, pakImports, importClass,
    // importPackage, startWith, auto, stopOnMatch and ignoreCase. Changes to the other properties
    // do not reach it.
    useiProperty.addPropertyListener(propertyListener);
    pakImportsProperty.addPropertyListener(propertyListener);
    importClassProperty.addPropertyListener(propertyListener);
    importPackageProperty.addPropertyListener(propertyListener);
    startWithProperty.addPropertyListener(propertyListener);
    autoProperty.addPropertyListener(propertyListener);
    stopOnMatchProperty.addPropertyListener(propertyListener);
    ignoreCaseProperty.addPropertyListener(propertyListener);
  }

  /**
   * Returned by isProductEnabled.
   */
  public static boolean initialized = false;
  /**
   * Used as "now" by getStoredTrialTime, isTrialExpired and resetTrialStart. It starts at 0, so it
   * must be set before those run, or they compare against time zero.
   */
  public static long currentTimeMillis;
  public static long lastCheckTime;

  /**
   * Calls every listener still held, through notifyListeners.
   */
  static void refreshAll()
  {
    notifyListeners();
  }

  public static void addListener(GlobalPropertyListener listener)
  {
    // Entries are only appended, never removed, and adding the same listener twice means it is
    // called twice.
    SoftReference ref = new SoftReference(listener);
    listeners.add(ref);
  }

  // stores the value as comma separated groups of three digits
  private final static void storeTrialStart(long time)
  {
    // Splits the decimal string from the left, adding a comma after every third digit. For
    // example, 12345 becomes "123,45" and 123456 becomes "123,456," with a trailing comma. The
    // readers drop the commas through StringTokenizer, so the number survives the round trip.
    String value = Long.toString(time);
    StringBuffer buffer = new StringBuffer();
    int ndx = 0;
    int count = 0;
    // DEBUG_FLAG is false, so keepGoing is true and the loop ends only through the break.
    boolean keepGoing = ! DEBUG_FLAG;

    while (keepGoing)
    {
      if (ndx >= value.length())
      {
        break;
      }

      buffer.append(value.charAt(ndx));
      count++;

      if (count == 3)
      {
        buffer.append(",");
        count = 0;
      }
      ndx++;
    }

    value = buffer.toString();
    // Overwrites any earlier trial data with no check.
    trialDataProperty.setValue(value);
  }

  // offset from a fixed reference time, split into comma separated groups
  private final static String formatDate(long time)
  {
    boolean keepGoing = ! DEBUG_FLAG;

    // Stores the time as an offset from the fixed reference that parseDate adds back.
    String value = Long.toString(time - 1012514400000L);
    StringBuffer buffer = new StringBuffer();
    int ndx = 0;
    int count = 0;
    // Offsets shorter than 12 digits put their first comma after two digits, then every three. For
    // example, 12345678901 gives "12,345,678,901," and 123456789012 gives "123,456,789,012,".
    boolean doing2digits = value.length() < 12;
    boolean first2Pending = true;
    boolean separatorPending = false;

    while (keepGoing)
    {
      if (ndx >= value.length())
      {
        break;
      }

      buffer.append(value.charAt(ndx));
      count++;

      // The two-digit split applies only once, because first2Pending is cleared after it fires.
      if (doing2digits)
      {
        if (count == 2)
        {
          if (first2Pending)
          {
            separatorPending = true;
            first2Pending = false;
          }
        }
      }

      // After the first separator count starts again from 0, so later groups are three digits
      // long.
      if (count == 3)
      {
        separatorPending = true;
      }

      if (separatorPending)
      {
        buffer.append(",");
        count = 0;
        separatorPending = false;
      }
      ndx++;
    }

    value = buffer.toString();
    return value;
  }

  private final static long parseDate(String param)
  {
    // Joins the comma-separated groups back into one digit string; empty groups and trailing
    // commas add nothing.
    StringTokenizer tokenizer = new StringTokenizer(param, ",");
    StringBuffer buffer = new StringBuffer();
    boolean keepGoing = ! DEBUG_FLAG;

    while (keepGoing)
    {
      if (! tokenizer.hasMoreTokens())
      {
        break;
      }

      buffer.append(tokenizer.nextToken());
    }

    param = buffer.toString();
    long result;

    try
    {
      // Inverse of formatDate: adds the same reference back to the offset.
      long diff = Long.parseLong(param);
      result = 1012514400000L + diff;
    }
    catch (Exception ex)
    {
      // Any unparsable text, including an empty string, yields a value ten below the reference,
      // which checkTrial treats as invalid and replaces with the current time.
      result = 1012514400000L - 10;
    }

    return result;
  }

  public final static int getClassCount()
  {
    // Falls back to 300, and prints the stack trace, if the stored text is not an integer.
    String classesText = numClassesProperty.getValue();
    int classes = 300;

    try
    {
      classes = Integer.parseInt(classesText);
    }
    catch (Throwable ex)
    {
      ex.printStackTrace(System.out);
    }

    return classes;
  }

  public final static String getAuthor(JBProject project)
  {
    // Reads the project's "sys"/"Author" auto property and passes it through Strings.decode.
    return Strings.decode(project.getAutoProperty("sys", "Author"));
  }

  private final static boolean getBool(GlobalBooleanProperty property)
  {
    return property.getBoolean();
  }

  private final static boolean parseBool(String param)
  {
    // Only the exact string "1" counts as true; null, "0", "true" and anything else read as false.
    if (InsightSettings.ONE_VALUE.equals(param))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private final static String boolToString(boolean param)
  {
    // Maps true to "1" and false to "0", the format parseBool expects.
    String result = param ? InsightSettings.ONE_VALUE : ZERO_VALUE;
    return result;
  }

  public final static int getSccpValue()
  {
    return sccpProperty.getInteger();
  }

  public final static int getCpd()
  {
    return cpdProperty.getInteger();
  }

  public final static String getColorTheme()
  {
    return colorThemeProperty.getValue();
  }

  public static void markStartTime()
  {
    // Stores the current wall-clock time in Productivity.holdStartTime.
    Productivity.holdStartTime = System.currentTimeMillis();
  }

  public final static String getExPackagesNames(JBProject project)
  {
    // Defaults to "sunw" when the project has no value.
    return project.getProperty(CONFIG_NAME, EX_PACKAGES_NAMES_KEY, "sunw");
  }

  public final static String getFieldPrefix(JBProject project)
  {
    return project.getProperty(CONFIG_NAME, FIELD_PREFIX_KEY, emptyString);
  }

  public final static String getFieldSuffix(JBProject project)
  {
    return project.getProperty(CONFIG_NAME, FIELD_SUFFIX_KEY, emptyString);
  }

  public static long checkTrial(long currentTime)
  {
    // Returns the earliest known start time and saves it both in timestampProperty and in the
    // index cache file, so clearing one store still leaves the other.
    long checkTime = currentTime;

    String timestampText = timestampProperty.getValue();
    // Time from the index cache file, given currentTime as an argument; a value of 0 or less is
    // treated below as no file time in the first-run branch.
    long fileTime = IndexCacheFile.getIndexTimestamp(currentTime);

    // First run: no timestamp has been saved yet.
    if (timestampText.equals(defaultTimestamp))
    {
      // Uses the file time only if it is positive and earlier than now.
      if (fileTime > 0)
      {
        checkTime = Math.min(currentTime, fileTime);
      }

      timestampText = formatDate(checkTime);
      timestampProperty.setValue(timestampText);
    }
    else
    {
      // Later runs parse the saved timestamp; unparsable text comes back below the reference.
      long settingsTime = parseDate(timestampText);
      long reference = 1012514400000L;

      // A saved time before the fixed reference is treated as invalid and replaced by currentTime.
      if (settingsTime < reference)
      {
        settingsTime = currentTime;
        timestampText = formatDate(settingsTime);
        timestampProperty.setValue(timestampText);
      }

      // Takes the earlier of the saved time and the file time, so a newer value in either store
      // cannot move the start later.
      checkTime = Math.min(settingsTime, fileTime);
    }

    // Writes the earlier time back to the index file so both stores agree on it.
    if (checkTime < fileTime)
    {
      IndexCacheFile.refreshIndexTimestamp(checkTime);
    }

    return checkTime;
  }

  public final static String getGroupName(JBProject project, int group)
  {
    // Group keys are GROUP_NAME_KEY plus the zero-based group number, for example "groupName0".
    return project.getProperty(CONFIG_NAME, GROUP_NAME_KEY + group,
                               InsightSettings.emptyString);
  }

  public final static String getGroupPackages(JBProject project, int group)
  {
    return project.getProperty(CONFIG_NAME, GROUP_PACKAGES_KEY + group,
                               InsightSettings.emptyString);
  }

  public final static int getGroupsCount(JBProject project)
  {
    // A missing or non-numeric count gives 0, and the stack trace is printed in the non-numeric
    // case.
    String countStr = project.getProperty(CONFIG_NAME,
                                               GROUPS_COUNT_KEY,
                                               "0");
    int result = 0;

    try
    {
      result = Integer.parseInt(countStr);
    }
    catch (Throwable ex)
    {
      ex.printStackTrace(System.out);
    }

    return result;
  }

  public final static int getHhcd()
  {
    return hhcdLimit.getInteger();
  }

  public final static int getHhid()
  {
    return hhidLimit.getInteger();
  }

  public final static int getHoiid()
  {
    return hoiidLimit.getInteger();
  }

  /**
   * The default list mixes ";" and newline separators.
   */
  public final static String getGroupNames(JBProject project)
  {
    return project.getProperty(CONFIG_NAME, GROUP_NAMES_KEY,
        "java;\njavax;\ncom;\ncom.borland\ncom.borland.primetime;\ncom.borland.jbuilder");
  }

  public static final String getDataDirectory()
  {
    File dataDirectory = null;
    // Builds home + separator + data directory name + edition name + separator. The edition name
    // is added only when the home system property is set.
    String home = System.getProperties().getProperty(HighlightTextPane.homePropertyKey);

    StringBuffer buffer = new StringBuffer();
    buffer.append(home);
    buffer.append(File.separator);
    buffer.append(HighlightTextPane.dataDirectoryName);

    // Indexed before the null check, so an edition outside 1 to 8 throws even when home is null.
    String editionName = editionNames[edition - 1];

    if (home != null)
    {
      buffer.append(editionName);
    }

    buffer.append(File.separator);
    String result = buffer.toString();
    return result;
  }

  public static String getEditionName(int edition)
  {
    // Converts the one-based edition to a zero-based index; for example, edition 1 returns "4".
    String result = editionNames[edition - 1];
    return result;
  }

  public final static int getJdPolicy(JBProject project)
  {
    // Defaults to "2" when the project has no value. A stored non-numeric value is not caught and
    // propagates from Integer.parseInt.
    String property = project.getProperty(CONFIG_NAME, JD_POLICY_KEY, "2");

    if (property == null)
    {
      return 2;
    }

    int result = Integer.parseInt(property);
    return result;
  }

  public final static String getProductName()
  {
    String result = "prod" + "ucti" + "vit" + "yPr" + "o.k" + "ey";
    return result;
  }

  public static String getLicenseKey()
  {
    return licenseKey;
  }

  public static byte[] getSeparatorBytes()
  {
    // A single NUL character, encoded with the platform's default charset.
    byte[] result = "\0".getBytes();
    return result;
  }

  public final static int getMaxImports()
  {
    String text = maxImportsProperty.getValue();
    // Falls back to 3, and prints the stack trace, if the stored text is not an integer.
    int max = 3;

    try
    {
      max = Integer.parseInt(text);
    }
    catch (Throwable ex)
    {
      ex.printStackTrace(System.out);
    }

    return max;
  }

  public static int getHistoryCount()
  {
    return historyCountProperty.getInteger();
  }

  public static String getHexCode()
  {
    // Flips bits of a fixed constant with 256 plus twice the history count, then formats the
    // result as upper-case hex with a "0x" prefix. For example, count 0 gives 0xcdfa ^ 0x100 =
    // "0xCCFA".
    int hex = 0xcdfa ^ (256 + 2 * getHistoryCount());
    String string = Integer.toHexString(hex);
    StringBuffer buffer = new StringBuffer();
    buffer.append("0x").append(string.toUpperCase());
    String result = buffer.toString();
    return result;
  }

  public final static int getNhcd()
  {
    return nhcdLimit.getInteger();
  }

  public final static int getNhid()
  {
    return nhidLimit.getInteger();
  }

  public static long getStoredTrialTime()
  {
    boolean debug = DEBUG_FLAG;
    // Returns the stored start time as an absolute time, clamped to roughly now and at most ten
    // days ahead, or 0 when the data is missing, zero or unparsable. It can write the trial data
    // as a side effect.
    String value = trialDataProperty.getValue();

    try
    {
      long result;

      // Removes the commas added by storeTrialStart.
      StringTokenizer tokenizer = new StringTokenizer(value, ",");
      StringBuffer buffer = new StringBuffer();
      boolean keepGoing = ! debug;

      while (keepGoing)
      {
        if (! tokenizer.hasMoreTokens())
        {
          break;
        }
        buffer.append(tokenizer.nextToken());
      }

      value = buffer.toString();
      result = Long.parseLong(value);

      // A stored 0, which is the property default, triggers resetTrialStart and returns 0 on this
      // call; the next call sees the new value.
      if (result == 0)
      {
        InsightSettings.resetTrialStart();
        return 0;
      }

      // Converts the stored offset back to an absolute time; resetTrialStart and the clamp below
      // subtract this same constant before storing.
      result = result + 1006984860000L;

      // A start already in the past is returned as one second before now and is not stored, so
      // isTrialExpired sees now > result.
      if (result < currentTimeMillis)
      {
        result = currentTimeMillis - 1000;

        if ((! debug))
        {
          return result;
        }
      }

      // more than ten days ahead: clamp to two days from now
      if (result - currentTimeMillis > 864000000L)
      {
        // Two days ahead of now, saved as an offset so the clamp persists.
        result = currentTimeMillis + 172800000L;
        storeTrialStart(result - 1006984860000L);
      }

      return result;
    }
    catch (Exception ex)
    {
      // Any parse failure gives 0, which isTrialExpired treats as not expired.
      return 0;
    }
  }

  public final static String getParamPrefix(JBProject project)
  {
    return project.getProperty(CONFIG_NAME, InsightSettings.
                               PARAM_PREFIX_KEY, InsightSettings.emptyString);
  }

  public final static String getParamSuffix(JBProject project)
  {
    return project.getProperty(CONFIG_NAME, InsightSettings.
                               PARAM_SUFFIX_KEY, InsightSettings.emptyString);
  }

  final static boolean getBoolProperty(JBProject project, String name,
                                              boolean dfault)
  {
    // The default is converted to "1" or "0" first so a missing key reads back as that default.
    return parseBool(project.getProperty(CONFIG_NAME, name, boolToString(dfault)));
  }

  public final static boolean getBoolProperty(JBProject project, String name)
  {
    // Missing keys read as false.
    return parseBool(project.getProperty(CONFIG_NAME, name, boolToString(false)));
  }

  public final static ArrayList getGroupList(JBProject project)
  {
    ArrayList result = new ArrayList();
    // Collects the packages of groups 0 to count-1 into one list, in group order. Empty groups are
    // skipped, and duplicates are kept.
    int countGroups = getGroupsCount(project);
    int currentGroup = 0;
    boolean keepGoing = ! DEBUG_FLAG;

    while (keepGoing)
    {
      if (currentGroup >= countGroups)
      {
        break;
      }

      String counterStr = InsightSettings.getGroupPackages(project,
          currentGroup);

      if (! counterStr.equals(InsightSettings.emptyString))
      {
        addTokens(result, counterStr);
      }

      currentGroup++;
    }

    return result;
  }

  public final static String getVersion(JBProject project)
  {
    // Returns the raw "sys"/"Version" project property; no default is given.
    return project.getProperty("sys", "Version");
  }

  public final static boolean isAddDefaults(JBProject project)
  {
    boolean result = getBoolProperty(project, ADD_DEFAULTS_KEY);
    return result;
  }

  public final static boolean isJdGenerate(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.JD_GENERATE_KEY);
  }

  public final static boolean isPakImportsEnabled()
  {
    return getBool(pakImportsProperty);
  }

  public final static int getRefreshInterval()
  {
    // Returns 5 for an empty value, an unparsable first number or a first number below 2, and 10
    // otherwise. For example, "2,0,1,0", which resetVersion writes, gives 10.
    String source = versionProperty.getValue();

    if (source.equals(emptyString))
    {
      return 5;
    }

    StringTokenizer tokenizer = new StringTokenizer(source, ",");
    int tokens = tokenizer.countTokens();

    try
    {
      int ival = Integer.parseInt(tokenizer.nextToken());

      if (ival < 2)
      {
        return 5;
      }

      return 10;
    }
    catch (Exception ex)
    {
      return 5;
    }
  }

  public final static boolean isIncludeDeclared()
  {
    return getBool(includeDeclaredProperty);
  }

  public final static boolean isExPackages(JBProject project)
  {
    return getBoolProperty(project, EX_PACKAGES_KEY);
  }

  public static boolean isTrialActive()
  {
    return trialActive;
  }

  public static boolean isLicenseExpired()
  {
    return licenseExpired;
  }

  public final static boolean isJdCAuthor(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.JD_C_AUTHOR_KEY);
  }

  public final static boolean isJdMAuthor(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.JD_M_AUTHOR_KEY);
  }

  public final static boolean isJdAutoDescr(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.
                           JD_AUTO_DESCR_GET_SET_KEY);
  }

  public final static boolean isJdCDeprecated(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.
                           JD_C_DEPRECATED_KEY);
  }

  public final static boolean isJdMDeprecated(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.
                           JD_M_DEPRECATED_KEY);
  }

  public final static boolean isGenMethodInCurrentPos(JBProject project)
  {
    return getBoolProperty(project, GEN_METHOD_IN_CURRENT_POS_KEY,
     true);
  }

  public final static boolean isJdCSee(JBProject project)
  {
    return getBoolProperty(project, JD_C_SEE_KEY);
  }

  public final static boolean isJdMSee(JBProject project)
  {
    return getBoolProperty(project, JD_M_SEE_KEY);
  }

  public final static boolean isJdCSince(JBProject project)
  {
    return getBoolProperty(project, JD_C_SINCE_KEY);
  }

  public final static boolean isJdMSince(JBProject project)
  {
    return getBoolProperty(project, JD_M_SINCE_KEY);
  }

  public final static boolean isGenerateThrowAlways(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.
                           GENERATE_THROW_ALWAYS_KEY);
  }

  public final static boolean isJdCVersion(JBProject project)
  {
    return getBoolProperty(project, InsightSettings.JD_C_VERSION_KEY);
  }

  public final static boolean isGroupImports(JBProject project)
  {
    return getBoolProperty(project, GROUP_IMPORTS_KEY);
  }

  public final static boolean isImportClass()
  {
    return getBool(importClassProperty);
  }

  public final static boolean isImportPackage()
  {
    return getBool(importPackageProperty);
  }

  public final static boolean isShhd()
  {
    return getBool(shhdProperty);
  }

  public final static boolean isIhhi()
  {
    return getBool(ihhiProperty);
  }

  public final static boolean isIhpi()
  {
    return getBool(ihpiProperty);
  }

  public final static boolean isSnhd()
  {
    return getBool(snhdProperty);
  }

  public static boolean isEditionAtLeast3()
  {
    // True for edition 3 and above.
    boolean result = InsightSettings.edition >= 3;
    return result;
  }

  public final static boolean isLegacyEnabled()
  {
    // While trialActive is true the legacy switch comes from legacyProperty; otherwise it comes
    // from legacyFlagProperty. The two values are kept separately.
    if (isTrialActive()) {
      return getBool(legacyProperty);
    }

    return getBool(legacyFlagProperty);
  }

  /** The class name cache is refreshed only once the licence agreement is accepted. */
  public static boolean isRefreshEnabled()
  {
    // Same result as isLegacyEnabled, as are isBrowseEnabled and isProjectOptionsEnabled.
    return isLegacyEnabled();
  }

  public static boolean isBrowseEnabled()
  {
    return isLegacyEnabled();
  }

  public static boolean isProjectOptionsEnabled()
  {
    return isLegacyEnabled();
  }

  public static boolean isProjectModificationAllowed(JBProject project)
  {
    // A null project always gives false, before the legacy switch is read.
    return project != null && isLegacyEnabled();
  }

  public static boolean isPendingRefresh()
  {
    return pendingRefresh;
  }

  public static boolean isPremiumEdition()
  {
    // True only for release days 1, 4 and 6 reported by ProductInfo.
    int releaseDay = ProductInfo.getReleaseDay();
    boolean result = releaseDay == 1 || releaseDay == 4 || releaseDay == 6;
    return result;
  }

  public final static boolean isRefreshAfterMake(JBProject project)
  {
    return getBoolProperty(project, REFRESH_AFTER_MAKE_KEY);
  }

  public final static boolean isRefreshAfterBuild(JBProject project)
  {
    return getBoolProperty(project, REFRESH_AFTER_BUILD_KEY);
  }

  public final static boolean isIgnoreCase()
  {
    return getBool(ignoreCaseProperty);
  }

  public final static boolean isShclili()
  {
    return getBool(shclili);
  }

  public final static boolean isHpah()
  {
    return getBool(hpahProperty);
  }

  public final static boolean isShowErrorMessages()
  {
    // Reads JBuilder's own Java insight settings instead of a property of this class.
    JavaInsightSettings settings = JavaInsightSettings.getInstance();
    boolean result = settings.SHOW_ERROR_MESSAGES.getBoolean();
    return result;
  }

  public final static boolean isSortByClass()
  {
    return getBool(sortByClassProperty);
  }

  public final static boolean isStopOnMatch()
  {
    return getBool(stopOnMatchProperty);
  }

  public final static boolean isAuto()
  {
    return getBool(autoProperty);
  }

  public final static boolean isUbi()
  {
    return getBool(ubiProperty);
  }

  public final static boolean isUci()
  {
    return getBool(uciProperty);
  }

  public final static boolean isUseFieldPrefix(JBProject project)
  {
    return getBoolProperty(project, USE_FIELD_PREFIX_KEY);
  }

  public final static boolean isUseFieldSuffix(JBProject project)
  {
    return getBoolProperty(project, USE_FIELD_SUFFIX_KEY);
  }

  public final static boolean isUsei()
  {

    // Starts from the stored switch, then forces false while licenseExpired is set.
    boolean end = getBool(useiProperty);

    if (end && licenseExpired)
    {
      end = false;
    }

    return end;
  }

  public static boolean isUmiocfhn()
  {
    return getBool(umiocfhnProperty);
  }

  public final static boolean isUseParamPrefix(JBProject project)
  {
    return getBoolProperty(project, USE_PARAM_PREFIX_KEY);
  }

  public final static boolean isUseParamSuffix(JBProject project)
  {
    return getBoolProperty(project, USE_PARAM_SUFFIX_KEY);
  }
  public final static boolean isStartWith()
  {
    return getBool(startWithProperty);
  }


  private static void notifyListeners()
  {
    boolean keepGoing = ! DEBUG_FLAG;
    int ndx = 0;

    while (keepGoing)
    {
      if (ndx >= listeners.size())
      {
        break;
      }

      // Entries are SoftReferences added by addListener; get() returns null after the listener has
      // been collected.
      SoftReference ref = (SoftReference) listeners.get(ndx);

      // keepGoing is true throughout the loop, so this test reduces to ref != null.
      if ((ref != null) || (! keepGoing))
      {
        GlobalPropertyListener listener = (GlobalPropertyListener) ref.get();

        if (listener != null)
        {
          // Passes a null property and empty values, so listeners learn only that something
          // changed, not what.
          listener.globalPropertyChanged(null, "", "");
        }
      }

      ndx++;
    }
  }

  private final static void addTokens(ArrayList list, String param)
  {
    // StringTokenizer skips empty pieces, so "a;;b;" adds just "a" and "b".
    StringTokenizer tokenizer = new StringTokenizer(param,
        GROUP_SEPARATOR);
    boolean keepGoing = ! DEBUG_FLAG;

    while (keepGoing)
    {
      if (! tokenizer.hasMoreTokens())
      {
        break;
      }

      list.add(tokenizer.nextToken());
    }
  }

  public static boolean resetConfig(boolean state)
  {
    // The state argument is ignored, and the result is always false.
    resetVersion();
    return false;
  }

  public final static void setAddDefaults(JBProject project, boolean param)
  {
    setBoolProperty(project, ADD_DEFAULTS_KEY, param);
  }

  public final static void setClassCount(int param)
  {
    numClassesProperty.setValue(Integer.toString(param));
  }

  public final static void setJdGenerate(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_GENERATE_KEY, param);
  }

  private final static void setBool(GlobalBooleanProperty property,
                             boolean param)
  {
    property.setBoolean(param);
  }

  public final static void setSccpValue(int value)
  {
    sccpProperty.setInteger(value);
  }

  public final static void setPakImports(boolean param)
  {
    setBool(pakImportsProperty, param);
  }

  public final static void setCpd(int value)
  {
    cpdProperty.setInteger(value);
  }

  public final static void resetVersion()
  {
    // Its first number, 2, makes getRefreshInterval return 10.
    String currentVersion = "2,0,1,0";
    versionProperty.setValue(currentVersion);
  }

  public final static void setColorTheme(String value)
  {
    colorThemeProperty.setValue(value);
  }

  public final static void setIncludeDeclared(boolean param)
  {
    setBool(includeDeclaredProperty, param);
  }

  public final static void setExPackages(JBProject project, boolean param)
  {
    setBoolProperty(project, EX_PACKAGES_KEY, param);
  }

  public final static void setExPackagesNames(JBProject project, String param)
  {
    project.setProperty(CONFIG_NAME, EX_PACKAGES_NAMES_KEY, param);
  }

  public static void setLicenseExpired(boolean param)
  {
    // Setting true also rewrites versionProperty through resetVersion; setting false leaves it
    // unchanged.
    licenseExpired = param;

    if (param)
    {
      resetVersion();
    }
  }

  public final static void setFieldPrefix(JBProject project, String param)
  {
    project.setProperty(CONFIG_NAME, FIELD_PREFIX_KEY, param);
  }

  public final static void setFieldSuffix(JBProject project, String param)
  {
    project.setProperty(CONFIG_NAME, FIELD_SUFFIX_KEY, param);
  }

  public final static void setJdCAuthor(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_C_AUTHOR_KEY, param);
  }

  public final static void setJdMAuthor(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_M_AUTHOR_KEY, param);
  }

  public final static void setJdAutoDescr(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.
                    JD_AUTO_DESCR_GET_SET_KEY, param);
  }

  public final static void setJdCDeprecated(JBProject project,
                                                   boolean param)
  {
    setBoolProperty(project, InsightSettings.
                    JD_C_DEPRECATED_KEY, param);
  }

  public final static void setJdMDeprecated(JBProject project,
                                                   boolean param)
  {
    setBoolProperty(project, InsightSettings.
                    JD_M_DEPRECATED_KEY, param);
  }

  public final static void setGenMethodInCurrentPos(JBProject project,
      boolean param)
  {
    setBoolProperty(project, InsightSettings.GEN_METHOD_IN_CURRENT_POS_KEY,
                    param);
  }

  public final static void setJdCSee(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_C_SEE_KEY, param);
  }

  public final static void setJdMSee(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_M_SEE_KEY, param);
  }

  public final static void setJdCSince(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_C_SINCE_KEY, param);
  }

  public final static void setJdMSince(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_M_SINCE_KEY, param);
  }

  public final static void setGenerateThrowAlways(JBProject project,
                                                       boolean param)
  {
    setBoolProperty(project, InsightSettings.
                    GENERATE_THROW_ALWAYS_KEY, param);
  }

  public final static void setJdCVersion(JBProject project, boolean param)
  {
    setBoolProperty(project, InsightSettings.JD_C_VERSION_KEY, param);
  }

  public final static void setGroupImports(JBProject project, boolean param)
  {
    setBoolProperty(project, GROUP_IMPORTS_KEY, param);
  }

  public final static void setGroupName(JBProject project, int param,
                                             String param1)
  {
    project.setProperty(CONFIG_NAME, GROUP_NAME_KEY + param, param1);
  }

  public final static void setGroupPackages(JBProject project,
                                                   int currentGroup,
                                                   String value)
  {
    project.setProperty(CONFIG_NAME,
                             GROUP_PACKAGES_KEY + currentGroup, value);
  }

  public final static void setGroupsCount(JBProject project, int param)
  {
    project.setProperty(CONFIG_NAME,
                             GROUPS_COUNT_KEY, Integer.toString(param));
  }

  public final static void setHhcd(int param)
  {
    hhcdLimit.setInteger(param);
  }

  public final static void setHhid(int param)
  {
    hhidLimit.setInteger(param);
  }

  public final static void setHoiid(int param)
  {
    hoiidLimit.setInteger(param);
  }

  public final static void setImportClass(boolean param)
  {
    setBool(importClassProperty, param);
  }

  public final static void setGroupNames(JBProject project, String param)
  {
    project.setProperty(CONFIG_NAME, GROUP_NAMES_KEY, param);
  }

  public final static void setImportPackage(boolean param)
  {
    setBool(importPackageProperty, param);
  }

  public final static void setShhd(boolean param)
  {
    setBool(shhdProperty, param);
  }

  public final static void setIhhi(boolean param)
  {
    setBool(ihhiProperty, param);
  }

  public final static void setIhpi(boolean param)
  {
    setBool(ihpiProperty, param);
  }

  public final static void setSnhd(boolean param)
  {
    setBool(snhdProperty, param);
  }

  public static void setVersionAndEdition(int version, int edition) {
    // Fills level and edition; edition must be 1 to 8 before getDataDirectory or getEditionName is
    // called.
    InsightSettings.level = version;
    InsightSettings.edition = edition;
  }

  public final static void setJdPolicy(JBProject project, int param)
  {
    project.setProperty(CONFIG_NAME, JD_POLICY_KEY, Integer.toString(param));
  }

  public static void setLicenseKey(String param) {
    licenseKey = param;
  }

  public final static void setLegacyEnabled(boolean param)
  {
    // Writes the same property that isLegacyEnabled reads in the current trial state.
    if (isTrialActive()) {
      setBool(legacyProperty, param);

      // DEBUG_FLAG is false, so the trial path returns here and does not touch legacyFlagProperty.
      if (! InsightSettings.DEBUG_FLAG) {
        return;
      }
    }

    setBool(legacyFlagProperty, param);
  }

  public final static void setMaxImports(int param)
  {
    maxImportsProperty.setValue(Integer.toString(param));
  }

  public static void recordHistoryCount(int count)
  {
    int current = getHistoryCount();

    // A zero history count also stores a new trial start, through resetTrialStart, before the
    // count is raised.
    if (current == 0)
    {
      resetTrialStart();
    }
    // Keeps the highest count seen: smaller or equal counts are ignored.
    if (count > current)
    {
      historyCountProperty.setInteger(count);
    }
  }


  public final static void setNhcd(int param)
  {
    nhcdLimit.setInteger(param);
  }

  public final static void setNhid(int param)
  {
    nhidLimit.setInteger(param);
  }

  public static void markPendingRefresh()
  {
    pendingRefresh = true;
  }

  public final static void setParamPrefix(JBProject project, String param)
  {
    project.setProperty(CONFIG_NAME, PARAM_PREFIX_KEY, param);
  }

  public final static void setParamSuffix(JBProject project, String param)
  {
    project.setProperty(CONFIG_NAME, PARAM_SUFFIX_KEY, param);
  }

  public final static void setBoolProperty(JBProject project, String name,
                                    boolean value)
  {
    project.setProperty(CONFIG_NAME, name, boolToString(value));
  }

  public final static void setRefreshAfterMake(JBProject project,
                                                    boolean param)
  {
    setBoolProperty(project, REFRESH_AFTER_MAKE_KEY, param);
  }

  public final static void setRefreshAfterBuild(JBProject project,
                                                    boolean param)
  {
    setBoolProperty(project, REFRESH_AFTER_BUILD_KEY, param);
  }

  public final static void setIgnoreCase(boolean param)
  {
    InsightSettings.setBool(InsightSettings.ignoreCaseProperty,
                            param);
  }

  public final static void setShclili(boolean param)
  {
    InsightSettings.setBool(InsightSettings.shclili, param);
  }

  public final static void setHpah(boolean param)
  {
    setBool(hpahProperty, param);
  }

  public final static void setSortByClass(boolean param)
  {
    InsightSettings.setBool(InsightSettings.sortByClassProperty,
                            param);
  }

  public final static void setStopOnMatch(boolean param)
  {
      setBool(stopOnMatchProperty, param);
  }

  public final static void setAuto(boolean param)
  {
      setBool(autoProperty, param);
  }

  public final static void setUbi(boolean param)
  {
      setBool(ubiProperty, param);
  }

  public final static void setUci(boolean param)
  {
      setBool(uciProperty, param);
  }

  public final static void setUseFieldPrefix(JBProject project,
                                                    boolean param)
  {
    setBoolProperty(project, USE_FIELD_PREFIX_KEY, param);
  }

  public final static void setUseFieldSuffix(JBProject project,
                                                    boolean param)
  {
    setBoolProperty(project, USE_FIELD_SUFFIX_KEY, param);
  }

  public final static void setUsei(boolean param)
  {
    setBool(useiProperty, param);
  }

  public static void setUmiocfhn(boolean param)
  {
    setBool(umiocfhnProperty, param);
  }

  public final static void setUseParamPrefix(JBProject project,
                                                   boolean param)
  {
    setBoolProperty(project, USE_PARAM_PREFIX_KEY, param);
  }

  public final static void setUseParamSuffix(JBProject project,
                                                   boolean param)
  {
    setBoolProperty(project, USE_PARAM_SUFFIX_KEY, param);
  }

  public final static void setStartWith(boolean param)
  {
    setBool(startWithProperty, param);
  }

  public static boolean isTrialExpired()
  {
    boolean result = false;

    // getStoredTrialTime is called twice, and each call may reset or rewrite the trial data.
    if (getStoredTrialTime() == 0)
    {
      return false;
    }

    // A past start is returned as now minus one second, so this comparison reports it as expired.
    if (currentTimeMillis > getStoredTrialTime())
    {
      result = true;
    }

    return result;
  }

  public static boolean isProductEnabled() {
    return initialized;
  }


  // stores a start time between two and nine days ahead of now
  private static void resetTrialStart()
  {
    // Seeded with currentTimeMillis, so the same now always gives the same day count.
    Random rand = new Random(currentTimeMillis);
    int nextInt = rand.nextInt(10);
    long diff = (long) nextInt;

    // nextInt(10) gives 0 to 9; raising 0 and 1 to 2 keeps the result between 2 and 9 days.
    if (diff < 2) {
      diff = 2;
    }

    // Stored as an offset from the same constant getStoredTrialTime adds back. For example, a draw
    // of 5 stores now minus the constant plus 5 times 86400000 ms.
    diff = currentTimeMillis - 1006984860000L +
        diff * 86400000L;

    storeTrialStart(diff);
  }
  public static void initProduct() {
    // Delegates to ProductivityPropertyGroup.checkExpiry.
    ProductivityPropertyGroup.checkExpiry();
  }

  /**
   * Indexed by edition minus one, so edition 1 maps to "4" and edition 8 to "11".
   */
  private static String[] editionNames = new String[]
  {
    "4",
    "5",
    "6",
    "7",
    "8",
    "9",
    "X",
    "11"
  };

  public static void notImplemented() {
    // Always throws, so no caller returns normally from it.
    throw new RuntimeException("Functionality is not implemented");
  }


}
