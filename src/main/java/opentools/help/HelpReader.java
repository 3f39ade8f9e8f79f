/*
 * Declares a reader that takes an input stream and an optional source string, then returns from
 * read the bytes picked by one of the integer type constants below.
 */
package opentools.help;

import java.io.IOException;
import java.io.InputStream;

public interface HelpReader
{

    public static final int TYPE_PLAIN = 1;
    public static final int TYPE_MARKED = 2;
    public static final int TYPE_FRAGMENT = 3;
    public static final int TYPE_RAW = 4;
    public static final int TYPE_FULL = 9;
    /**
     * Some constants share values: TYPE_SECTION and TYPE_CONTENTS are both 10, and TYPE_PLAIN and
     * TYPE_PLAIN_ALT are both 1, so a reader sees those pairs as one type.
     */
    public static final int TYPE_SECTION = 10;
    public static final int TYPE_PARTIAL = 8;
    public static final int TYPE_BODY = 7;
    public static final int TYPE_CONTENTS = 10;
    public static final int TYPE_PLAIN_ALT = 1;
    public static final int TYPE_HEAD = 5;
    public static final int TYPE_TITLE = 6;

    public abstract String getEncoding();
    public abstract void setSource(String s);
    public abstract void setStream(InputStream inputstream);
    public abstract byte[] read(int i) throws IOException;

}
