package opentools.insight.javadoc;

import com.borland.jbuilder.jot.JotAnonymousClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotCommentable;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import opentools.codegen.MethodStubGenerator;
import opentools.declare.DeclarationPrinter;
import opentools.declare.DocCommentBuilder;
import opentools.productivity.InsightSettings;

/**
 * Writes JavaDoc comments for methods and classes into a JotSourceFile.
 */
public class JavaDocWriter {
    /**
     * Shared switch that the methods below read into a local at entry. When set, it turns their
     * early returns into fall-throughs.
     */
    public static boolean verboseMode;

    public JavaDocWriter() {
    }

    /**
     * Checks whether a JavaDoc comment may be written for the marker. Returns true when no JavaDoc comment exists.
     * For an existing comment the project's comment mode decides: 0 - keep it (false), 1 - overwrite (true),
     * 2 - ask the user when userInteract is set; other modes return true. When the user confirms, the existing
     * comment is removed.
     */
    public static boolean confirmOverwrite(JotCommentable cc, JotMarker ms, String message, JBProject project, boolean userInteract) {
	// With verboseMode set, every existing JavaDoc comment ends with true. Mode 2 without
	// userInteract also returns true, and the comment stays.
	boolean verboseMode=JavaDocWriter.verboseMode;
        JotComment jc = cc.getComment(ms, true);
        boolean ok = true;

        // When there is no comment, or one that is not JavaDoc, writing is allowed without
        // touching the file.
        if ((jc != null) && (jc.getType() == 2)) {
            decide: {
                switch (getCommentMode(project)) {
                    case 0:
                        break;
                    case 1:
                        ok = true;

                        if (verboseMode)
                            break;

                        // Overwrite mode clears the old comment here; the caller only adds the new
                        // one.
                        cc.removeComment(jc);
                        return ok;
                    case 2:
                        // ask the user
                        break decide;
                    default:
                        return ok;
                }

                // don't ask, don't override
                ok = false;

                if(!verboseMode)
                    return ok;
            }

            // Without userInteract this block is skipped and mode 2 falls through to true, keeping
            // the old comment.
            if (userInteract) { // ask, override if is ok
                int confirm = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), message,
                                                        "Productivity! Easy.Javadoc", JOptionPane.YES_NO_OPTION,
                                                        JOptionPane.QUESTION_MESSAGE);

                // A declined prompt keeps the comment and returns false. A confirmed prompt
                // removes it and returns true.
                if (confirm != JOptionPane.YES_OPTION) {
                    ok = false;

                    if (verboseMode)
                        cc.removeComment(jc);
                } else
                    cc.removeComment(jc);

                if(!verboseMode)
                    return ok;
            }

            ok = true;
        }

        return ok;
    }

    /**
     * Writes a comment for the marker without an extra blank line.
     */
    public static void writeCommentSimple(JotSourceFile file, JotMarker marker, JBProject project, boolean interact) {
        // interact becomes writeComment's useBlankLine and false becomes vAuth, so no blank line
        // is added. addTags is always true.
        writeCommentWithFlags(file, marker, project, interact, false);
    }

    /**
     * Writes a comment for the marker using the project's author template.
     */
    public static void writeCommentWithFlags(JotSourceFile file, JotMarker marker, JBProject project, boolean interact, boolean blanked) {
        writeComment(file, marker, project, interact, blanked, true, null, null, null);
    }

    private static final String getTemplate(JBProject project) {
        return InsightSettings.getAuthor(project);
    }

    private static final int getCommentMode(JBProject project) {
        return InsightSettings.getJdPolicy(project);
    }

    /**
     * In these helpers, flag true reads the method setting and false reads the class setting.
     */
    private static final boolean isIncludeNone(boolean flag, JBProject proj) {
        return flag?InsightSettings.isJdMDeprecated(proj):InsightSettings.isJdCDeprecated(proj);
    }

    private static final String getCommentTag(JBProject project) {
	return InsightSettings.getVersion(project);
    }

    private static final boolean shouldTagParams(boolean flag, JBProject proj) {
        return flag?InsightSettings.isJdMAuthor(proj):InsightSettings.isJdCAuthor(proj);
    }

    private static final boolean usesBlankLine(JBProject project) {
        return InsightSettings.isJdGenerate(project);
    }

    private static final boolean includeReturn(boolean flag, JBProject proj) {
        return flag?InsightSettings.isJdMSee(proj):InsightSettings.isJdCSee(proj);
    }

    private static final boolean includeThrows(boolean flag, JBProject proj) {
        return flag?InsightSettings.isJdMSince(proj):InsightSettings.isJdCSince(proj);
    }

    private static final boolean usesFirstSentence(JBProject proj) {
        return InsightSettings.isJdCVersion(proj);
    }

    /**
     * Write a JavaDoc comment to a specified JotMarker<p> marker should be a JotMethodSource or JotClassSource, otherwize
     * it is not processed
     *
     * @param sf JotSourceFile to write the comment to
     * @param marker JotMethodSource or JotClassSource that is the place holder for the comment
     * @param project JBProject which comment belongs to
     * @param useBlankLine when set and the project does not use blank lines, only a blank line is inserted
     * @param vAuth flag to put a blank line before the comment
     * @param addTags when set the comment is built from the author template only
     */
    public static void writeComment(JotSourceFile sf, JotMarker marker, JBProject project, boolean useBlankLine, boolean vAuth, boolean addTags, String header, java.util.List footer, String tags) {
	boolean verboseMode=JavaDocWriter.verboseMode;
        boolean blankLine = false;

        // Only when a blank line is requested and the project's generate setting is off. In that
        // case the comment itself is skipped.
        if (useBlankLine && !usesBlankLine(project)) {
            blankLine = true;
        }

        String localAuthor = getTemplate(project);

        if (marker instanceof JotMethodSource) {
            JotMethodSource m = (JotMethodSource) marker;
            JotClassSource clz = (JotClassSource) m.getDeclaringClass();
            boolean isConstructor = MethodStubGenerator.isConstructor(m);

            if(blankLine) {
        	// No blank line is ever added before a constructor.
        	if ((!isConstructor) && vAuth) {
                    clz.addBlankLine(m, true);
                }

                if(!verboseMode)
            	    return;
            }

            String dialogMessage = "JavaDoc comment already exists for ";

            // Without verboseMode the text is "constructor " or "method ". With it, a constructor
            // gets both words.
            kind: {
                if (isConstructor) {
                    dialogMessage += ("constructor ");

                    if(!verboseMode)
                        break kind;
                }

                dialogMessage += ("method ");
            }

            String sig = DeclarationPrinter.methodSignature(m, null, false, false, false, false);

            // if overwrite ok or there was no comment yet
            if (confirmOverwrite(clz, m, dialogMessage + sig + ". Do you want to override it?", project, true)) {
                String comment = null;

                // addTags selects the template-only builder. Otherwise header, tags and footer are
                // passed along with the author template in a list.
                if (addTags) {
                    comment = DocCommentBuilder.buildMethodComment(m, isIncludeNone(true, project), shouldTagParams(true, project), includeThrows(true, project), includeReturn(true, project), localAuthor);
                } else {
                    List items = new ArrayList();
                    items.add(localAuthor);
                    comment = DocCommentBuilder.buildMethodComment(m, isIncludeNone(true, project), shouldTagParams(true, project), includeThrows(true, project), includeReturn(true, project), header, tags, footer, null, items, null, null, null);
                }

                if (vAuth && !isConstructor) { // no blank line before the first constructor
                    clz.addBlankLine(m, true);
                 }

                 clz.addComment(m, true, 2, comment);
             }

            // Without verboseMode, a method never reaches the class branch.
            if(!verboseMode)
                return;
         }

        if (marker instanceof JotClassSource) {
            JotClassSource clz = (JotClassSource) marker;
            JotCommentable cc = sf;

            if(blankLine) {
            	if (vAuth) {
                	cc.addBlankLine(clz, true);
                }

                if(!verboseMode)
                    return;
            }

            // This is checked after the blank-line step, so an anonymous class can still get a
            // blank line but never a comment.
            if (marker instanceof JotAnonymousClass) {
                return; // no comments for anonymous classes
            }

            // For an inner class the existing comment is checked on its outer class; any other
            // class uses the source file.
            if (marker instanceof JotInnerClass) {
                cc = (JotCommentable) ((JotInnerClass) marker).getOuterClass();
            }

            String dialogMessage = "JavaDoc comment already exists for class ";
            dialogMessage += (clz.getName() + " . Do you want to override it?");

            //if overwrite ok or there was no comment yet
            if (confirmOverwrite(cc, clz, dialogMessage, project, true)) {
                String comment = null;
                String tag=getCommentTag(project);

                comment = DocCommentBuilder.buildClassComment(clz, isIncludeNone(false, project), shouldTagParams(false, project), includeThrows(false, project), includeReturn(false, project), usesFirstSentence(project), null, localAuthor, tag);

                if (vAuth) {
                    cc.addBlankLine(clz, true);
                 }

                // The new comment is attached to the class's parent element when that is
                // commentable. This can differ from the owner used for the overwrite check.
                if (clz instanceof JotSourceElement) {
                    JotSourceElement sourceElement = ((JotSourceElement) clz).getParent();

                    if (sourceElement instanceof JotCommentable) {
                        cc = (JotCommentable) sourceElement;
                    }
                 }

                 cc.addComment(clz, true, 2, comment);
            }
        }
    }
}
