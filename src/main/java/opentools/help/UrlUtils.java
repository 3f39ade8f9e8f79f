/*
 * Helpers for help URLs: telling package pages from class pages by file name, finding the first
 * base URL under which a file exists, and turning accessor names into property names.
 */
package opentools.help;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

public class UrlUtils {
    public static final String PACKAGE_PREFIX = "Package-";

    public static boolean isPackageUrl(Url u) {
        if (u == null)
            return false;

        String path = u.getFile(), file = path;
        int slashPos = file.lastIndexOf('/');
        if (slashPos >= 0)
            file = file.substring(slashPos + 1);
        // Only the last path segment is checked; e.g. opentools.help.html has two dots and counts
        // as a package page, while String.html does not.
        if (file.startsWith(PACKAGE_PREFIX) || countChar(file, '.') > 1)
            return true;

        return false;
    }

    public static Url findExistingUrl(Url[] urls, String fileName) {
        if (urls != null && urls.length > 0) {
            for(int i = 0; i < urls.length; i++) {
                System.err.println(urls[i]);
                // Each base is printed to standard error, then tried in array order. The first
                // resolved URL that exists wins, and null means none did or no bases were given.
                Url url = urls[i].getRelativeUrl(fileName);
                if (VFS.exists(url))
                    return url;
            }
        }

        return null;
    }

    private static int countChar(String s, char search) {
        int count = 0;
        if (s != null && s.length() > 0) {
            char[] chars = s.toCharArray();
            for(int i = 0; i < chars.length; i++) {
                if ((chars[i] == search))
                    count++;
            }
        }
        return count;
    }

    public static String propertyNameOf(String word) {
        if (word == null)
            return word;
        int okeyDokey;
        // A '(' at index 0, or no '(', leaves the word unchanged. E.g. getFoo() gives Foo, then
        // foo_prop, while get() yields an empty name and is returned as is.
        if((okeyDokey = word.indexOf('(')) > 0) {
            String field = null;
            if(word.startsWith("get"))
                field = word.substring("get".length(), okeyDokey);
            if(word.startsWith("set"))
                field = word.substring("set".length(), okeyDokey);
            if(word.startsWith("is"))
                field = word.substring("is".length(), okeyDokey);
            if(field != null && field.length() > 0) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(Character.toLowerCase(field.charAt(0)));
                if(field.length() > 1)
                    buffer.append(field.substring(1));
                buffer.append("_prop");

                return buffer.toString();
            }
        }

        return word;
    }

}

/*
 * EOF
 */
