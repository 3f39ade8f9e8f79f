/*
 * Resolves Java help topics for classes, members, packages, keywords and language terms, and shows
 * them in the IDE help system. Each resolver turns a name into an HTML path and looks for it on
 * the project's documentation path. If that fails, it asks the help viewer for a zip archive under
 * the install's doc directory. The page is then read through a TopicManager or directly through
 * readHelpStream, and the outcome is logged. The static initializer binds the help system by
 * reflection, choosing static or instance calls by InsightSettings.edition, and fills the keyword
 * set. HelpDebug.active makes the resolvers read pages directly and log loading even when a topic
 * comes back empty.
 */
package opentools.help;

import app.state.ActionCollection;

import com.borland.jbuilder.editor.JavaScanner;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.viewer.HelpSystem;
import com.borland.primetime.help.viewer.HelpViewer;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Properties;

import javax.swing.JDialog;

import opentools.codegen.TypeNames;
import opentools.productivity.InsightSettings;

/**
 * Class that encapsulates Help Integration functions for projects
 */
public class HelpDocs
{
    /**
     * Package names whose package help leads to the API overview page.
     */
	private static HashSet reservedPackages = new HashSet();
	/**
	 * Class objects filled on first use by initHelpSystem through loadClass and then reused, so
	 * each name is looked up only once.
	 */
	static Class helpSystemClass, windowClass, stringClass, dialogClass;
    /**
     * keyword for the "do" keyword.
     */
	public static final String keywordDo = "do";
    /**
     * keyword for the "while" keyword. It is looked up as "do" when topic lookup is enabled.
     */
	public static final String keywordWhile = "while";

	/**
	 * The single dialog created for the older help API; createDialog disposes the previous one
	 * before replacing it.
	 */
	protected static JDialog helpDialog = null;
	/**
	 * Cached documentation root, null until getDocRoot first finds a non-empty root; an empty
	 * result is not cached, so a later call tries again.
	 */
	private static String docRoot;

    /**
     * Viewer used for showing the help.
     */
	protected static HelpViewer helpViewer;
    /**
     * A set containing all the java keywords.
     */
	protected static HashSet javaKeywords;

    /**
     * The reserved set is filled first; initHelpSystem runs before the keyword set is read, and a
     * failure inside it is only printed, so class loading still completes.
     */
    static
    {
        // Only these exact names match, so "java.util" is not reserved, while "java" is.
        reservedPackages.add("java");
        reservedPackages.add("javax");
        reservedPackages.add("org");

		javaKeywords = new HashSet();
		helpViewer = null;
		// These are reset here and then set by initHelpSystem; any of them can remain null if the
		// reflective lookup throws.
		helpSystem = null;
		doesHelpFileExistMethod = null;
		showHelpMethod = null;
		initHelpSystem();

		// An instance is created and discarded before the static keyword list is read.
		new JavaScanner();
		String kws[] = JavaScanner.getKeywords();
		for (int i = 0; i < kws.length; i++) javaKeywords.add(kws[i]);

		docRoot = null;
	}

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the reflective setup
     * can use it inline in expressions.
     */
    static Class loadClass(String className)
    {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
    }

	/**
     * Returns true if the given path is a Help File.
     * @param path - The name of the file to inspect.
     * @return boolean - True if the given path is a file that is part of the IDE help system.
     */
	protected static boolean helpFileExists(String path)
	{
		// Stays false when the reflective call throws, so a broken binding reports that no help
		// file exists.
		boolean exists = false;
		try {
			// Use static invocation form...
			if (InsightSettings.edition < 4) {
				// With edition below 4 the method is static and is invoked with a null receiver;
				// outside debug mode this result is final.
				exists = ((Boolean) doesHelpFileExistMethod.invoke(null, path)).booleanValue();
				if (!HelpDebug.active) return exists;
			}
			// Reached in debug mode or for newer editions; its result replaces the first one, but
			// if this call throws, the value from the static call is kept.
			exists = ((Boolean) doesHelpFileExistMethod.invoke(helpSystem, path)).booleanValue();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		return exists;
	}

	/**
	 * Builds the anchor text for a member from its name and parameter types; the same string is
	 * used both in paths and as a Url anchor.
	 */
	public static String buildAnchor(String methodName, String[] formalTypeNames) {
		return TypeNames.formatMethod(methodName, formalTypeNames);
	}

	/**
	 * Tries the install root, then the user.dir system property, then the settings root, and
	 * appends "doc"; e.g. install root "/opt/ide" on a '/' system gives "/opt/ide/doc".
	 */
	public static String getDocRoot()
	{
		if (docRoot == null)
		{
			StringBuffer sb;
			Url installRoot = PropertyManager.getInstallRootUrl();
			String root = installRoot.getFile();
			if (root == null || root.length() == 0)
			{
				Properties props = System.getProperties();
				root = props.getProperty("user.dir");
				if (root == null || root.length() == 0)
				{
					Url settingsRoot = PropertyManager.getSettingsRootUrl();
					root = settingsRoot.getFile();
					if (root == null || root.length() == 0)
					{
						// Returns an empty string without caching it, so archive paths built from
						// it start with "[" followed directly by the separator.
						return "";
					}
				}
			}
			sb = new StringBuffer(root);
			sb.append(File.separatorChar).append("doc");
			docRoot = sb.toString();
		}
		return docRoot;
	}

	/**
	 * Maps a dotted class name to a relative page path, e.g. "java.util.List" becomes
	 * "java/util/List.html".
	 */
	public static final String toHtmlPath(String packageName) {
		StringBuffer sb = new StringBuffer(packageName.replace('.', '/'));
		sb.append(".html");
		return sb.toString();
	}

	/**
	 * Convert a package name to an HTML path, including the anchor (if any) at the end
	 * @param packageName The name of the package
	 * @param anchor The name of the anchor
	 * @param formalTypeNames The list of formal parameter type names.
	 */
	public static final String toHtmlPathWithAnchor(String packageName, String anchor
            , String[] formalTypeNames) {
		// The anchor part is added only for a non-empty anchor; otherwise the result equals
		// toHtmlPath.
		StringBuffer sb = new StringBuffer(toHtmlPath(packageName));
		if (anchor != null && anchor.length() > 0)
			sb.append('#').append(buildAnchor(anchor, formalTypeNames));
		return sb.toString();
	}


	/**
	 * Same as toHtmlPathWithAnchor but keeps the resource as given, without turning dots into
	 * slashes.
	 */
	public static final String appendAnchor(String resource, String anchor, String[] formalTypeNames) {
		StringBuffer sb = new StringBuffer(resource);
		if (anchor != null && anchor.length() > 0)
			sb.append('#').append(buildAnchor(anchor, formalTypeNames));
		return sb.toString();
	}

	/**
	 * Produces the qualified display name used in log messages, not a file path.
	 */
	public static final String buildAnchorPath(String packageName, String anchor,
                                               String[] formalTypeNames) {
		return TypeNames.formatQualifiedName(packageName, anchor, formalTypeNames);
	}

	/**
	 * Array-length lookups have no page of their own, so they are sent to the arrays language term
	 * instead.
	 */
	private static HelpTopic2 resolveDefault(TopicManager topicManager) {
		return openTermWith(topicManager, JavaTerms.TERM_ARRAYS);
	}

	public static HelpTopic2 resolveTopic(JBProject project, String packageName) {
		return resolveTopicFull(null, project, packageName, null, null);
	}

	public static HelpTopic2 resolveTopicAnchored(JBProject project, String packageName
            , String anchor, String[] formalTypeNames) {
		return resolveTopicFull(null, project, packageName, anchor, formalTypeNames);
	}

	public static HelpTopic2 resolveTopicWith(TopicManager topicManager, JBProject project
            , String packageName) {
		return resolveTopicFull(topicManager, project, packageName, null, null);
	}

	/**
	 * Lookup order: the anchored class page on the doc path, then the plain class page, then an
	 * archive chosen from the class page path, and finally an archive chosen from the raw resource
	 * name.
	 */
	public static HelpTopic2 resolveTopicFull(TopicManager topicManager, JBProject project
			, String resource, String anchor, String[] formalTypeNames) {
		final boolean debugging = HelpDebug.active;

		// A missing resource or project yields an empty HelpTopic3 rather than null, so callers
		// can always call isEmpty.
		if (resource == null
	            || resource.length() == 0
				|| project == null)
	    {
			HelpLog.logUnknownNotFound();
			return new HelpTopic3();
		}

		// Placeholder resources are rejected before any path work and are logged with their own
		// codes, 10 and 9.
		if (resource.startsWith("<function>")) {
			HelpLog.logNotFound(10, anchor);
			return new HelpTopic3();
		}
		if (resource.startsWith("<bogus>")
				|| resource.startsWith("<any>")) {
			HelpLog.logNotFound(9, anchor);
			return new HelpTopic3();
		}
		if (TypeNames.isArrayLength(resource, anchor)) {
			return resolveDefault(topicManager);
		}

		String htmlPath = toHtmlPathWithAnchor(resource, anchor, formalTypeNames);
		String fieldAnchor = buildAnchor(anchor, formalTypeNames);

		Url docPath[] = project.getPaths().getFullDocPath();

		// findPathUrl on the anchored path comes first; the second try drops the anchor so that
		// the page itself can still be found.
		Url url = project.findPathUrl(docPath, htmlPath);
		if (url == null)
		{
			url = project.findPathUrl(docPath, toHtmlPath(resource));
		}

		// If we couldn't find the file in the project path, we'll try searching archives
		if (url == null) {
			String archivePath = toHtmlPath(resource);

			// Get the archive for the given method's file.
			// Extract the archive directory from the path to the resource.
			String appDir = HelpViewer.getArchiveDirectoryFromFile(archivePath);
			String docArchive = getHelpViewer().getArchive(appDir);

			// The archive Url carries the member anchor, so the reader can start at that member.
			url = archiveUrl(docArchive, appDir, fieldAnchor);
		}

		if (url == null) {
			// Unlike the previous step, the archive directory is derived from the dotted resource
			// name as given, not from the slash path.
			String appDir = getHelpViewer().getArchiveDirectoryFromFile(resource);
			String docArchive = getHelpViewer().getArchive(appDir);

			url = archiveUrl(docArchive, appDir, fieldAnchor);
		}

		String description = buildAnchorPath(resource, anchor, formalTypeNames);
		int helpType = HelpLog.contextOf(resource, anchor, formalTypeNames);
		HelpTopic2   topic = new HelpTopic3();
		if (url != null) {
			// Package pages are read with kind 2 and class pages with kind 1.
			int browseKind = (UrlUtils.isPackageUrl(url)) ? 2 : 1;
			if (topicManager != null) {
				// In debug mode the topic manager's result is replaced by a direct read, so a page
				// is always loaded from disk.
				topic = topicManager.getTopic(url, browseKind, fieldAnchor);
				if (debugging)
					topic = openUrlAnchored(url, browseKind, fieldAnchor);
			} else {
				topic = openUrlAnchored(url, browseKind, fieldAnchor);
			}
		}

		if (topic.isEmpty())
		{
			HelpLog.logNotFound(helpType, description);

			// Outside debug mode an empty topic returns right after the not-found log; in debug
			// mode the loading message is logged as well.
			if (!debugging)
				return topic;
		}

		HelpLog.logLoadingHelp(helpType, description, url);
		return topic;
	}

	/**
	 * Resolves the help for a field of the given class.
	 * @param packageName The name of the class
	 * @param anchor The name of the field
	 */
	public static HelpTopic2 resolveTopicAt(JBProject project, String packageName, String anchor)
	{
		return resolveTopicAtWith(null, project, packageName, anchor);
	}

	/**
	 * Resolves a field: the anchor is used as given, with no parameter types, and pages are read
	 * with kind 3.
	 */
	public static HelpTopic2 resolveTopicAtWith(TopicManager topicManager, JBProject project
            , String packageName, String anchor)
	{
		final boolean debugging = HelpDebug.active;

		if (packageName == null
		        || project == null)
		{
			HelpLog.logUnknownNotFound();
			return new HelpTopic3();
		}

		// Handled before any path is built, as in resolveTopicFull.
		if (TypeNames.isArrayLength(packageName, anchor)) {
			return resolveDefault(topicManager);
		}

		String htmlPath = toHtmlPathWithAnchor(packageName, anchor, null);
		String fieldAnchor = anchor;

		Url docPath[] = project.getPaths().getFullDocPath();

		Url url = project.findPathUrl(docPath, htmlPath);
		if (url == null)
		{
			url = project.findPathUrl(docPath, toHtmlPath(packageName));
		}

		// If we couldn't find the file in the project path, we'll try searching archives
		if (url == null) {
			String archivePath = toHtmlPath(packageName);

			// Get the archive for the given method's file.
			// Extract the archive directory from the path to the package.
			String appDir = HelpViewer.getArchiveDirectoryFromFile(archivePath);
			String docArchive = getHelpViewer().getArchive(appDir);

			// Only the archive derived from the slash path is tried here; there is no second
			// archive attempt on the raw name.
			url = archiveUrl(docArchive, appDir, fieldAnchor);
		}

		HelpTopic2 topic = new HelpTopic3();
		if (url != null) {
			if (topicManager != null) {
				topic = topicManager.getTopic(url, 3, fieldAnchor);
				// DEBUG FORCED LOAD
				if (debugging)
					topic = openUrlAnchored(url, 3, fieldAnchor);
			} else {
				topic = openUrlAnchored(url, 3, fieldAnchor);	
			}
		}
		String description = buildAnchorPath(packageName, anchor, null);

		if (topic.isEmpty())
		{
			// Not-found and loading are both logged with context 5, whatever the field's class.
			HelpLog.logNotFound(5, description);

			if (!debugging)
				return topic;
		}
		HelpLog.logLoadingHelp(5, description, url);
		return topic;
	}

	public static HelpTopic2 convertResult(HelpTopic2 resource) {
		return convertResultTo(resource, 9);
	}

	public static HelpTopic2 convertResultTo(HelpTopic2 resource, int kind) {
		return convertResultWith(resource, kind, null);
	}

	/**
	 * Re-reads a topic as another kind: if the kind already matches or the topic is empty, the
	 * input is returned unchanged.
	 */
	public static HelpTopic2 convertResultWith(HelpTopic2 resource, int kind, String fieldAnchor) {
		// getLength supplies the topic's kind, which is compared with the requested kind.
		int rKind = resource.getLength();
		if (rKind == kind || resource.isEmpty())
			return resource;

		// Only topics of kind 9 or 10 are re-parsed, from their stored bytes; any other kind gives
		// an empty topic.
		if (rKind == 9 || rKind == 10) {
			// Try conversion
			HelpTopic2 result = readHelpStream(new ByteArrayInputStream(resource.getContent())
                                    , resource.getUrl(), kind, fieldAnchor);
			if (!result.isEmpty()) {
				StringBuffer sb = new StringBuffer(resource.getDescription());
				// E.g. description "List" with anchor "size" appends "List.size" to the converted
				// topic.
				if (fieldAnchor != null && fieldAnchor.length() > 0)
					sb.append('.').append(fieldAnchor);
				result.appendText(sb.toString());
			}
			return result;
		}
		return new HelpTopic3();
	}

	public static HelpTopic2 openKey(String name) {
		return openKeyWith((TopicManager) null, name);
	}

	public static HelpTopic2 openKeyWith(TopicManager topicManager, String name) {
		final boolean debugging = HelpDebug.active;

		// With topic lookup enabled, "while" shares the page of "do".
		if (HelpFlags.isTopicLookupEnabled()
                && keywordWhile.equals(name))
			name = keywordDo;

		// Keyword pages come only from archives, named like "key_for.html"; the project doc path
		// is not searched.
		StringBuffer sb = new StringBuffer("key_");
		sb.append(name).append(".html");
		String htmlPath = sb.toString();

		String appDir = HelpViewer.getArchiveDirectoryFromFile(htmlPath);
		String docArchive = getHelpViewer().getArchive(appDir);

		Url url = archiveUrl(docArchive, appDir, (String) null);

		HelpTopic2 topic = new HelpTopic3();
		if (url != null) {
			if (topicManager != null) {
				topic = topicManager.getTopic(url, 8);

				// Forced debugging
				if (debugging)
					topic = openUrlAs(url, 8);
			} else {
				topic = openUrlAs(url, 8);
			}
		}
		if (topic.isEmpty())
		{
			HelpLog.logNotFound(6, name);

			if (!debugging)
				return topic;
		}
		HelpLog.logLoadingHelp(6, name, url);
		return topic;
	}

	public static HelpTopic2 openTerm(int type) {
		return openTermWith((TopicManager) null, type);
	}

	public static HelpTopic2 openTermWith(TopicManager topicManager, int type) {
		final boolean debugging = HelpDebug.active;

		// Tries the version 5 term page first; if the help viewer finds no archive for it, the
		// version 4 file and anchor are used instead.
		int version = JavaTerms.VERSION_5;
		String htmlPath = JavaTerms.getTermFile(type, version);
		String anchor = JavaTerms.getTermAnchor(type, version);

		// Called for its side effect of filling the cached doc root before the archive lookup.
		getDocRoot();

		String appDir = HelpViewer.getArchiveDirectoryFromFile(htmlPath);
		String docArchive = getHelpViewer().getArchive(appDir);

		String title = JavaTerms.getTermTitle(type);

		if (docArchive == null || docArchive.length() == 0) {
			htmlPath = JavaTerms.getTermFile(type, JavaTerms.VERSION_4);
			anchor = JavaTerms.getTermAnchor(type, JavaTerms.VERSION_4);

			appDir = HelpViewer.getArchiveDirectoryFromFile(htmlPath);
			docArchive = getHelpViewer().getArchive(appDir);
		}

		Url url = archiveUrl(docArchive, appDir, anchor);

		HelpTopic2 topic = new HelpTopic3();
		if (url != null) {
			if (topicManager != null) {
				topic = topicManager.getTopic(url, 7, anchor);

				// Forced if debugging
				if (debugging)
					topic = openUrlAnchored(url, 7, anchor);
			} else {
				topic = openUrlAnchored(url, 7, anchor);
			}
		}
		if (topic.isEmpty())
		{
			// Not-found is logged with code 7, and loading is logged only in debug mode; unlike
			// the other resolvers, an empty topic is still returned at the end.
			HelpLog.logNotFound(5 + 2, title);

			if (debugging)
				HelpLog.logLoadingHelp(7, title, url);
		}
		else
		{
			HelpLog.logLoadingHelp(7, title, url);
		}

		HelpTopic2 copy = topic;
		// When ActionCollection.depth is nonzero, HelpDebug.active is set to the opposite of the
		// value read on entry, which changes the debug branches of later lookups.
		if (ActionCollection.depth != 0) {
			HelpDebug.active = !debugging;
		}
		return copy;
	}

	/**
     * Resolves the help for the given package.
     * @param project - The project to look up help in.
     * @return HelpTopic - The HelpTopic - the IDE help object that represents the help for this package.
     */
	public static HelpTopic2 openPackage(JBProject project, String packageName)
	{
		return openPackageWith(null, project, packageName);
	}

	public static HelpTopic2 openPackageWith(TopicManager topicManager, JBProject project
			, String packageName)
    {
		final boolean debugging = HelpDebug.active;

		String htmlPath = null;
		int kind = 5;
		// With no package name and caret help disabled, the API overview page is used with kind 9;
		// with no project, the method always returns empty.
		if (project == null || packageName == null || packageName.length() == 0)
		{
			if (project == null || !HelpFlags.isCaretHelpDisabled())
			{
				HelpLog.logUnknownNotFound();
				return new HelpTopic3();
			}

			htmlPath = "java/api/overview-summary.html";
			kind = 9;
		}
		// The root names "java", "javax" and "org" map to the API overview, and only when legacy
		// help is enabled; in debug mode they return empty at once.
		if (reservedPackages.contains(packageName))
		{
			// If legacy help integration is turned off then return now.
			if (!HelpFlags.isLegacyHelpEnabled())
				return new HelpTopic3();

			htmlPath = "java/api/overview-summary.html";
			kind = 9;

			if (debugging)
				return new HelpTopic3();
		}

		if (htmlPath == null)
		{
			// E.g. "java.util" becomes "java/util/package-summary.html".
			StringBuffer sb = new StringBuffer(packageName.replace('.', '/'));
			sb.append('/').append("package-summary.html");
			htmlPath = sb.toString();
		}

		Url docPath[] = project.getPaths().getFullDocPath();

		Url url = project.findPathUrl(docPath, htmlPath);
		if (url == null)
		{
			// Fallback page named like "Package-java.util.html"; when it is found, the topic is
			// read with kind 6 instead of 5.
			StringBuffer packageFile = new StringBuffer("Package-");
			packageFile.append(packageName).append(".html");
			url = project.findPathUrl(docPath, packageFile.toString());
			if (url != null)
				kind = 6;
		}

		if (url == null) {
			// Now search the archives...

			String docArchive = null;

			// Extract the app dir from the helpPath.
			String appDir = HelpViewer.getArchiveDirectoryFromFile(htmlPath);
			// Get the archive for this file in the app dir.
			docArchive = getHelpViewer().getArchive(appDir);

			// If no archive matches, the same path is retried under "java/api/", e.g.
			// "java/api/java/util/package-summary.html".
			if (docArchive == null || docArchive.length() == 0) {
				// Try prepending java/api/
				StringBuffer sb = new StringBuffer("java/api/");
				sb.append(htmlPath);
				appDir = HelpViewer.getArchiveDirectoryFromFile(sb.toString());
				docArchive = getHelpViewer().getArchive(appDir);
			}

			// An archive Url is built only when an archive name was found; package pages get no
			// anchor.
			if (docArchive != null && docArchive.length() > 0)
				url = archiveUrl(docArchive, appDir, (String) null);
		}

		HelpTopic2 topic = new HelpTopic3();
		if (url != null) {
			if (topicManager != null) {
				topic = topicManager.getTopic(url, kind);

				// Forced if debugging
				if (debugging)
					topic = openUrlAs(url, kind);
			} else {
				topic = openUrlAs(url, kind);
			}
		}
		if (topic.isEmpty()) {
			HelpLog.logNotFound(1, packageName);

			if (!debugging)
				return topic;
		}
		HelpLog.logLoadingHelp(1, packageName, url);
		return topic;
    }

	/**
     * Loads help from an URL location.
     * @param htmlUrl - The Url of the html file containing the help to view.
     * @return HelpTopic - param representing the page starting at that URL.
     */
	public static HelpTopic2 openUrl(Url htmlUrl) {
		// Package pages are read as kind 10 and other pages as kind 9.
		int kind = 9;
		if (UrlUtils.isPackageUrl(htmlUrl)) kind = 10;
		return openUrlAs(htmlUrl, kind);
	}

	public static HelpTopic2 openUrlAs(Url url, int kind) {
		return openUrlAnchored(url, kind, null);
	}

	/**
	 * Opens the Url through its own filesystem; a null Url or an IOException gives an empty topic,
	 * and the failure is logged.
	 */
	public static HelpTopic2 openUrlAnchored(Url url, int kind, String anchor) {
		HelpTopic2 topic = new HelpTopic3();
		if (url != null) {
			try {
				return readHelpStream(url.getFilesystem().getInputStream(url), url, kind, anchor);
			} catch (IOException iex) {
				HelpLog.logLoadFailure(iex);
			}
		}
		return topic;
	}

	/**
	 * Parses the stream with HtmlHelpReader for the given kind and anchor, and closes the stream
	 * in every case; a read error leaves the topic empty.
	 */
	protected static HelpTopic2 readHelpStream(InputStream stream, Url ref, int kind, String anchor) {
		HelpTopic2 topic = new HelpTopic3();
		if (stream != null)
		{
			try
			{
				HelpReader reader = new HtmlHelpReader(stream, anchor);
				byte text[] = reader.read(kind);
				topic = new HelpTopic3(text, ref, kind);
				// setText receives the reader's encoding, so the topic knows how to decode its
				// bytes.
				topic.setText(reader.getEncoding());

				// The description is the file name without its extension, e.g. "List.html" gives
				// "List"; a name starting with '.' keeps its dot, since extPos must be above 0.
				String descrip = ref.getName();
				int extPos = descrip.lastIndexOf('.');
				if (extPos > 0)
					descrip = descrip.substring(0, extPos);
				StringBuffer sb = new StringBuffer(descrip);
				String refAnchor = ref.getAnchor();
				// The Url anchor is appended directly with no separator, e.g. "List" plus "size"
				// gives "Listsize".
				if (refAnchor != null && refAnchor.length() > 0)
					sb.append(refAnchor);
				topic.appendText(sb.toString());
			}
			catch (IOException ioe)
			{
			}
			finally
			{
				try
				{
					if (stream != null)
						stream.close();
				}
				catch (IOException ioe2)
				{
				}
			}
		}
		return topic;

	}

	/**
	 * Returns the help viewer.
	 */
	protected static HelpViewer getHelpViewer(){
		// Null when initHelpSystem failed; the archive lookups then throw a NullPointerException.
		return helpViewer;
	}

	/**
	 * Replaces the help dialog with a new one.
	 */
	protected static JDialog createDialog() {
		// Only one dialog is kept; the earlier one is disposed so it does not stay open next to
		// the new one.
		if (helpDialog != null) {
			helpDialog.dispose();
		}
		helpDialog = new JDialog(Browser.getActiveBrowser());
		return helpDialog;
	}

	/**
	 * Builds a zip entry path in the form "[root/archive]/path"; e.g. "/opt/ide/doc", "jdk.zip",
	 * "java/util" on a '/' system gives "[/opt/ide/doc/jdk.zip]/java/util".
	 */
	protected static final String buildArchivePath(String docRoot, String archive, String path) {
		StringBuffer sb = new StringBuffer();
		sb.append('[').append(docRoot).append(File.separatorChar);
		sb.append(archive).append(']').append(File.separatorChar);
		if (path != null)
			sb.append(path);
		return sb.toString();
	}

	/**
	 * Returns null when either name is null, when the Url cannot be built, or when the archive
	 * entry does not exist, so callers can move on to the next fallback.
	 */
	public final static Url archiveUrl(String docArchive, String appDir, String fieldAnchor) {
		Url url = null;
		if (docArchive != null && appDir != null) {
			String fileName = buildArchivePath(getDocRoot(), docArchive, appDir);
			try {
				if (fieldAnchor != null && fieldAnchor.length() > 0) {
					// The four-argument form attaches the anchor to the zip Url; without an anchor
					// the two-argument form is used.
					url = new Url("zip", "", fileName, fieldAnchor);
				} else
					url = new Url("zip", fileName);
				if (url != null && !url.getFileObject().exists())
					url = null;
			} catch (Exception ex) {
				url = null;
			}
		}
		return url;
	}

	/**
     * Is the given string a java keyword?
     * @param keyword - The keyword to test.
     * @return - Returns true if this matches a keyword in the set exactly.
     */
	public static boolean isKeyword(String keyword)
	{
		// Null and empty are rejected before the set lookup; matching is exact and case-sensitive.
		if (keyword == null || keyword.length() == 0)
			return false;

		return javaKeywords.contains(keyword);
	}

	/** Help system and the help methods looked up by reflection. */
	protected static HelpSystem helpSystem;
	/**
	 * Bound by initHelpSystem; for edition below 4 it is static and invoked with a null receiver,
	 * otherwise it is invoked on helpSystem.
	 */
	protected static Method doesHelpFileExistMethod;
	/**
	 * Takes a path, an owner and a string; the owner is a JDialog for edition below 4 and a Window
	 * otherwise.
	 */
	protected static Method showHelpMethod;

	/**
     * Method that initializes the help system methods used by the class.
     */
	protected static void initHelpSystem()
	{
		try
		{
			// Reuses the Class cached in the static field, loading it only the first time.
			Class helpSystemClass = HelpDocs.helpSystemClass;
			if (helpSystemClass == null) {
				HelpDocs.helpSystemClass = loadClass("com.borland.primetime.help.viewer.HelpSystem");
				helpSystemClass = HelpDocs.helpSystemClass;
			}
			Method m;
			Class<?> classType = helpSystemClass;
			// Older editions expose static getHelpViewer, doesHelpFileExist and showHelp, with a
			// JDialog owner; newer ones use the instance from getHelp and a Window owner.
			if (InsightSettings.edition < 4) {
				m = classType.getMethod("getHelpViewer", null);
				helpViewer = (HelpViewer) m.invoke(null, null);

				m = classType.getMethod("doesHelpFileExist"
                        , new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass});
				doesHelpFileExistMethod = m;

				m = classType.getMethod("showHelp", new Class[] { 
                    stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
                    , dialogClass == null ? (dialogClass = loadClass("javax.swing.JDialog")) : dialogClass
                    , stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
                });
				showHelpMethod = m;
			} else {
				m = classType.getMethod("getHelp", null);
				// The help system instance must be obtained first, because the following calls are
				// invoked on it.
				helpSystem = (HelpSystem) m.invoke(null, null);
				m = classType.getMethod("getHelpViewer", null);
				helpViewer = (HelpViewer) m.invoke(helpSystem, null);

				m = classType.getMethod("doesHelpFileExist"
                        , new Class[] {stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass});
				doesHelpFileExistMethod = m;

				m = classType.getMethod("showHelp", new Class[] {
                    stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
                    , windowClass == null ? (windowClass = loadClass("java.awt.Window")) : windowClass
                    , stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass
                });
				showHelpMethod = m;
			}
		} catch (Exception e) {
			// A failure here is only printed, leaving the remaining fields null for later calls.
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the resolvers, this gets the archive directory through the viewer instance, and it
	 * returns null when no archive entry exists.
	 */
	public static Url findArchiveUrl(String fileName, String fieldAnchor) {
		String appDir = getHelpViewer().getArchiveDirectoryFromFile(fileName);
		String docArchive = getHelpViewer().getArchive(appDir);

		Url adj = archiveUrl(docArchive, appDir, fieldAnchor);
		return adj;
	}

	/**
	 * The second argument is passed as the third argument of showHelp; errors are printed and the
	 * help is not shown.
	 */
	protected static void showHelpIn(String path, String anchor) {
		try {
			if (InsightSettings.edition < 4) {
				// For older editions each display opens a new dialog, and the previous one is
				// disposed.
				JDialog dialog = createDialog();
                showHelpMethod.invoke(null, path, dialog, anchor);
			} else {
				Browser activeBrowser = Browser.getActiveBrowser();
                showHelpMethod.invoke(helpSystem, path, activeBrowser, anchor);
			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	public static void showHelpTopic(String packageName) {
		showHelpFull(packageName, null, null);
	}

	/**
	 * Retrieves and displays a help topic for the given package
	 */
	public static void showHelpFull(String packageName, String anchor, String[] formalTypeNames)
	{
		// Returns silently when there is no package name, no active browser or no JBProject.
		if (packageName == null)
			return;

		Browser activeBrowser = Browser.getActiveBrowser();
		if (activeBrowser == null)
			return;

		Project activeProject = activeBrowser.getActiveProject();
		if (activeProject == null || !(activeProject instanceof JBProject)) {
			return;
		}

		JBProject project = (JBProject) activeProject;
		showResult(resolveTopicAnchored(project, packageName, anchor, formalTypeNames));
	}

	public static void showResult(HelpTopic2 result) {
		// Only non-empty topics are shown; a null result is ignored.
		if (result != null && !result.isEmpty()) {
			showUrl(result.getUrl(), result.getDescription());
		}
	}

	public static void showUrl(Url url, String description) {
		if (url != null) {
			// Tries the full URL string first, then the entry path inside the archive, then the
			// bare file name, and keeps the first one the help system recognises.
			String path = url.toURL().toString();
			if (!helpFileExists(path)) {
				path = url.getFullName();
				// Strip the archive prefix, if there is one
				int spos = path.indexOf(']');
				// For "[/opt/ide/doc/jdk.zip]/java/util/List.html", the substring from spos+2
				// skips both ']' and the separator, giving "java/util/List.html".
				if (spos > 0 && path.indexOf('[') == 0)
					path = path.substring(spos + 2);

				// Still no luck? Try the name
				if (!helpFileExists(path)) {
					path = url.getName();
					if (!helpFileExists(path))
						path = null;
				}

				if (path != null) {
					String anchor = url.getAnchor();
					// The anchor is added again only to the fallback paths, since the first form
					// already holds it in the URL string.
					if (anchor != null && anchor.length() > 0) {
						StringBuffer sb = new StringBuffer(path);
						sb.append('#').append(anchor);
						path = sb.toString();
					}
				}
			}

			// If no form is recognised, path is null and nothing is shown.
			if (path != null)
				showHelpIn(path, description);
		}
	}
}
