/*
 * Shared constants for doc tags: tag keywords as written in source, comment delimiters and
 * fragments, and integer kind codes that DefaultTagSettings uses as label keys. Implementing the
 * interface, as DefaultTagSettings and TagLineParser do, brings these names into scope
 * unqualified.
 */
package app.doc.tags;

/**
 * Interface TagConstants stores constant values for tag storage.
 *
 */
public interface TagConstants
{
    /**
     * These two are computed by calling the static methods below when the interface initializes,
     * so unlike the literals they are not compile-time constants and are not inlined into callers.
     */
    Object linkClassKey = initLinkClassKey();
    Object foregroundKey = initForegroundKey();

    String authorTag = "@author";
    /**
     * The int and String literals are compile-time constants copied into classes that use them, so
     * changing one requires rebuilding those classes.
     */
    int noneKind = 0;
    String linkTag = "@link";

    String seeAlsoTag = "@seeAlso";
    /**
     * throwsKind and exceptionKind are both 3; throwsKind2 is the separate code 12.
     */
    int throwsKind = 3;
    String deprecatedTag = "@deprecated";
    int onceKind = 1;
    String descriptionTag = "@description";
    int unsupportedKind = 2;
    String newline = "\n";
    String exceptionTag = "@exception";
    int exceptionKind = 3;
    String commentEnd = "*/";
    String commentLinePrefix = "* ";
    String commentStart = "/**";
    String inlineLinkTag = "@link";
    String closeBrace = "}";
    String inlineLinkOpen = "{@link";
    int notDefinedKind = 4;
    int unknownKind = 15;
    int zeroKind = 0;
    String paramTag = "@param";
    int parametersKind = 5;
    String returnTag = "@return";
    int returnKind = 6;

    String seeTag = "@see";
    int seeAlsoKind = 7;
    String serialTag = "@serial";
    String serialDataTag = "@serialData";
    int serialDataKind = 9;
    String serialFieldTag = "@serialField";
    int serialFieldKind = 10;
    int serialKind = 8;
    String sinceTag = "@since";
    int sinceKind = 11;
    String nonBreakingSpace = "&nbsp;";
    String throwsTag = "@throws";
    int throwsKind2 = 12;
    String todoTag = "@todo";
    int todoKind = 14;
    int unknownTagKind = 15;
    String versionTag = "@version";
    int versionKind = 13;

    static Object initLinkClassKey()
    {
        return "linkclass";
    }

    static Object initForegroundKey()
    {
        return "foreground";
    }

}
