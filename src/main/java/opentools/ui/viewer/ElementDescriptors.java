package opentools.ui.viewer;

import java.util.List;

import com.borland.jbuilder.java.SourceInfo;
import com.borland.jbuilder.node.java.JavaStructureIcons;

/**
 * Descriptions of the definitions around the caret (a list from the
 * outermost class to the innermost member, as SourceContext gives it).
 */
public class ElementDescriptors
{
    /**
     * Returns the innermost class of the list, or null.
     */
    public static SourceInfo.Class findClass(List definitions)
    {
        for (int i = definitions == null ? -1 : definitions.size() - 1; i >= 0; i--)
        {
            if (definitions.get(i) instanceof SourceInfo.Class)
            {
                return (SourceInfo.Class) definitions.get(i);
            }
        }
        return null;
    }

    static NodeInfo getClassDescriptor(List definitions)
    {
        SourceInfo.Class c = findClass(definitions);
        if (c == null)
        {
            return null;
        }
        return new NodeInfo(c.getName(), (c.isInterface() ? JavaStructureIcons.ICONS_INTERFACE : JavaStructureIcons.ICONS_CLASS)[0],
            c.getFullName());
    }

    /**
     * Describes the member at the caret (method, constructor or field), or null.
     */
    static NodeInfo getMethodDescriptor(List definitions)
    {
        Object last = definitions == null || definitions.isEmpty() ? null : definitions.get(definitions.size() - 1);
        if (last instanceof SourceInfo.Method)
        {
            SourceInfo.Method m = (SourceInfo.Method) last;
            String[] types = m.getParameterTypes();
            StringBuffer label = new StringBuffer(m.getName()).append('(');
            for (int i = 0; i < types.length; i++)
            {
                label.append(i > 0 ? ", " : "").append(types[i]);
            }
            label.append(')');
            String owner = m.getOwner() == null ? "" : m.getOwner().getFullName() + ".";
            return new NodeInfo(label.toString(),
                (m.isConstructor() ? JavaStructureIcons.ICONS_CONSTRUCTOR : JavaStructureIcons.ICONS_METHOD)[0], owner + label);
        }
        if (last instanceof SourceInfo.Field)
        {
            SourceInfo.Field f = (SourceInfo.Field) last;
            String owner = f.getOwner() == null ? "" : f.getOwner().getFullName() + ".";
            return new NodeInfo(f.getName(), JavaStructureIcons.ICONS_FIELD[0], owner + f.getName());
        }
        return null;
    }
}
