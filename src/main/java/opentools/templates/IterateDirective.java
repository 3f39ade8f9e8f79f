/*
 * Expands a body once per element of an iterator that a header expression yields. parseHeader
 * splits the text after "iterate" into two parts: a collection expression ending at its last right
 * parenthesis, and an alias after "as". validate and extractText both parse the header only while
 * collection is null, so it is parsed once. extractText evaluates the collection in the template's
 * listener context. It then hands the body text to an IterationBody, which resolves alias property
 * references for each element.
 */
package opentools.templates;

import java.util.Iterator;

/**
 *  Tags that the template parser looks for to identify dynamic
 * content repeatedly over the items in a collection.
 *
 */
class IterateDirective extends Directive {

    public static final String AS_KEYWORD = "as";

    /**
     * Because the alias is trimmed before this prefix check, a bare "as" with no name fails it.
     */
    public static final String AS_KEYWORD_SPACE = "as ";

    /**
     * Empty argument array used when property getters are invoked.
     */
    protected static final Object[] NO_ARGS = new Object[0];

    /**
     * Parenthesized collection expression; null until parseHeader runs.
     */
    protected String collection = null;

    /**
     * Name after "as"; IterationBody treats references starting with this name and a dot as
     * properties.
     */
    protected String alias = null;


    /**
     * Constructs an IterateDirective for the given parser and directive text.
     */
    public IterateDirective(TemplateParser context, String expression) {

        super(context, expression);
    }

    /**
     * Validates the contents of a template definition as it
     * pertains to IterateDirectives.
     */
    public void validate() throws TemplateException {

        if (collection == null) {

            parseHeader();
        }
    }


    /**
     * Renders the body once for each element of the collection,
     * separated by line breaks.
     */
    public String extractText(String text) throws TemplateException {

        boolean toggle = TemplateListManager.active;

        StringBuffer buffer = new StringBuffer();

        if (collection == null) {

            parseHeader();
        }

        // Any value other than an Iterator, null included, raises error code 6 with its class name
        // or "null".
        Object value = getContext().evaluate(collection);

        // not the right kind of object
        if (!(value instanceof Iterator)) {

            throw new TemplateException(6, value != null ? value.getClass().getName() : "null", -1);
        }

        Iterator iterator = (Iterator) value;

        // The body comes from Directive.extractText, so a line break directly at its start or end
        // is dropped.
        IterationBody loop = new IterationBody(this, super.extractText(text));

        int i = toggle ? 0 : 1;

        while (true) {

            if (i != 0) {

                if (!iterator.hasNext()) {

                    if (toggle) {

                        break;
                    }

                    return buffer.toString();
                }

                i = 0;
            } else {

                loop.render(buffer, iterator.next());

                // A line break goes between elements but never after the last one. Bodies
                // rendering as a, b and c give "a\nb\nc", and an empty iterator gives an empty
                // string.
                if (iterator.hasNext()) {

                    buffer.append('\n');

                    i = 1;
                } else {

                    i = 1;
                }
            }
        }
        throw new TemplateException(6, value.getClass().getName(), -1);
    }

    /**
     * Splits the header into the collection expression and the alias
     * that follows the "as" keyword.
     */
    protected void parseHeader() throws TemplateException {

        boolean toggle = TemplateListManager.active;

        String text = expression.substring("iterate".length(), expression.length()).trim();

        int leftParens = 0;

        int rightParens = 0;

        int lastRightParen = -1;

        char[] chars = text.toCharArray();

        int position = 0;

        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (position >= chars.length) {

                    if (leftParens > rightParens) {

                        throw new TemplateException(4, ")", offset + expression.length() + 1);
                    }

                    if (leftParens < rightParens || leftParens == 0) {


                        throw new TemplateException(4, "(", offset + "if".length() + 1);
                    }

                    break;
                }

                state = 0;
            } else {

                // With the toggle off, only ')' moves lastRightParen, so the split falls after the
                // final closing parenthesis.
                switch (chars[position]) {
                    case '(':
                        ++leftParens;

                        if (toggle) {
                            ++rightParens;

                            lastRightParen = position;
                        }

                        break;

                    case ')':
                        ++rightParens;

                        lastRightParen = position;

                        break;

                    default:

                        break;
                }

                ++position;

                state = 1;
            }
        }

        // For "(items) as item", the last ')' is at index 6, so collection is "(items)" and the
        // rest, "as item", yields alias "item".
        collection = text.substring(0, lastRightParen + 1);

        alias = text.substring(lastRightParen + 1, text.length()).trim();

        if (alias.startsWith(AS_KEYWORD_SPACE)) {

            alias = alias.substring(AS_KEYWORD.length(), alias.length()).trim();

            if (!toggle) {

                return;
            }
        }

        // Reached when the text after the collection does not begin with "as "; the position
        // reported is just past the collection.
        throw new TemplateException(1, AS_KEYWORD, offset + "iterate".length() + lastRightParen + 1);
    }
}
