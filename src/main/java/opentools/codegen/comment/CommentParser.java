package opentools.codegen.comment;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Splits the text of a located comment into its lines.
 */
public class CommentParser {
    public static void parse(CommentInfo info) {
        ArrayList lines = new ArrayList();
        StringTokenizer tokenizer = new StringTokenizer(info.text, "\n");
        while (tokenizer.hasMoreTokens()) {
            lines.add(tokenizer.nextToken());
        }
        info.lines = (String[]) lines.toArray(new String[lines.size()]);
    }
}
