package opentools.templates;

/**
 *  Tags that the template parser looks for to identify dynamic
 * content. Displays content if a particular value holds true.
 *
 */
class IfDirective extends Directive {

    /**
     * The else branch, or null if there is none.
     */
    protected ElseDirective elseSub = null;

    /**
     * Constructs an IfDirective for the given parser and directive text.
     */
    public IfDirective(TemplateParser context, String expression) {

        super(context, expression);
    }

    /**
     * Checks that the condition is present and its parentheses are balanced.
     */
    public void validate() throws TemplateException {

        boolean toggle = TemplateListManager.active;

        // The first two characters are taken as the keyword; the rest, trimmed, is the condition,
        // e.g. "if (a)" gives "(a)".
        String text = expression.substring("if".length(), expression.length()).trim();

        int leftParens = 0;

        int rightParens = 0;

        char[] chars = text.toCharArray();

        int position = 0;

        // The state flag alternates between checking for the end of the text and counting one
        // character.
        int state = toggle ? 0 : 1;

        while (true) {

            if (state != 0) {

                if (position >= chars.length) {

                    // An unclosed '(' is reported at the last character of the directive. An extra
                    // ')', or a condition with no '(' at all, is reported just past the keyword.
                    if (leftParens > rightParens) {

                        throw new TemplateException(4, ")", offset + expression.length() - 1);
                    }

                    if (leftParens < rightParens || leftParens == 0) {

                        throw new TemplateException(4, "(", offset + "if".length() + 1);
                    }

                    break;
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
     * Returns the body if the condition holds, otherwise the text of
     * the else branch or an empty string.
     */
    public String extractText(String text) throws TemplateException {

        String str = expression.substring("if".length(), expression.length()).trim();

        // The first and last characters are dropped as the enclosing parentheses before
        // evaluation, e.g. "(a)" evaluates "a".
        if (isTrue(getContext().evaluate(str.substring(1, str.length() - 1)))) {

            return super.extractText(text);
        }

        // A false condition uses the else branch's own start and end indices, or an empty string
        // when there is no else.
        if (elseSub != null) {

            return elseSub.extractText(text);
        } else {

            return "";
        }
    }

    /**
     * Returns an ElseDirective associated with an IfDirective.
     */
    public ElseDirective getElseBranch() {

        return elseSub;
    }

    /**
     * Return the index of the last parsed character of a template
     * directive.
     */
    public int getCursor() {

        // With an else branch, parsing continues after the else and not after the if body.
        return elseSub != null ? elseSub.getCursor() : super.getCursor();
    }

    /**
     * Determines whether a value is equivalent to true.
     */
    protected boolean isTrue(Object obj) {

        if (obj == null) {

            return false;
        }

        // Only "1" and these three spellings of true count as true; "yes", "tRuE" and any other
        // value are false.
        String str = obj.toString();

        return str.equals("1") || str.equals("true") || str.equals("TRUE") || str.equals("True");
    }

    /**
     * Associates an ElseDirective to an IfDirective.
     */
    public void setElseBranch(ElseDirective elseDir) {

        this.elseSub = elseDir;
    }
}
