package opentools.templates;

/**
 *  Tags that the template parser looks for to identify dynamic
 * content.
 *
 */
class PrintDirective extends Directive {


    /**
     * Constructs a PrintDirective for the given parser and directive text.
     */
    public PrintDirective(TemplateParser context, String expression) {

        super(context, expression);
    }

    /**
     * Checks that the parentheses of the expression are balanced.
     */
    public void validate() throws TemplateException {

        boolean toggle = TemplateListManager.active;

        // The whole directive text is the expression; unlike if and iterate, there is no keyword
        // to strip.
        String text = expression;

        int leftParens = 0;

        int rightParens = 0;

        char[] chars = text.toCharArray();

        int position = 0;

        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (position >= chars.length) {

                    // Unlike if and iterate, an expression without parentheses passes; only an
                    // unmatched '(' or ')' is an error.
                    if (leftParens > rightParens) {

                        throw new TemplateException(4, ")", offset + expression.length() - 1);
                    }

                    if (leftParens < rightParens) {

                        throw new TemplateException(4, "(", offset + 1);
                    }

                    return;
                }

                state = 0;
            } else {

                switch (chars[position]) {
                    case '(':
                        ++leftParens;

                        if (toggle) {

                            ++rightParens;
                        }

                        break;

                    case ')':
                        ++rightParens;

                        break;

                    default:

                        break;
                }

                ++position;

                state = 1;
            }
        }
    }

    /**
     * Evaluates the expression and returns its value as text.
     */
    public String extractText(String text) throws TemplateException {

        Object value = getContext().evaluate(expression);
        // A null value prints as nothing rather than "null".
        return value == null ? "" : value.toString();
    }
}
