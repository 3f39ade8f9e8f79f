package opentools.help;

import com.borland.jbuilder.insight.java.JavaInsight;
import com.borland.jbuilder.insight.java.SymbolContext;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextUtilities;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.TextNodeViewer;

import java.util.HashSet;

import javax.swing.text.BadLocationException;
import javax.swing.text.Style;

import opentools.codegen.EditorTextUtil;
import opentools.codegen.TextSpan;
import opentools.codegen.TypeNames;

/**
 * Looks up the help topic for the symbol or the text at a position in a Java editor.
 */
public class HelpProcessor2 {

    /**
     * Line or column value meaning that no position was given.
     */
    public static final int NO_OFFSET = -1;

    /**
     * Debug flag. Used for general debug messages.
     */
    private static boolean debugEnabled = false;

    /**
     * Debug flag. Used for detailed debug messages.
     */
    private static boolean verboseLogging = false;

    /**
     * Lookup state flag, see {@link #isActive()}.
     */
    private boolean active = false;

    /**
     * Text viewer class used to get the insight of a node
     */
    private static Class textViewerClass;

    /**
     * Names for which no class topic lookup is done.
     */
    private static HashSet knownPackages;


    static {
        verboseLogging = false;
        try {
            // Loaded by name so that a missing class leaves the field null, which makes every
            // lookup return an empty topic.
            textViewerClass =  Class.forName("com.borland.primetime.viewer.TextNodeViewer");
        } catch (ClassNotFoundException ex) {
            System.err.println(ex);
        }

        // Matched as whole class names only: "com.borland" is skipped, while a longer name such as
        // java.lang.String is looked up. Skipped names go straight to the not-found handling.
        knownPackages = new HashSet(4);
        knownPackages.add("com");
        knownPackages.add("com.borland");
        knownPackages.add("java");
        knownPackages.add("javax");
    }


    public HelpTopic2 getHelpTopic(Browser browser, EditorPane editor, FileNode node) {
        return getHelpTopic(null, browser, editor, node);
    }

    public HelpTopic2 getHelpTopic(TopicManager manager, Browser browser, EditorPane editor, FileNode node) {
        // -1 for line and column (NO_OFFSET) means the caret position is used.
        return getHelpTopic(manager, browser, editor, node, -1, -1);
    }

    public HelpTopic2 getHelpTopic(Browser browser, EditorPane editor, FileNode node, int line, int col) {
        return getHelpTopic(null, browser, editor, node, line, col);
    }

    /**
     * Never returns null: an empty HelpTopic3 is returned when nothing matches, and a null manager
     * is passed on to HelpDocs as is.
     */
    public HelpTopic2 getHelpTopic(TopicManager manager, Browser browser, EditorPane editor, FileNode node, int line, int col) {

        boolean display = HelpDisplay.enabled;

        long timeStamp = 0L;
        if (debugEnabled) timeStamp = System.currentTimeMillis();

        // Starting with an empty topic means every exit returns a non-null topic.
        HelpTopic2 topic = new HelpTopic3();

        // No text viewer class available. Bail out.
        if (textViewerClass == null)
            return topic;

        lookup:
        try {

            // Gets the JavaInsight of the node's text viewer.
            NodeViewer viewer = browser.getActiveViewer(node);
            TextNodeViewer textViewer;
            if (viewer instanceof TextNodeViewer) {
                textViewer = (TextNodeViewer)viewer;
                if (display)
                    textViewer = (TextNodeViewer)browser.getViewerOfType(node, textViewerClass);
            } else {
                // Not a text viewer: ask for one of the text viewer type.
                textViewer = (TextNodeViewer)browser.getViewerOfType(node, textViewerClass);
            }
            // A null viewer or any other failure in here throws, is caught below and leaves the
            // topic found so far.
            Insight insight = textViewer.getInsight(node);
            if (insight instanceof JavaInsight) {

                JavaInsight javaInsight = (JavaInsight)insight;
                JBProject project = (JBProject)node.getProject();
                // Information about the symbol at the given position or at the caret
                SymbolContext symbolContext;
                // Both line and col must be given; a single -1 falls back to the caret.
                if (line != -1 && col != -1) {
                    symbolContext = javaInsight.invokeSymbolInsight(editor, line, col, 1, null);
                    if (display)
                        symbolContext = javaInsight.invokeSymbolInsight(editor, 1, null);
                } else {
                    symbolContext = javaInsight.invokeSymbolInsight(editor, 1, null);
                }

                if (debugEnabled) {
                    long newTimeStamp = System.currentTimeMillis();
                    System.err.println("<*> HelpProcessor initialization: " + (newTimeStamp - timeStamp) + "ms");
                }

                String className = symbolContext.className;

                // The symbol context gives the class, member and parameter information
                // of the symbol at the position in the code.

                // If there is a class
                if ( className != null && className.length() >  0) {

                    String methodName = symbolContext.selectMemberName;
                    String[] parameters = null;
                    // Parameters are only taken when a member is named, so the full-signature
                    // lookup needs a member.
                    if (methodName != null && methodName.length() > 0)
                        parameters = symbolContext.selectParameters;

                    if (verboseLogging) {
                        System.err.println("class" + className);
                        System.err.println("member" + methodName);
                        System.err.println("params" + parameters);
                    }

                    // Lookup order: full signature, else Class.member, then keyword or package,
                    // then full resolve again, then the underscore retry. Each later step runs
                    // only while the topic is empty.
                    if (!knownPackages.contains(className)) {
                        member: {
                            if (parameters != null) {
                                topic = HelpDocs.resolveTopicFull(manager, project, className, methodName, parameters);
                                if (!display)
                                    break member;
                            }

                            if (methodName != null) {
                                StringBuffer name = new StringBuffer(className);
                                name.append('.').append(methodName);
                                topic = HelpDocs.resolveTopicWith(manager, project, name.toString());
                            }
                        }

                        // No topic found yet: try a keyword or a package topic.
                        if (topic.isEmpty()) {
                            if (HelpDocs.isKeyword(className)) {
                                topic = HelpDocs.openKeyWith(manager, className);
                                topic.appendText(className);
                                if (display)
                                    topic = HelpDocs.openPackageWith(manager, project, className);
                            } else {
                                topic = HelpDocs.openPackageWith(manager, project, className);
                            }
                        }

                        if (topic.isEmpty()) {
                            topic = HelpDocs.resolveTopicFull(manager, project, className, methodName, parameters);
                        }

                        // special case for topic lookup
                        if (topic.isEmpty() && TypeNames.isArrayLength(symbolContext.selectMemberClass, null)) {
                            // Retry with the underscores of the class name replaced by dots.
                            className = className.replace('_', '.');
                            topic = HelpDocs.resolveTopicFull(manager, project, className, methodName, parameters);
                        }
                    }

                    notFound: {
                        // Still nothing can be found
                        if (topic.isEmpty()) {
                            // When nothing was found, the not-found entry is logged and the
                            // array-length text below is skipped.
                            String anchor = HelpDocs.buildAnchorPath(className, methodName, parameters);
                            HelpLog.logNotFound(HelpLog.contextOf(className, methodName, parameters), anchor);
                            if (!display)
                                break notFound;
                        }

                        // Describe an array length access in the topic.
                        if (TypeNames.isArrayLength(className, methodName)) {
                            StringBuffer name = new StringBuffer();
                            if (methodName == null) {
                                name.append(JavaTerms.getTermTitle(4));
                                name.append(": ").append(TypeNames.toArrayTypeName(className));
                                if (display) {
                                    name.append(className);
                                    name.append('.').append(methodName);
                                }
                            } else {
                                name.append(className);
                                name.append('.').append(methodName);
                            }
                            topic.appendText(name.toString());
                        }
                    }

                    // Once the symbol context names a class, the lookup ends here, so the caret
                    // text analysis below runs only when no class was found.
                    if (!display)
                        break lookup;
                }

                // Marks caret text analysis as running; a blank span or a matched keyword sets it
                // back to false, and other outcomes leave it true.
                setActive(true);

                // No class found: look at the text at the caret.
                int caret;
                // Status values set below: 8 blank text, 7 literal or operator, 1 imported
                // package, 6 keyword, 0 nothing recognized. The value is passed to logNotFound.
                int status = 0;
                if (line != -1 && col != -1) {
                    // Converts the given line and column to a document offset.
                    caret = editor.calcCaretPosition(line, col);
                    if (display) caret = editor.getCaretPosition();
                } else {
                    caret = editor.getCaretPosition();
                }
                analysis:
                try {

                    TextSpan span = EditorTextUtil.getTextSegmentAt(editor, caret);

                    // Nothing to analyse at the caret.
                    if (EditorTextUtil.isBlank(span)) {
                        // Status 8 is nonzero, so the keyword fallback is skipped as well as the
                        // style checks.
                        status = 8;
                        setActive(false);
                        if (!display)
                            break analysis;
                    }

                    // Moves past leading blanks so the style is taken from the token, not the
                    // whitespace.
                    caret = TextScanner.skipWhitespaceAt(span, caret);
                    Style style = EditorTextUtil.getStyleBefore(span, caret);
                    // Only the first matching style is handled; each branch breaks out after
                    // setting its topic.
                    styles:
                    if (style != null) {
                        // get the basic style map from the actual document...
                        BasicStyleMap styleMap = ((EditorDocument) editor.getDocument()).getStyleMap();

                        // number literal: topic of its type
                        if (style == styleMap.getStyle(10)) {
                            // wordAt includes the separator before the number, e.g. " 12" from "x
                            // = 12;", which topicForNumber trims.
                            topic = topicForNumber(manager, project, TextScanner.wordAt(EditorTextUtil.getTextSegmentAt(editor, caret), caret));
                            status = 7;
                            if (!display)
                                break styles;
                        }

                        // string or character literal
                        if (style == styleMap.getStyle(9)) {
                            topic = topicForLiteral(manager, project, EditorTextUtil.getTextSegmentAt(editor, caret), caret);
                            status = 7;
                            if (!display)
                                break styles;
                        }

                        // style 5: topic of term 0
                        if (style == styleMap.getStyle(5)) {
                            // Status is 7 even when the switch is off and no topic is opened.
                            if (HelpFlags.isNumberHelpEnabled()){
                                int term = 0;
                                topic = HelpDocs.openTermWith(manager, term);
                                topic.appendText(JavaTerms.getTermTitle(term));
                            }
                            status = 7;
                            if (!display)
                                break styles;
                        }

                        // style 8: imported package, else operator
                        if (style == styleMap.getStyle(8)) {
                            TextSpan identifier = EditorTextUtil.getTextSegmentAt(editor, caret);
                            String importedPackage = TextScanner.importedPackageAt(identifier, caret);
                            // With no import before the caret, the token is read as an operator,
                            // and breaking out keeps openPackageWith from getting a null name.
                            if (importedPackage == null) {
                                if (HelpFlags.isLiteralHelpEnabled())
                                    topic = topicForTypeName(manager, identifier, caret);
                                status = 7;
                                if (!display)
                                    break styles;
                            }

                            topic = HelpDocs.openPackageWith(manager, project, importedPackage);
                            topic.appendText(importedPackage);
                            // Status becomes 1 only when a package topic was found; otherwise it
                            // stays 0 and the keyword fallback below still runs.
                            if (!topic.isEmpty())
                                status = 1;
                        }
                    }

                    // Nothing recognized at the caret: look for a previous word that
                    // may be a keyword (e.g. "continue", "return").
                    if (status == 0) {
                        int wpos = TextUtilities.getPreviousWord(editor, caret);
                        // The previous word from its start to its end, trimmed, e.g. "return".
                        String keyword = editor.getText(wpos, TextUtilities.getWordEnd(editor, wpos) - wpos).trim();
                        if (HelpDocs.isKeyword(keyword)) {
                            topic = HelpDocs.openKeyWith(manager, keyword);
                            topic.appendText(keyword);
                            status = 6;
                            setActive(false);
                        }
                    }

                } catch (BadLocationException ble) {
                    HelpLog.logBadLocation(ble);
                }

                // if we could not find any topic, then log the event
                if (topic.isEmpty())
                    HelpLog.logNotFound(status, topic.getDescription());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (debugEnabled) {
            long newTimeStamp = System.currentTimeMillis();
            System.err.println("<*> HelpProcessor at all: " + (newTimeStamp - timeStamp) + "ms");
        }

        return topic;
    }


    /**
     * Returns the help topic for the type of the numeric literal text.
     * @param manager topic manager to use
     * @param project current project
     * @param text the numeric literal text
     * @return the topic of the literal's type, or the generic number literal topic
     */
    protected static HelpTopic2 topicForNumber(TopicManager manager, JBProject project, String text) {

        String name = null;
        if (debugEnabled) System.err.println("GetHelpTopicOnNumber '" + text + "'");
        if (text != null) {
            // Upper case lets "0x"/"0X", "f"/"F" and "l"/"L" compare alike.
            text = text.trim().toUpperCase();
            boolean hex = text.startsWith("0X");
            // 'F' is a hex digit, so a hex literal is float only with a 'P' exponent and a
            // trailing 'F', e.g. "0X1P3F"; "0XFF" is not float. A decimal literal is float when
            // 'F' appears after the first character, e.g. "1.5F".
            if (hex ? text.indexOf('P') > 0 && text.endsWith("F") : text.indexOf('F') > 0)
                name = "float";
            else if (text.indexOf('.') > 0)
                name = "double";
            else if (text.indexOf('L') > 0)
                name = "long";
            else {
                try {
                    // Hex text makes parseLong throw, so e.g. "0X10" gets the generic topic; an
                    // int-range value such as "42" also leaves name null.
                    long number = Long.parseLong(text);
                    // Only values outside int range are named long, e.g. "3000000000".
                    if (number > Integer.MAX_VALUE || number < Integer.MIN_VALUE)
                        name = "long";
                } catch (NumberFormatException nfe) {
                    if (debugEnabled)
                        nfe.printStackTrace();
                }
            }
        }

        HelpTopic2 topic;
        // Type unknown: fall back to the generic number literal topic.
        if (name == null) {
            topic = HelpDocs.openTermWith(manager, 7);
            topic.appendText("Number literal");
            if (!HelpDisplay.enabled)
                return topic;
        }

        topic = HelpDocs.openKeyWith(manager, name);
        topic.appendText(name);
        return topic;
    }


    /**
     * Returns the help topic for the string or character literal at the caret position.
     * @param manager topic manager to use
     * @param project current project
     * @param span textspan containing the token
     * @param caret caret position
     * @return the java.lang.String topic for a string literal, else the char topic
     */
    protected static HelpTopic2 topicForLiteral(TopicManager manager, JBProject project, TextSpan span, int caret) {

        HelpTopic2 topic;
        // Any literal not inside double quotes is treated as a char literal.
        if (TextScanner.isStringLiteralAt(span, caret)) {
            topic = HelpDocs.resolveTopicWith(manager, project, "java.lang.String");
            topic.appendText("java.lang.String");
            if (!HelpDisplay.enabled)
                return topic;
        }

        topic = HelpDocs.openKeyWith(manager, "char");
        topic.appendText("char");
        return topic;
    }


    /**
     * Returns the help topic for the operator at the caret position.
     * @param manager topic manager to use
     * @param span textspan containing the token
     * @param caret caret position
     * @return the term topic of the operator
     */
    protected static HelpTopic2 topicForTypeName(TopicManager manager, TextSpan span, int caret) {

        String identifier = TextScanner.identifierAt(span, caret);
        int topicType = JavaTerms.operatorPrecedence(identifier);

        // The operatorPrecedence result is used directly as the term number.
        HelpTopic2 topic = HelpDocs.openTermWith(manager, topicType);
        topic.appendText(JavaTerms.getTermTitle(topicType));
        return topic;
    }


    /**
     * Reports the state left by the last getHelpTopic call; a call that finds a class never
     * reaches setActive, so the earlier value stays.
     */
    public boolean isActive() {
        return active;
    }

    protected void setActive(boolean flag) {
        this.active = flag;
    }
}
