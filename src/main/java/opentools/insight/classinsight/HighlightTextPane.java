package opentools.insight.classinsight;

/**
 * Names of the user's settings location: the system property of the home directory
 * and the IDE's settings folder in it (two names each for one value).
 */
public class HighlightTextPane {
    public static final String homePropertyKey = "user.home";
    public static final String homeProperty = homePropertyKey;
    public static final String dataDirectoryName = ".jbuilder";
    public static final String settingsDirName = dataDirectoryName;
}
