package opentools.templates;

import opentools.codegen.eval.EditorMouseReleaseAdapter;

/**
 *  Tags that the template parser looks for to identify dynamic
 * content.
 *
 */
abstract class Directive {

    /**
     * Index of the last parsed character of the directive.
     */
    protected int cursor = -1;

    /**
     * Starting index of a template directive in
     * its parent template description.
     */
    protected int start = -1;

    /**
     * Ending index of a template directive in
     * its parent template description.
     */
    protected int end = -1;

    /**
     * The parser that created this directive.
     */
    protected TemplateParser context = null;

    /**
     * The text of the directive.
     */
    protected String expression = null;

    /**
     * Offset into template description of template being processed.
     */
    protected int offset = -1;

    /**
     * Determines whether directive is at the end of a line.
     */
    protected boolean atLineEnd = false;

    /**
     * Constructs a Directive for the given parser and directive text.
     */
    public Directive(TemplateParser context, String expression) {

        this.context = context;
        this.expression = expression;
    }

    /**
     * Constructs a Directive.
     */
    public Directive() {
    }

    /**
     * Validates the contents of a template definition as it
     * pertains to Directives.
     */
    public void validate() throws TemplateException {
    }

    /**
     * Retrieves the text by which an instance is delimited.
     */
    public String extractText(String text) throws TemplateException {

        // A boundary that sits on a line break is left out, so the break stays with the
        // surrounding text. Example: start 4 on a '\n' and end 9 give the substring from 5 to 9.
        int start = this.start;

        if (this.start != -1 && text.charAt(this.start) == '\n') {
            start++;
        }

        int end = this.end;

        if (this.end != -1 && text.charAt(this.end) == '\n') {
            end--;
        }

        // Either bound still unset (-1) gives an empty string. So does a body that trimming leaves
        // with nothing: start 5 and end 6, both on '\n', become start 6 and end 5.
        if (start > end || start == -1 || end == -1) {

            return "";
        }

        // end is inclusive, hence end + 1.
        return text.substring(start, end + 1);
    }

    /**
     * Return the ending index of a template directive stored in a
     * Directive.
     */
    public int getEnd() {

        return end;
    }

    /**
     * Return the starting index of a template directive stored in a
     * Directive.
     */
    public int getStart() {

        return start;
    }

    /**
     * Get the index of the last parsed character of a template
     * directive stored in a Directive.
     */
    public int getCursor() {

        return cursor;
    }

    /**
     * Retrieve the context in which template expressions are evaluated.
     */
    protected EditorMouseReleaseAdapter getContext() {

        // Resolves through the parser's template. A Directive built with the no-argument
        // constructor has no parser and cannot get this context.
        return context.getTemplate().getListener();
    }

    /**
     * Get the text of the directive.
     */
    public String getExpression() {

        return expression;
    }

    /**
     * Get the offset within a template at which the directive was found.
     */
    public int getOffset() {

        return offset;
    }

    /**
     * Determine whether the directive is at the end of a line within
     * a template description
     */
    public boolean isAtLineEnd() {

        return atLineEnd;
    }

    /**
     * Set the ending index of a template directive stored in a Directive.
     */
    public void setEnd(int end) {

        this.end = end;
    }

    /**
     * Set the starting index of a template directive stored in a Directive.
     */
    public void setStart(int start) {

        this.start = start;
    }

    /**
     * Set the index of the last parsed character of a template directive
     * stored in a Directive.
     */
    public void setCursor(int cursor) {

        this.cursor = cursor;
    }

    /**
     * Set whether the directive is at the end of a line within
     * a template description
     */
    public void setAtLineEnd(boolean flag) {

        atLineEnd = flag;
    }

    /**
     * Set the offset within a template at which the directive was found.
     */
    public void setOffset(int offset) {

        this.offset = offset;
    }

    /**
     * Sets the cursor, moving it past a directly following line break.
     */
    public void advance(char[] chars, int i) {

        // A directly following line break is taken onto the cursor and marks the directive as
        // ending its line, so parsing resumes after the break. The last index of the array has no
        // next character and is never advanced.
        cursor = i;

        if (i < chars.length - 1 && chars[i + 1] == '\n') {

            cursor++;
            setAtLineEnd(true);
        }
    }
}
