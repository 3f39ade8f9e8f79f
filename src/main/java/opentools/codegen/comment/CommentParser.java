package opentools.codegen.comment;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Splits the text of a located comment into its lines.
 */
public class CommentParser {
    public static void parse(CommentInfo info) {
        ArrayList lines = new ArrayList();
        StringTokenizer tokenizer = new StringTokenizer(info.text, "\n", true);
        boolean previousWasBreak = false;
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (!token.equals("\n")) {
                lines.add(token);
                previousWasBreak = false;
            } else {
                if (previousWasBreak) {
                    lines.add("");
                }
                previousWasBreak = true;
            }
        }
        info.lines = (String[]) lines.toArray(new String[lines.size()]);
    }
}
