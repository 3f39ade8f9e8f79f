package opentools.templates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;

import opentools.codegen.CodeFormatter;
import opentools.codegen.NameSpan;
import opentools.codegen.QualifiedNameIterator;
import opentools.codegen.QualifiedNameScanner;
import opentools.codegen.eval.EditorMouseReleaseAdapter;

/**
 *  Handles the state associated with a particular point at which
 * to expand or process a template in a buffer. If the same template
 * is expanded in another buffer, then be sure to create another
 * TemplateSession.
 *
 */
public class TemplateSession {

    /**
     * Formats and indents the expanded text.
     */
    protected CodeFormatter formatter;

    /**
     * Set once the session has been applied.
     */
    protected boolean modified;

    /**
     * The nesting level of the session.
     */
    protected int level;

    /**
     * The context in which template expressions are evaluated.
     */
    protected EditorMouseReleaseAdapter listener;

    /**
     * The expanded template text.
     */
    protected String text;

    /**
     * The variables found in the expanded text, in order.
     */
    protected List items;

    /**
     * The variables grouped by their field definition.
     */
    protected HashMap itemsByPart;

    /**
     * Maps editor highlights to their variables.
     */
    protected HashMap highlightMap;

    /**
     * Values passed in for the expansion.
     */
    protected HashMap valueMap;

    /**
     * The text that was selected when the session started.
     */
    protected String selectedText;

    /**
     * The column at which the selection starts.
     */
    protected int selectionOffset;

    /**
     * A copy of the template being expanded.
     */
    protected TemplateDefinition template;

    /**
     * Parses the template as it is being processed.
     */
    protected TemplateParser helper;

    /**
     * The editor into which the template is expanded.
     */
    protected TemplateEditorView editor;

    /**
     * The variable that is marked as current.
     */
    protected TemplateVariable activeItem;

    /**
     * Constructs a TemplateSession for the given template and editor.
     */
    public TemplateSession(TemplateDefinition template, TemplateEditorView editor) {

        // -1 until init measures the selection column.
        selectionOffset = -1;

        items = new ArrayList();

        highlightMap = new HashMap();

        itemsByPart = new HashMap();

        this.template = null;

        this.editor = null;

        activeItem = null;

        selectedText = null;

        text = null;

        formatter = new CodeFormatter();

        valueMap = null;

        modified = false;

        listener = null;

        // The parser is bound to this session, so each session has its own.
        helper = new TemplateParser(this);

        level = 0;

        // init wraps any failure, including a null template or editor, in an
        // IllegalStateException.
        init(template, editor);
    }

    /**
     * Constructs an empty TemplateSession.
     */
    public TemplateSession() {

        // Leaves the template and editor null; init has to run before any expansion.
        selectionOffset = -1;

        items = new ArrayList();

        highlightMap = new HashMap();

        itemsByPart = new HashMap();

        template = null;

        editor = null;

        activeItem = null;

        selectedText = null;

        text = null;

        formatter = new CodeFormatter();

        valueMap = null;

        modified = false;

        listener = null;

        helper = new TemplateParser(this);

        level = 0;
    }

    /**
     * Registers the variable shown by a highlight.
     */
    void registerHighlight(Highlighter.Highlight highlight, TemplateVariable item) {

        highlightMap.put(highlight, item);
    }

    /**
     * Adds a TemplateVariable which has been added to a template.
     */
    protected void addItem(TemplateVariable item) {

        items.add(item);

        // Variables are grouped by definition so that all occurrences of a field can be found
        // together.
        List filteredItems = (List) itemsByPart.get(item.getDefinition());

        if (filteredItems == null) {

            filteredItems = new ArrayList();

            itemsByPart.put(item.getDefinition(), filteredItems);
        }

        filteredItems.add(item);

        // The first variable added for a definition becomes its cached value; later ones do not
        // replace it.
        if (item.getDefinition().getCachedValue() == null) {

            item.getDefinition().setCachedValue(item);
        }
    }

    /**
     * Returns the column of the selection start, first moving the caret
     * back if the selection ends at the start of a line.
     */
    protected int getSelectionColumn() {

        int column = -1;

        JEditorPane pane = editor.getEditorPane();

        Element elements = pane.getDocument().getDefaultRootElement();

        Caret caret = pane.getCaret();

        // Only a non-empty selection is adjusted.
        if (caret.getDot() != caret.getMark()) {

            int max = Math.max(caret.getDot(), caret.getMark());

            Element root = elements.getElement(elements.getElementIndex(max));

            // A selection that ends exactly at the start of a line is shortened by one, so it ends
            // on the previous line. Example: 10..20, with 20 starting a line, becomes 10..19.
            if (root.getStartOffset() == max) {

                if (caret.getDot() == max) {

                    pane.moveCaretPosition(max - 1);
                } else {

                    // setCaretPosition moves both dot and mark, so the old dot is saved and
                    // restored with moveCaretPosition while the mark stays at max - 1.
                    int dot = caret.getDot();

                    pane.setCaretPosition(max - 1);

                    pane.moveCaretPosition(dot);
                }
            }
        }

        int min = Math.min(caret.getDot(), caret.getMark());

        Element start = elements.getElement(elements.getElementIndex(min));

        // The column is measured from the line start: a selection starting at 25 on a line that
        // starts at 20 gives 5.
        return min - start.getStartOffset();
    }

    /**
     * Ends the session at the template manager.
     */
    public void refresh() {

        TemplateManager2.getInstance().finishTemplate(this);
    }

    /**
     * Applies every variable that is not enabled, once, and ends the session.
     */
    public void apply(boolean active) {

        boolean toggle = TemplateListManager.active;

        // modified keeps the variables from being applied twice, while refresh still runs on every
        // call.
        if (!isModified()) {

            modified = true;

            int index = 0;

            // The state flag alternates between the bound check and one step of work; the loops
            // below use the same pattern.
            int state = toggle ? 0 : 1;

            while (true) {

                if (state != 0) {

                    if (index >= items.size()) {

                        break;
                    }

                    state = 0;
                } else {

                    TemplateVariable item = (TemplateVariable) items.get(index);

                    // Only variables that are not enabled are told of the change.
                    if (!item.isEnabled()) {

                        item.onSelectedChanged(active);
                    }

                    ++index;

                    state = 1;
                }
            }
        }

        refresh();
    }

    /**
     * Creates a variable for every occurrence of a field marker in the text.
     */
    protected void findItemMatches() {

        boolean toggle = TemplateListManager.active;

        TemplateManager2 manager = TemplateManager2.getInstance();

        int index = 0;

        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (index >= template.getContainer().size()) {

                    break;
                }

                state = 0;
            } else {

                int from = 0;

                TemplateFieldDefinition definition = (TemplateFieldDefinition) template.getContainer().get(index);

                String tag = definition.getMarker();

                // Each definition's marker is searched from the start of the text, independently
                // of the other definitions.
                int found = text.indexOf(tag, from);

                int innerState = toggle ? 0 : 1;

                while (true) {

                    if (innerState != 0) {

                        if (found == -1) {

                            ++index;

                            state = 1;

                            break;
                        }

                        innerState = 0;
                    } else {

                        addItem(manager.createField(this, definition, found));

                        // The search resumes after the marker, so overlapping occurrences count
                        // once: marker "xx" in "xxx" is found only at 0.
                        from = found + tag.length();

                        found = text.indexOf(tag, from);

                        innerState = 1;
                    }
                }
            }
        }

        // applyItems copies the text between consecutive variables by their order, so the list has
        // to be in text order.
        Collections.sort(items);
    }

    /**
     * Expands the template at the caret, using the given values and
     * name filter.
     */
    public void expandWith(HashMap map, TemplateNameFilter filter) {

        // The active flag is cleared in finally, whatever happens.
        editor.setActive(true);

        try {

            valueMap = map;

            JEditorPane pane = editor.getEditorPane();

            Caret caret = pane.getCaret();

            // Expansion starts at the lower end of the selection.
            int offset = Math.min(caret.getDot(), caret.getMark());

            Element elem = pane.getDocument().getDefaultRootElement();

            Element root = elem.getElement(elem.getElementIndex(offset));

            // The text from the line start up to the caret, used as the prefix for each variable's
            // name.
            String linePrefix = pane.getText(root.getStartOffset(), offset - root.getStartOffset());

            // A disabled template uses its description unformatted. Otherwise filterValues renders
            // it, rewrites names and indents it into text.
            if (!template.isDisabled()) {

                filterValues(filter);

                if (TemplateListManager.active) {

                    text = template.getDescription();
                }
            } else {

                text = template.getDescription();
            }

            findItemMatches();

            resetItems();

            String s = applyItems(linePrefix);

            if (s == null) {

                return;
            }

            // Suspended while the document changes; the flag is cleared in finally.
            editor.setSuspended(true);

            try {

                // A disabled template inserts nothing but still has its variables highlighted.
                if (!template.isDisabled()) {

                    insertText(s);
                }

                updateHighlights(offset);
            } catch (Exception e) {

                // If insertion or highlighting fails, the session is applied so that it still
                // ends.
                apply(true);

                e.printStackTrace();
            } finally {

                editor.setSuspended(false);
            }
        } catch (Exception exception) {

            exception.printStackTrace();

            // A failure before insertion ends the session without applying the variables.
            refresh();

            return;
        } finally {

            editor.setActive(false);
        }
    }

    /**
     * Expands the template with the given values.
     */
    public void expand(HashMap data) {

        expandWith(data, null);
    }

    /**
     * Expands the template without values.
     */
    public void expandDefault() {

        expand((HashMap) null);
    }

    /**
     * Replaces every marker with the value of its variable and shifts
     * the positions of the following variables accordingly.
     */
    protected String applyItems(String selected) {

        boolean toggle = TemplateListManager.active;

        StringBuffer buffer = new StringBuffer();

        int delta = 0;

        int index = 0;

        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (index >= items.size()) {

                    break;
                }

                state = 0;
            } else {

                TemplateVariable item = (TemplateVariable) items.get(index);

                // Copies the literal text between the previous marker and this one. Example: in "a
                // MM b" with marker "MM" at 2, "a " is copied and delta becomes 4.
                buffer.append(text.substring(delta, item.getOrder()));

                delta = item.getOrder() + item.getDefinition().getMarker().length();

                // bias is the value length minus the marker length. A 4-character marker replaced
                // by "count" shifts later variables by +1; a null value shifts them by -4.
                int bias = -item.getDefinition().getMarker().length();

                String s;
                String s1;
                // The name receives the line prefix plus the output so far, which is the text in
                // front of this variable once inserted.
                s = selected + buffer.toString();
                item.onNameChanged(s);

                s1 = null;
                if (item.getValue() != null) {

                    s1 = item.getValue().toString();
                }

                if (s1 != null) {

                    bias += s1.length();

                    buffer.append(s1);
                }

                int j = index + 1;

                int k = toggle ? 0 : 1;

                while (true) {

                    if (k != 0) {

                        if (j >= items.size()) {

                            break;
                        }

                        k = 0;
                    } else {

                        item = (TemplateVariable) items.get(j);

                        // Every later variable is shifted by this bias, starting from its
                        // getPosition2 value.
                        item.setPosition(item.getPosition2() + bias);

                        ++j;

                        k = 1;
                    }
                }

                ++index;

                state = 1;
            }
        }

        // The tail after the last marker; with no variables, this is the whole text.
        buffer.append(text.substring(delta, text.length()));

        return buffer.toString();
    }

    /**
     * Gets the formatter associated with the TemplateSession.
     */
    public CodeFormatter getFormatter() {

        return formatter;
    }

    /**
     * Gets the nesting level of the session.
     */
    public int getLevel() {

        return level;
    }

    /**
     * Returns the context in which template expressions are evaluated.
     */
    public EditorMouseReleaseAdapter getListener() {

        return listener;
    }

    /**
     * Return the expanded template text.
     */
    public String getText() {

        return text;
    }

    /**
     * Get the TemplateVariable with a particular highlight.
     */
    public TemplateVariable getItem(Highlighter.Highlight highlight) {

        // Null for a highlight that was never registered.
        return (TemplateVariable) highlightMap.get(highlight);
    }

    /**
     * Get all of the TemplateVariables registered
     * to a TemplateSession.
     */
    public List getItems() {

        return items;
    }

    /**
     * Get all of the TemplateVariables registered
     * to a particular TemplateFieldDefinition.
     */
    public List getItemsFor(TemplateFieldDefinition field) {

        // Null for a field that has no variables.
        return (List) itemsByPart.get(field);
    }

    /**
     * Return the values passed in for the expansion.
     */
    public HashMap getValueMap() {

        return valueMap;
    }

    /**
     * Get the text that was selected when the session started.
     */
    public String getSelectedText() {

        return selectedText;
    }

    /**
     * Retrieve the column at which the selection starts.
     */
    public int getSelectionOffset() {

        return selectionOffset;
    }

    /**
     * Return the TemplateDefinition that this TemplateSession expands.
     */
    public TemplateDefinition getTemplate() {

        return template;
    }

    /**
     * Retrieve the editor into which the template is expanded.
     */
    public TemplateEditorView getEditor() {

        return editor;
    }

    /**
     * Return the variable that is marked as current.
     */
    public TemplateVariable getActiveItem() {

        return activeItem;
    }

    /**
     * Initializes a TemplateSession using a template definition
     * and editor pane.
     */
    void init(TemplateDefinition template, TemplateEditorView editor) {

        boolean toggle = TemplateListManager.active;

        try {

            // The session works on a clone; the predefined fields of the original are then added
            // to it as clones.
            this.template = (TemplateDefinition) template.clone();

            int index = 0;

            int state = toggle ? 0 : 1;

            while (true) {

                if (state != 0) {

                    if (index >= template.getContainer().size()) {

                        break;
                    }

                    state = 0;
                } else {

                    TemplateFieldDefinition field = (TemplateFieldDefinition) template.getContainer().get(index);

                    if (field.isPredefined()) {

                        this.template.getContainer().add((TemplateFieldDefinition) field.clone());
                    }

                    ++index;

                    state = 1;
                }
            }

            this.editor = editor;

            // The editor has to be stored first because getSelectionColumn reads it. That call may
            // also shorten the selection before the selected text is read.
            selectionOffset = getSelectionColumn();

            selectedText = this.editor.getEditorPane().getSelectedText();
        } catch (Exception e) {

            e.printStackTrace();

            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Renders the template, replaces accepted qualified names with their
     * full names and indents the result to the caret line.
     */
    protected void filterValues(TemplateNameFilter filter) {

        boolean toggle = TemplateListManager.active;

        try {


            // Directives are rendered first, so names are rewritten in the final text.
            String str = helper.render(template.getDescription());

            // Names are rewritten only when there is a filter and the template is internal.
            if (filter != null && template.isInternal()) {

                StringBuffer buffer = new StringBuffer(str);

                int delta = 0;

                List spans = QualifiedNameScanner.scanQualifiedNames(str);

                int index = 0;

                int state = toggle ? 0 : 1;

                while (true) {

                    if (state != 0) {

                        if (index >= spans.size()) {

                            break;
                        }

                        state = 0;
                    } else {

                        NameSpan span = (NameSpan) spans.get(index);

                        QualifiedNameIterator names = span.iterator();

                        int j = toggle ? 0 : 1;

                        // replaces the span at the first accepted name
                        while (true) {

                            if (j != 0) {

                                if (names.hasNext()) {

                                    j = 0;

                                    continue;
                                }
                            } else {

                                // The names of a span are tried in turn. The first accepted one
                                // replaces the span, and a span with no accepted name stays
                                // unchanged.
                                if (!filter.accept((String) names.next())) {

                                    j = 1;

                                    continue;
                                }

                                String fullName = names.getFullName();

                                // Span offsets refer to the unmodified string, and delta is how
                                // much shorter the buffer has become. Example: replacing 10..25
                                // with a 5-character name makes delta 10, so a later span at 40 is
                                // edited at 30.
                                buffer.delete(span.getStart() - delta, span.getEnd() - delta);

                                buffer.insert(span.getStart() - delta, fullName);

                                delta += span.getEnd() - span.getStart() - fullName.length();

                                if (toggle) {

                                    j = 1;

                                    continue;
                                }
                            }

                            break;
                        }

                        ++index;

                        state = 1;
                    }
                }

                str = buffer.toString();
            }

            JEditorPane pane = editor.getEditorPane();

            Caret caret = pane.getCaret();

            int offset = Math.min(caret.getDot(), caret.getMark());

            Element elem = pane.getDocument().getDefaultRootElement();

            Element root = elem.getElement(elem.getElementIndex(offset));

            // The whole caret line, including its line break.
            String text = pane.getText(root.getStartOffset(), root.getEndOffset() - root.getStartOffset());

            int start = offset - root.getStartOffset();

            // Whether only blanks precede the caret is passed to the formatter along with the
            // indentation.
            boolean leadingBlanks = formatter.isBlankPrefix(text, start);

            int caretOffset;
            // With no selection, indentation is measured up to the caret; with a selection, it is
            // measured from the whole line.
            if (caret.getDot() == caret.getMark()) {

                caretOffset = formatter.measureIndentUpTo(text, start);

                if (toggle) {

                    caretOffset = formatter.measureIndent(text);
                }
            } else {

                caretOffset = formatter.measureIndent(text);
            }

            // Templates that require a value are reindented; the others have their lines indented.
            if (template.isRequiredValue()) {

                this.text = formatter.reindent(str, caretOffset, leadingBlanks);

                if (!toggle) {

                    return;
                }
            }


            this.text = formatter.indentLines(str, caretOffset, !leadingBlanks);
        } catch (Exception exception) {

            exception.printStackTrace();

            // Failures surface as a RuntimeException carrying only the message, which expandWith
            // catches.
            throw new RuntimeException(exception.getMessage());
        }
    }

    /**
     * Highlights every variable that is not enabled and selects the
     * first one to edit; applies the session if there is none.
     */
    protected void updateHighlights(int offset) throws BadLocationException {

        boolean toggle = TemplateListManager.active;

        boolean allItemsDisabled = true;

        TemplateVariable activateItem = null;

        for (int i = 0; i < items.size(); i++) {

            TemplateVariable item = (TemplateVariable) items.get(i);

            // The editor offset is the expansion start plus the marker index plus the shift
            // accumulated in applyItems.
            int itemOffset = offset + item.getOrder() + item.getPosition2();

            // Position listeners are attached and then skipped, so they get no highlight and are
            // not counted as editable.
            if (item instanceof EditorPositionListener) {

                ((EditorPositionListener) item).attach(editor.getEditorPane(), itemOffset);

                if (!toggle) {

                    continue;
                }
            }

            if (item.isEnabled()) {

                continue;
            }

            allItemsDisabled = false;

            // The first variable is kept unless a later one has a required value and the current
            // one does not, so the first variable with a required value wins.
            if (activateItem == null || !activateItem.hasRequiredValue() && item.hasRequiredValue()) {

                activateItem = item;
            }

            // A null value gives an empty highlight at the variable's position.
            int end = item.getValue() != null ? itemOffset + item.getValue().toString().length() : itemOffset;

            item.setHighlight((Highlighter.Highlight) editor.addHighlight2(itemOffset, end, editor.getInactivePainter()));

            registerHighlight(item.getHighlight(), item);

            if (item.isCurrent()) {

                activeItem = item;
            }
        }


        // With nothing to edit, the session is applied at once and no selection is scheduled.
        if (allItemsDisabled) {

            apply(false);

            if (!toggle) {

                return;
            }
        }

        SwingUtilities.invokeLater(new SelectionTask(this, activateItem));
    }

    /**
     * Refreshes every TemplateVariable of the session.
     */
    protected void resetItems() {

        boolean toggle = TemplateListManager.active;

        int index = 0;

        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (index >= items.size()) {

                    return;
                }

                state = 0;
            } else {

                TemplateVariable item = (TemplateVariable) items.get(index);

                item.refresh();

                ++index;

                state = 1;
            }
        }
    }

    /**
     * Replaces the selected text with new text.
     */
    protected void insertText(String text) {

        // Replaces the current selection, or inserts at the caret when nothing is selected.
        editor.getEditorPane().replaceSelection(text);
    }

    /**
     * Check whether the session has been applied.
     */
    public boolean isModified() {

        return modified;
    }

    /**
     * Sets the nesting level of the session.
     */
    public void setDepth(int level) {

        this.level = level;
    }

    void setListener(EditorMouseReleaseAdapter listener) {

        this.listener = listener;

        // A null listener is stored without being registered.
        if (this.listener != null) {

            this.listener.register(this);
        }
    }
}
