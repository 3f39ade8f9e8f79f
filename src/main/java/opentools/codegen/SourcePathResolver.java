/*
 * Turns a source file path into a dotted class name using the project's source paths. The first
 * source path that prefixes the file path is cut off, then the extension, then separators become
 * dots.
 */
package opentools.codegen;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

public class SourcePathResolver {

    public static String resolveClassName(String pathName, JBProject project){
        String className = pathName;

        Url[] sourcePaths = project.getPaths().getSourcePath();
        for (int i = 0; i < sourcePaths.length; i++){
            String sourcePath = sourcePaths[i].toString();
            // Matching is a plain string prefix test, in source path order, and the first match
            // wins; if none matches, the path is returned unchanged. Example: source path /src and
            // /src/pkg/Foo.java give pkg.Foo.
            if (pathName.startsWith(sourcePath)){
                className = pathName.substring(sourcePath.length(), pathName.length());
                className = stripExtension(className);
                className = toDottedName(className);
                break;
            }
        }
        return className;

    }

    protected static String stripExtension(String pathName){
        String className = null;
        int extStart = pathName.lastIndexOf('.');
        // Cuts at the last dot anywhere in the string; with no dot, the path is kept whole.
        if (extStart != -1)
            className = pathName.substring(0, extStart);
        else
            className = pathName;
        return className;
    }

    protected static String toDottedName(String pathName){
        char[] chars = pathName.toCharArray();
        // a leading separator is skipped, the others become dots
        int offset = 0;
        for (int i = 0; i < chars.length; i++){
            char c = chars[i];
            if (c == '\\' || c == '/') {
                if (i == 0)
                    offset++;
                else
                    chars[i] = '.';
            }
        }

        // The offset is 0 or 1, dropping at most one leading separator.
        return new String(chars, offset, chars.length - offset);

    }
}
