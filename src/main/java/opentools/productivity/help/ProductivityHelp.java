/*
 * Maps integer help ids to pages inside a documentation jar, and a few ids to window titles. The
 * static block runs once at class load: it opens the jar as docsBook, builds each page under the
 * "productivity/" root with createTopic, stores it in topicsById with registerTopic, stores four
 * titles in titlesById, and creates the singleton last. getTopic and getTopicName then answer
 * lookups from those maps, and getTopic also checks on each call that the jar can be found.
 * showHelpWithTree picks the tree view or the plain view and can flip the shared helpDispatching
 * flag.
 */
package opentools.productivity.help;

import app.state.ActionCollection;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;

import java.util.HashMap;

import opentools.help.HelpDisplay;
import opentools.help.HelpDocs;

/**
 * Implementation of HelpDisplay for the Productivity! help integration.
 */
public class ProductivityHelp extends HelpDisplay
{
  /**
   * Opened once in the static block from the doc root plus "/" plus DOCS_JAR; every createTopic
   * call passes it to JBuilderHelp.createTopic, so it must be assigned first.
   */
  public static final ZipHelpBook docsBook;

  /**
   * Same value as shortcutsMacintoshSafeId, so looking it up returns the Macintosh-safe shortcuts
   * page.
   */
  public static final int macintoshSafeAltId = 96;

  /**
   * Equal to noTopicId; getTopic returns null for this value without consulting the map.
   */
  public static final int noHelpId = 0;
  /**
   * DOCS_JAR names the jar both for opening docsBook and for the availability probe; the four
   * titles are registered for ids 30, 31, 33 and 32.
   */
  public static final String
    DOCS_JAR = "productivity_docs.jar",
    OPTIONS_TITLE = "Productivity! Options",
    PRODUCT_TITLE = "Productivity!",
    DEFAULT_KEYBINDING_TITLE = "Productivity! Default keybinding",
    TOOLS_TITLE = "Productivity! Tools";

  /**
   * Assigned as the final statement of the static block, so it exists only after both maps are
   * filled.
   */
  protected static final ProductivityHelp instance;
  /**
   * Id-to-page table written only by registerTopic; keys are boxed Integer ids.
   */
  private static final HashMap topicsById;
  /**
   * Id-to-title table with four entries; ids without an entry yield null from getTopicName.
   */
  private static final HashMap titlesById;

  /**
   * Boxes the id and stores the page; a second call with the same id replaces the earlier page, as
   * HashMap.put does.
   */
  protected static void registerTopic(int id, ZipHelpTopic topic)
  {
    topicsById.put(new Integer(id), topic);
  }

  /**
   * Works like registerTopic, but for display titles.
   */
  protected static void registerTitle(int id, String name)
  {
    titlesById.put(new Integer(id), name);
  }

  /**
   * For example "ui/options.html" becomes "productivity/ui/options.html", and the page is created
   * inside docsBook.
   */
  protected static ZipHelpTopic createTopic(String relPath)
  {
    // Topic path is prefixed with "productivity" root directory.
    StringBuffer topicPath = new StringBuffer("productivity");
    topicPath.append('/').append(relPath);
    return JBuilderHelp.createTopic(docsBook, topicPath.toString());
  }

  /**
   * Returns the title registered for the id, for example PRODUCT_TITLE for 30, or null for every
   * other unregistered id.
   */
  public String getTopicName(int id)
  {
    return (String)titlesById.get(new Integer(id));
  }

  /**
   * Returns null when the jar cannot be found, when id is noTopicId (0), or when no page was
   * registered under the id; getTopic(41) with the jar present returns the class insight page.
   */
  public HelpTopic getTopic(int id)
  {
    return isDocsAvailable() && id != noTopicId
      ? (HelpTopic)topicsById.get(new Integer(id)) : null;
  }

  /**
   * Not null once class initialization has finished, because the static block ends by creating it.
   */
  public static ProductivityHelp getInstance()
  {
    return instance;
  }

  /**
   * Probes for the overview page inside DOCS_JAR; a null URL means the jar or page is absent. The
   * result is not stored, so each call probes again.
   */
  public boolean isDocsAvailable()
  {
    // Test whether the docs jar file is available
    return HelpDocs.archiveUrl(DOCS_JAR, "productivity/productivity_overview.html", (String)null) != null;
  }

  private static final ZipHelpTopic projectAssistantTopic;

  /**
   * Ids 1 to 6 belong to the project option pages under ui/project_*.html.
   */
  public static final int projectAssistantId = 5;

  private static final ZipHelpTopic projectCacheTopic;

  public static final int projectCacheId = 3;

  private static final ZipHelpTopic projectCodeStyleTopic;

  public static final int projectCodeStyleId = 4;

  private static final ZipHelpTopic projectEasyJavadocTopic;

  public static final int projectEasyJavadocId = 2;

  private static final ZipHelpTopic projectOptionsTopic;

  public static final int projectOptionsId = 1;

  private static final ZipHelpTopic projectToolsTopic;

  public static final int projectToolsId = 6;

  private static final ZipHelpTopic shortcutsBriefTopic;

  /**
   * Ids 90 to 96 belong to the keymap shortcut pages; 96 is also published as macintoshSafeAltId.
   */
  public static final int shortcutsBriefId = 90;

  private static final ZipHelpTopic shortcutsCuaTopic;

  public static final int shortcutsCuaId = 91;

  private static final ZipHelpTopic shortcutsEmacsTopic;

  public static final int shortcutsEmacsId = 92;

  private static final ZipHelpTopic shortcutsMacintoshSafeTopic;

  public static final int shortcutsMacintoshSafeId = 96;

  private static final ZipHelpTopic shortcutsMacintoshCodeWarriorTopic;

  public static final int shortcutsMacintoshCodeWarriorId = 95;
  private static final ZipHelpTopic shortcutsVisualStudioTopic;

  public static final int shortcutsVisualStudioId = 93;

  private static final ZipHelpTopic shortcutsMacintoshTopic;

  public static final int shortcutsMacintoshId = 94;

  private static final ZipHelpTopic assistantTopic;

  /**
   * Ids of 1000 and above are created and registered pairwise at the end of the static block
   * rather than in the grouped sections.
   */
  public static final int assistantId = 1003;

  private static final ZipHelpTopic browseInsightTopic;

  /**
   * Ids 40 to 51 belong to the tool pages under tools/, with 70 to 73 for the accessor creators
   * and the icon page.
   */
  public static final int browseInsightId = 40;

  private static final ZipHelpTopic browseMembersTopic;

  public static final int browseMembersId = 51;

  private static final ZipHelpTopic classInsightTopic;

  public static final int classInsightId = 41;

  private static final ZipHelpTopic delegateInsightTopic;

  public static final int delegateInsightId = 1000;
  private static final ZipHelpTopic contextInsightTopic;

  public static final int contextInsightId = 42;
  private static final ZipHelpTopic easyJavadocTopic;

  public static final int easyJavadocId = 46;
  private static final ZipHelpTopic editorCodeAnalyzerTopic;

  public static final int editorCodeAnalyzerId = 1027;
  private static final ZipHelpTopic editorDelaysTopic;

  public static final int editorDelaysId = 11;
  private static final ZipHelpTopic editorGeneralTopic;

  /**
   * Ids 10 to 13 name editor option pages, and 20 names the IDE options page.
   */
  public static final int editorGeneralId = 10;
  private static final ZipHelpTopic editorSmartBracesTopic;

  public static final int editorSmartBracesId = 12;
  private static final ZipHelpTopic editorSmartJavadocTopic;

  public static final int editorSmartJavadocId = 1029;
  private static final ZipHelpTopic editorSmartTemplatesTopic;

  public static final int editorSmartTemplatesId = 1026;
  private static final ZipHelpTopic editorToolsTopic;

  public static final int editorToolsId = 1028;
  private static final ZipHelpTopic editorUsageTopic;

  public static final int editorUsageId = 13;
  /**
   * Public, unlike most topic fields, so other classes can reach this page directly without an id
   * lookup.
   */
  public static final ZipHelpTopic editTemplateDialogTopic;

  public static final int editTemplateDialogId = 1030;
  private static final ZipHelpTopic editTemplateFieldDialogTopic;

  public static final int editTemplateFieldDialogId = 1031;

  /**
   * The value getTopic treats as no topic; no page is registered under it.
   */
  public static final int noTopicId = 0;
  private static final ZipHelpTopic getCreatorTopic;

  public static final int getCreatorId = 70;
  private static final ZipHelpTopic getSetCreatorTopic;

  public static final int getSetCreatorId = 72;
  private static final ZipHelpTopic helpInsightTopic;

  public static final int helpInsightId = 43;
  private static final ZipHelpTopic hyperlinkHelpTopic;

  public static final int hyperlinkHelpId = 48;
  private static final ZipHelpTopic hyperlinkNavigateTopic;

  public static final int hyperlinkNavigateId = 49;

  private static final ZipHelpTopic implementInsightTopic;

  public static final int implementInsightId = 45;
  private static final ZipHelpTopic importsBeautifyTopic;

  public static final int importsBeautifyId = 50;
  private static final ZipHelpTopic indexTopic;

  public static final int indexId = 34;
  private static final ZipHelpTopic introduceConstructorTopic;

  public static final int introduceConstructorId = 1001;
  private static final ZipHelpTopic setCreatorTopic;

  public static final int setCreatorId = 71;
  private static final ZipHelpTopic overrideInsightTopic;

  public static final int overrideInsightId = 44;

  /**
   * Options page id with a registered title, one of the four ids getTopicName answers for.
   */
  public static final int optionsId = 33;
  private static final ZipHelpTopic optionsTopic;
  private static final ZipHelpTopic overviewTopic;

  /**
   * Its page, productivity_overview.html, is also the one isDocsAvailable probes for.
   */
  public static final int overviewId = 30;

  /**
   * Copies helpDispatching first, so both the branch and the later flip use the value from the
   * start of the call. With installed docs the superclass tree view is shown, plus the plain view
   * through showHelp when the flag was set; without installed docs only showHelp runs.
   */
  public void showHelpWithTree(int topicId)
  {
    boolean helpPrinting = helpDispatching;
    // This is the ProductivityHelp class in opentools.helpdb, named in full because it shares the
    // simple name of this class.
    if(opentools.helpdb.ProductivityHelp.hasInstalledDocs())
      {
      super.showHelpWithTree(topicId);
      if(helpPrinting)
        showHelp(topicId);
      }
    else
      showHelp(topicId);
    // While ActionCollection.counter is nonzero, each call flips the flag from its starting value:
    // starting false, a call leaves it true, and the next call with installed docs shows both
    // views and leaves it false.
    if(ActionCollection.counter!=0)
       helpDispatching = !helpPrinting;
  }
  /**
   * Defaults to false; read by the HelpLink constructor and by showHelpWithTree, and changed here
   * only by showHelpWithTree.
   */
  public static boolean helpDispatching;
  private static final ZipHelpTopic shortcutsTopic;
  /**
   * Default keybinding page id, titled DEFAULT_KEYBINDING_TITLE.
   */
  public static final int shortcutsId = 31;

  private static final ZipHelpTopic smartBracesHighlightTopic;
  /**
   * Ids 1000 to 1033 are all distinct, so no registration in the static block overwrites another.
   */
  public static final int smartBracesHighlightId = 1016;

  private static final ZipHelpTopic smartClipboardTopic;
  public static final int smartClipboardId = 1013;

  private static final ZipHelpTopic smartGutterTopic;
  public static final int smartGutterId = 1015;

  private static final ZipHelpTopic smartInstantiateTopic;
  public static final int smartInstantiateId = 47;

  private static final ZipHelpTopic smartJavadocTopic;
  public static final int smartJavadocId = 1007;

  private static final ZipHelpTopic smartSelectionTopic;
  public static final int smartSelectionId = 1021;

  private static final ZipHelpTopic smartTemplatesTopic;
  public static final int smartTemplatesId = 1006;

  private static final ZipHelpTopic taskListTopic;
  public static final int taskListId = 1004;

  private static final ZipHelpTopic thumbnailGutterTopic;
  public static final int thumbnailGutterId = 1012;

  private static final ZipHelpTopic toolsTopic;
  /**
   * Tools overview page id, titled TOOLS_TITLE.
   */
  public static final int toolsId = 32;

  private static final ZipHelpTopic viewNavigatorTopic;
  public static final int viewNavigatorId = 1025;

  private static final ZipHelpTopic renameAssistantTopic;
  public static final int renameAssistantId = 1033;

  private static final ZipHelpTopic
    ideOptionsTopic;

  public static final int ideOptionsId = 20;

  /**
   * Public like editTemplateDialogTopic, so it can be read directly.
   */
  public static final ZipHelpTopic
    importTemplatesWizardTopic;

  public static final int importTemplatesWizardId = 1032;

  private static final ZipHelpTopic changeReadOnlyTopic;
  public static final int changeReadOnlyId = 1011;

  private static final ZipHelpTopic projectViewSynchronizerTopic;
  public static final int projectViewSynchronizerId = 1008;

  private static final ZipHelpTopic structureViewSynchronizerTopic;
  public static final int structureViewSynchronizerId = 1009;

  private static final ZipHelpTopic advancedJavaStructureViewTopic;
  public static final int advancedJavaStructureViewId = 1010;

  private static final ZipHelpTopic advancedTodosTopic;
  public static final int advancedTodosId = 1005;

  private static final ZipHelpTopic insightsIconsTopic;
  public static final int insightsIconsId = 73;

  private static final ZipHelpTopic advancedStatusBarTopic;
  public static final int advancedStatusBarId = 1023;

  private static final ZipHelpTopic autoIndentTopic;
  public static final int autoIndentId = 1014;

  private static final ZipHelpTopic codeAnalyzerTopic;
  public static final int codeAnalyzerId = 1002;

  private static final ZipHelpTopic lineNumbersTopic;
  public static final int lineNumbersId = 1022;

  private static final ZipHelpTopic matchingCodeHighlightTopic;
  public static final int matchingCodeHighlightId = 1017;

  private static final ZipHelpTopic changesHighlightTopic;
  public static final int changesHighlightId = 1018;

  private static final ZipHelpTopic classesMethodsSeparatorTopic;
  public static final int classesMethodsSeparatorId = 1019;

  private static final ZipHelpTopic currentLineHighlightTopic;
  public static final int currentLineHighlightId = 1020;

  private static final ZipHelpTopic persistentBookmarksTopic;
  public static final int persistentBookmarksId = 1024;

  /**
   * Runs once when the class is first used; statement order matters because createTopic reads
   * docsBook and registerTopic writes topicsById, so both are assigned before any page is made.
   */
  static
  {
    // An initial capacity of 97 gives 128 buckets and a resize threshold of 96, above the 73 pages
    // registered below.
    topicsById = new HashMap(97);
    titlesById = new HashMap(4);

    // Open the docs jar as a help book.
    StringBuffer docsJarPath = new StringBuffer(HelpDocs.getDocRoot());
    // Builds the doc root followed by "/productivity_docs.jar"; isDocsAvailable later probes for
    // the same jar name.
    docsJarPath.append('/').append(DOCS_JAR);
    docsBook = JBuilderHelp.createBook(docsJarPath.toString());

    // Creating a page does not register it; that happens in the registerTopic calls further down.
    projectOptionsTopic = createTopic("ui/project_options.html");
    projectEasyJavadocTopic = createTopic("ui/project_easy_javadoc.html");
    projectCacheTopic = createTopic("ui/project_cache.html");
    projectCodeStyleTopic = createTopic("ui/project_code_style.html");
    projectAssistantTopic = createTopic("ui/project_assistant.html");
    projectToolsTopic = createTopic("ui/project_tools.html");
    editorDelaysTopic = createTopic("ui/editor_delays.html");
    editorGeneralTopic = createTopic("ui/editor_general.html");
    editorUsageTopic = createTopic("ui/editor_usage.html");
    editorSmartBracesTopic = createTopic("ui/editor_smart_braces.html");
    ideOptionsTopic = createTopic("ui/ide_options.html");

    overviewTopic = createTopic("productivity_overview.html");
    shortcutsTopic = createTopic("productivity_shortcuts.html");
    optionsTopic = createTopic("ui/options.html");
    indexTopic = createTopic("index.html");
    toolsTopic = createTopic("tools/tools.html");

    browseInsightTopic = createTopic("tools/browse_insight.html");
    classInsightTopic = createTopic("tools/class_insight.html");
    contextInsightTopic = createTopic("tools/context_insight.html");
    helpInsightTopic = createTopic("tools/help_insight.html");
    overrideInsightTopic = createTopic("tools/override_insight.html");
    implementInsightTopic = createTopic("tools/implement_insight.html");
    easyJavadocTopic = createTopic("tools/easy_javadoc.html");
    smartInstantiateTopic = createTopic("tools/smart_instantiate.html");
    hyperlinkHelpTopic = createTopic("tools/hyperlink_help.html");
    hyperlinkNavigateTopic = createTopic("tools/hyperlink_navigate.html");
    importsBeautifyTopic = createTopic("tools/imports_beautify.html");
    browseMembersTopic = createTopic("tools/browse_members.html");
    getCreatorTopic = createTopic("tools/get_creator.html");
    setCreatorTopic = createTopic("tools/set_creator.html");
    getSetCreatorTopic = createTopic("tools/getset_creator.html");
    insightsIconsTopic = createTopic("tools/insights_icons.html");

    // The seven keymap shortcut pages sit at the jar root, all named productivity_shortcuts_*.
    shortcutsBriefTopic = createTopic("productivity_shortcuts_brief.html");
    shortcutsCuaTopic = createTopic("productivity_shortcuts_cua.html");
    shortcutsEmacsTopic = createTopic("productivity_shortcuts_emacs.html");
    shortcutsVisualStudioTopic = createTopic("productivity_shortcuts_visual_studio.html");
    shortcutsMacintoshTopic = createTopic("productivity_shortcuts_macintosh.html");
    shortcutsMacintoshSafeTopic = createTopic("productivity_shortcuts_macintosh_safe.html");
    shortcutsMacintoshCodeWarriorTopic = createTopic("productivity_shortcuts_macintosh_code_warrior.html");

    // The map key is the id value, so two constants with the same value would share one entry.
    registerTopic(ProductivityHelp.projectOptionsId, projectOptionsTopic);
    registerTopic(ProductivityHelp.projectEasyJavadocId, projectEasyJavadocTopic);
    registerTopic(ProductivityHelp.projectCacheId, projectCacheTopic);
    registerTopic(ProductivityHelp.projectCodeStyleId, projectCodeStyleTopic);
    registerTopic(ProductivityHelp.projectAssistantId, projectAssistantTopic);
    registerTopic(ProductivityHelp.projectToolsId, projectToolsTopic);
    registerTopic(ProductivityHelp.editorDelaysId, editorDelaysTopic);
    registerTopic(ProductivityHelp.editorGeneralId, editorGeneralTopic);
    registerTopic(ProductivityHelp.editorUsageId, editorUsageTopic);
    registerTopic(ProductivityHelp.editorSmartBracesId, editorSmartBracesTopic);
    registerTopic(ProductivityHelp.ideOptionsId, ideOptionsTopic);

    registerTopic(ProductivityHelp.browseInsightId, browseInsightTopic);
    registerTopic(ProductivityHelp.classInsightId, classInsightTopic);
    registerTopic(ProductivityHelp.contextInsightId, contextInsightTopic);
    registerTopic(ProductivityHelp.easyJavadocId, easyJavadocTopic);
    registerTopic(ProductivityHelp.helpInsightId, helpInsightTopic);
    registerTopic(ProductivityHelp.hyperlinkHelpId, hyperlinkHelpTopic);
    registerTopic(ProductivityHelp.hyperlinkNavigateId, hyperlinkNavigateTopic);
    registerTopic(ProductivityHelp.implementInsightId, implementInsightTopic);
    registerTopic(ProductivityHelp.importsBeautifyId, importsBeautifyTopic);
    registerTopic(ProductivityHelp.overrideInsightId, overrideInsightTopic);
    registerTopic(ProductivityHelp.smartInstantiateId, smartInstantiateTopic);
    registerTopic(ProductivityHelp.browseMembersId, browseMembersTopic);
    registerTopic(ProductivityHelp.getCreatorId, getCreatorTopic);
    registerTopic(ProductivityHelp.setCreatorId, setCreatorTopic);
    registerTopic(ProductivityHelp.getSetCreatorId, getSetCreatorTopic);
    registerTopic(ProductivityHelp.insightsIconsId, insightsIconsTopic);

    registerTopic(ProductivityHelp.shortcutsBriefId, shortcutsBriefTopic);
    registerTopic(ProductivityHelp.shortcutsCuaId, shortcutsCuaTopic);
    registerTopic(ProductivityHelp.shortcutsEmacsId, shortcutsEmacsTopic);
    registerTopic(ProductivityHelp.shortcutsVisualStudioId, shortcutsVisualStudioTopic);
    registerTopic(ProductivityHelp.shortcutsMacintoshId, shortcutsMacintoshTopic);
    registerTopic(ProductivityHelp.shortcutsMacintoshCodeWarriorId, shortcutsMacintoshCodeWarriorTopic);
    registerTopic(ProductivityHelp.shortcutsMacintoshSafeId, shortcutsMacintoshSafeTopic);

    registerTopic(ProductivityHelp.overviewId, overviewTopic);
    registerTopic(ProductivityHelp.shortcutsId, shortcutsTopic);
    registerTopic(ProductivityHelp.optionsId, optionsTopic);
    registerTopic(ProductivityHelp.indexId, indexTopic);
    registerTopic(ProductivityHelp.toolsId, toolsTopic);

    // Titles are registered independently of pages, so an id can have a page without a title, as
    // indexId does.
    registerTitle(ProductivityHelp.overviewId, PRODUCT_TITLE);
    registerTitle(ProductivityHelp.shortcutsId, DEFAULT_KEYBINDING_TITLE);
    registerTitle(ProductivityHelp.optionsId, OPTIONS_TITLE);
    registerTitle(ProductivityHelp.toolsId, TOOLS_TITLE);

    // From here on each page is created and registered at once; a new topic needs its field and id
    // declared and a create/register pair placed before the instance is created.
    delegateInsightTopic = createTopic("tools/delegate_insight.html");
    registerTopic(ProductivityHelp.delegateInsightId, delegateInsightTopic);
    introduceConstructorTopic = createTopic("tools/introduce_constructor.html");
    registerTopic(ProductivityHelp.introduceConstructorId, introduceConstructorTopic);
    codeAnalyzerTopic = createTopic("tools/code_analyzer.html");
    registerTopic(ProductivityHelp.codeAnalyzerId, codeAnalyzerTopic);
    assistantTopic = createTopic("tools/assistant.html");
    registerTopic(ProductivityHelp.assistantId, assistantTopic);
    renameAssistantTopic = createTopic("tools/rename_assistant.html");
    registerTopic(ProductivityHelp.renameAssistantId, renameAssistantTopic);
    taskListTopic = createTopic("tools/task_list.html");
    registerTopic(ProductivityHelp.taskListId, taskListTopic);
    advancedTodosTopic = createTopic("tools/advanced_todos.html");
    registerTopic(ProductivityHelp.advancedTodosId, advancedTodosTopic);
    smartTemplatesTopic = createTopic("tools/smart_templates.html");
    registerTopic(ProductivityHelp.smartTemplatesId, smartTemplatesTopic);
    smartJavadocTopic = createTopic("tools/smart_javadoc.html");
    registerTopic(ProductivityHelp.smartJavadocId, smartJavadocTopic);
    projectViewSynchronizerTopic = createTopic("tools/prjoect_view_synchronizer.html");
    registerTopic(ProductivityHelp.projectViewSynchronizerId, projectViewSynchronizerTopic);
    structureViewSynchronizerTopic = createTopic("tools/structure_view_synchronizer.html");
    registerTopic(ProductivityHelp.structureViewSynchronizerId, structureViewSynchronizerTopic);
    advancedJavaStructureViewTopic = createTopic("tools/advanced_java_structure_view.html");
    registerTopic(ProductivityHelp.advancedJavaStructureViewId, advancedJavaStructureViewTopic);
    changeReadOnlyTopic = createTopic("tools/change_read_only.html");
    registerTopic(ProductivityHelp.changeReadOnlyId, changeReadOnlyTopic);
    thumbnailGutterTopic = createTopic("tools/thumbnail_gutter.html");
    registerTopic(ProductivityHelp.thumbnailGutterId, thumbnailGutterTopic);
    smartClipboardTopic = createTopic("tools/smart_clipboard.html");
    registerTopic(ProductivityHelp.smartClipboardId, smartClipboardTopic);
    autoIndentTopic = createTopic("tools/auto_indent.html");
    registerTopic(ProductivityHelp.autoIndentId, autoIndentTopic);
    smartGutterTopic = createTopic("tools/smart_gutter.html");
    registerTopic(ProductivityHelp.smartGutterId, smartGutterTopic);
    smartBracesHighlightTopic = createTopic("tools/smart_braces_highlight.html");
    registerTopic(ProductivityHelp.smartBracesHighlightId, smartBracesHighlightTopic);
    matchingCodeHighlightTopic = createTopic("tools/matching_code_highlight.html");
    registerTopic(ProductivityHelp.matchingCodeHighlightId, matchingCodeHighlightTopic);
    changesHighlightTopic = createTopic("tools/changes_highligt.html");
    registerTopic(ProductivityHelp.changesHighlightId, changesHighlightTopic);
    classesMethodsSeparatorTopic = createTopic("tools/classes_methods_separator.html");
    registerTopic(ProductivityHelp.classesMethodsSeparatorId, classesMethodsSeparatorTopic);
    currentLineHighlightTopic = createTopic("tools/current_line_highlight.html");
    registerTopic(ProductivityHelp.currentLineHighlightId, currentLineHighlightTopic);
    smartSelectionTopic = createTopic("tools/smart_selection.html");
    registerTopic(ProductivityHelp.smartSelectionId, smartSelectionTopic);
    lineNumbersTopic = createTopic("tools/line_numbers.html");
    registerTopic(ProductivityHelp.lineNumbersId, lineNumbersTopic);
    advancedStatusBarTopic = createTopic("tools/advanced_status_bar.html");
    registerTopic(ProductivityHelp.advancedStatusBarId, advancedStatusBarTopic);
    persistentBookmarksTopic = createTopic("tools/persistent_bookmarks.html");
    registerTopic(ProductivityHelp.persistentBookmarksId, persistentBookmarksTopic);
    viewNavigatorTopic = createTopic("tools/view_navigator.html");
    registerTopic(ProductivityHelp.viewNavigatorId, viewNavigatorTopic);
    editorCodeAnalyzerTopic = createTopic("ui/editor_code_analyzer.html");
    registerTopic(ProductivityHelp.editorCodeAnalyzerId, editorCodeAnalyzerTopic);
    editorSmartJavadocTopic = createTopic("ui/editor_smart_javadoc.html");
    registerTopic(ProductivityHelp.editorSmartJavadocId, editorSmartJavadocTopic);
    editorToolsTopic = createTopic("ui/editor_tools.html");
    registerTopic(ProductivityHelp.editorToolsId, editorToolsTopic);
    editorSmartTemplatesTopic = createTopic("ui/editor_smart_templates.html");
    registerTopic(ProductivityHelp.editorSmartTemplatesId, editorSmartTemplatesTopic);
    editTemplateDialogTopic = createTopic("ui/edit_template_dialog.html");
    registerTopic(ProductivityHelp.editTemplateDialogId, editTemplateDialogTopic);
    editTemplateFieldDialogTopic = createTopic("ui/edit_template_field_dialog.html");
    registerTopic(ProductivityHelp.editTemplateFieldDialogId, editTemplateFieldDialogTopic);
    importTemplatesWizardTopic = createTopic("ui/import_templates_wizard.html");
    registerTopic(ProductivityHelp.importTemplatesWizardId, importTemplatesWizardTopic);

    instance = new ProductivityHelp();
  }
}
