/*
 * Models one template: its names, description, group, category, bit flags, named key strokes and,
 * through the inherited TemplateListManager container, its field definitions. Each setter that
 * actually changes a value calls setVisible(true), so visibleFlag works as a has-changed mark
 * separate from the FLAG_VISIBLE bit. Flag setters compute the new int with BitFlags.applyBits and
 * hand it to setFlags, which marks a change only when the int differs. When the template belongs
 * to a TemplateGroup, setName has the group reject duplicate names and reindex the entry, and
 * setGroup reports group moves to it.
 */
package opentools.templates;

import app.flags.BitFlags;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.KeyStroke;

/**
 * Inherits the field container and the owner bookkeeping for added and removed fields from
 * TemplateListManager.
 */
public class TemplateDefinition extends TemplateListManager implements Cloneable, Comparable, Serializable
{
    protected String shortName;
    protected String description;
    protected String group;
    protected boolean autoInsert = false;
    /**
     * Maps a key-stroke name to its KeyStroke; putKeyStroke keeps each KeyStroke under at most one
     * name.
     */
    protected HashMap keyStrokes;
    protected int flags;
    protected String name;
    protected boolean disabled = false;
    /**
     * Transient, so a deserialized definition has no group until one is set again.
     */
    protected transient TemplateGroup repository;
    /**
     * Change mark read by isVisible; the FLAG_VISIBLE bit is read separately by isVisibleFlag.
     */
    protected boolean visibleFlag = false;
    protected String category;
    public static final String userGroup = "user";
    /**
     * Single-bit masks over flags, tested with BitFlags.hasAllBits and changed with
     * BitFlags.applyBits.
     */
    public static final int FLAG_USER_DEFINED = 131072;
    public static final int FLAG_VISIBLE = 8192;
    public static final int FLAG_INTERNAL = 16384;
    public static final int FLAG_REQUIRED = 8;
    public static final int FLAG_COLLAPSED = 16;
    public static final int FLAG_REPLACING = 512;
    public static final int FLAG_STATIC = 128;
    public static final int FLAG_NO_PROMPT = 4096;
    public static final int FLAG_EXPANDABLE = 2048;
    public static final int FLAG_READ_ONLY = 64;
    public static final int FLAG_SELECTION_END = 32;
    public static final int FLAG_IGNORE_CASE = 1024;
    public static final int FLAG_ALWAYS_ENABLED = 256;
    public static final int FLAG_REQUIRED_VALUE = 32768;
    public static final int FLAG_PUBLIC = 65536;

    /**
     * Creates a detached definition in group userGroup with no key strokes and no repository.
     */
    public TemplateDefinition()
    {
        this.name = null;
        this.shortName = null;
        this.description = null;
        this.keyStrokes = new HashMap(0);
        this.repository = null;
        this.group = "user";
        this.flags = 188552;
        this.category = null;
    }

    public TemplateDefinition(TemplateGroup repo)
    {
        this.name = null;
        this.shortName = null;
        this.description = null;
        this.keyStrokes = new HashMap(0);
        this.repository = null;
        this.group = "user";
        this.flags = 188552;
        this.category = null;
        // Registration goes through the group's add; this constructor itself leaves the repository
        // field null.
        repo.add(this);
    }

    /**
     * A KeyStroke already stored under any name is ignored, so one stroke never maps to two names,
     * while reusing a name with a new stroke replaces the old one. Example: with {a=ctrl T},
     * putKeyStroke("b", ctrl T) does nothing.
     */
    public void putKeyStroke(String key, KeyStroke keyStroke)
    {
        if (!this.keyStrokes.containsValue(keyStroke))
        {
            this.keyStrokes.put(key, keyStroke);
            setVisible(true);
        } // if
    }

    /**
     * Builds a copy without a repository. Properties and flags go through the setters, so the copy
     * is marked changed when any of them is non-null or differs from the constructor defaults. Key
     * strokes are put into the copy's own map but share the same KeyStroke objects, and only
     * fields that are not predefined are cloned into the copy's container.
     */
    public Object clone() throws CloneNotSupportedException
    {
        TemplateDefinition newTemplate = new TemplateDefinition();
        newTemplate.setName(this.name);
        newTemplate.setShortName(this.shortName);
        newTemplate.setDescription(this.description);
        newTemplate.setGroup(this.group);
        newTemplate.setFlags(getFlags());
        newTemplate.setAutoInsert(isAutoInsert());
        newTemplate.setDisabled(isDisabled());
        newTemplate.getKeyStrokes().putAll(getKeyStrokes());
        for (int i=0;!TemplateListManager.active && i < this.container.size();i++)
        {
            TemplateFieldDefinition fieldDef = (TemplateFieldDefinition) this.container.get(i);
            if (!fieldDef.isPredefined())
                newTemplate.getContainer().add((TemplateFieldDefinition) fieldDef.clone());
        } // for
        return newTemplate;
    }

    public int compareTo(Object o)
    {
        // Orders by name; this definition's name must not be null.
        return this.name.compareTo(((TemplateDefinition) o).getName());
    }

    public String getShortName()
    {
        return this.shortName;
    }

    public String getDescription()
    {
        return this.description;
    }

    /**
     * Gathers every name written between a pair of '#' on one line, where a newline, form feed or
     * carriage return drops an unclosed '#'. Example: "a #x# b #y#" yields {x, y}, while "#x" then
     * a newline then "y#" yields nothing, because the break discards the first '#' and the second
     * one is never closed; "##" yields the empty name.
     */
    public static HashSet collectKeyStrokes(String content) {
        final HashSet<String> usedKeyStrokes = new HashSet<>();
        final char[] cbuf = content.toCharArray();
        int ksIdentifierPos = -1;
        for (int i = 0; !active && i < cbuf.length; i++) {
            switch (cbuf[i]) {
                case '\n':
                case '\f':
                case '\r':
                    ksIdentifierPos = -1;
                    break;
                case '#':
                    if (ksIdentifierPos == -1)
                        ksIdentifierPos = i;
                    else {
                        // Takes the text strictly between the opening and closing '#'.
                        final String ksName = content.substring(ksIdentifierPos + 1, i);
                        usedKeyStrokes.add(ksName);
                        // The closing '#' does not open a new name; the next '#' does.
                        ksIdentifierPos = -1;
                    }
            }
        }
        return usedKeyStrokes;
    }

    public String getGroup()
    {
        return this.group;
    }

    public KeyStroke getKeyStroke(String name)
    {
        return (KeyStroke) this.keyStrokes.get(name);
    }

    public HashMap getKeyStrokes()
    {
        return this.keyStrokes;
    }

    public String getName()
    {
        return this.name;
    }

    public int getFlags()
    {
        return this.flags;
    }

    public TemplateGroup getRepository()
    {
        return this.repository;
    }

    public String getCategory()
    {
        return this.category;
    }

    public boolean isUserDefined()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_USER_DEFINED);
    }

    public boolean isVisibleFlag()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_VISIBLE);
    }

    public boolean isInternal()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_INTERNAL);
    }

    /**
     * Reports the change mark, not the FLAG_VISIBLE bit.
     */
    public boolean isVisible()
    {
        return this.visibleFlag;
    }

    public boolean isRequired()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_REQUIRED);
    }

    public boolean isCollapsed()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_COLLAPSED);
    }

    public boolean isReplacing()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_REPLACING);
    }

    public boolean isNoPrompt()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_NO_PROMPT);
    }

    public boolean isStatic()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_STATIC);
    }

    public boolean isExpandable()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_EXPANDABLE);
    }

    public boolean isReadOnly()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_READ_ONLY);
    }

    /**
     * Reads the FLAG_SELECTION_END bit.
     */
    public boolean isFolded()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_SELECTION_END);
    }

    public boolean isIgnoreCase()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_IGNORE_CASE);
    }

    public boolean isAlwaysEnabled()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_ALWAYS_ENABLED);
    }

    /**
     * True when any field in the container has its editable mark set. Field setters set that mark
     * on every change; newly constructed fields start with it set and clones start with it
     * cleared.
     */
    public boolean hasEditableFields()
    {
        boolean result = false;
        for (int i=0;!TemplateListManager.active && i < this.container.size();i++)
            if (((TemplateFieldDefinition) this.container.get(i)).isEditable())
            {
                result = true;
                if (!TemplateListManager.active)
                    break;
            } // if
        return result;
    }

    public boolean isRequiredValue()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_REQUIRED_VALUE);
    }

    public boolean isAutoInsert()
    {
        return this.autoInsert;
    }

    public boolean isPublic()
    {
        return BitFlags.hasAllBits(this.flags, FLAG_PUBLIC);
    }

    public boolean isDisabled()
    {
        return this.disabled;
    }

    /**
     * Marks a change only when the name was present; removing an unknown name does nothing.
     */
    public void removeKeyStroke(String name)
    {
        if (this.keyStrokes.containsKey(name))
        {
            this.keyStrokes.remove(name);
            setVisible(true);
        } // if
    }

    /**
     * Like every flag setter, leaves it to setFlags to decide whether anything changed.
     */
    public void setUserDefined(boolean isUserDefined)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_USER_DEFINED, isUserDefined));
    }

    public void setVisibleFlag(boolean isVisible)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_VISIBLE, isVisible));
    }

    public void setInternal(boolean isInternal)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_INTERNAL, isInternal));
    }

    public void setShortName(String shortName)
    {
        // Nothing happens when StringUtils.equalsNullSafe finds the value unchanged, so repeating
        // a value does not mark the definition.
        if (!StringUtils.equalsNullSafe(this.shortName, shortName))
        {
            this.shortName = shortName;
            setVisible(true);
        } // if
    }

    public void setVisible(boolean isVisible)
    {
        this.visibleFlag = isVisible;
    }

    public void setRequired(boolean isRequired)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_REQUIRED, isRequired));
    }

    public void setCollapsed(boolean isCollapsed)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_COLLAPSED, isCollapsed));
    }

    public void setReplacing(boolean isReplacing)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_REPLACING, isReplacing));
    }

    public void setNoPrompt(boolean noPrompt)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_NO_PROMPT, noPrompt));
    }

    public void setStatic(boolean isStatic)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_STATIC, isStatic));
    }

    public void setExpandable(boolean isExpandable)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_EXPANDABLE, isExpandable));
    }

    public void setReadOnly(boolean isReadOnly)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_READ_ONLY, isReadOnly));
    }

    public void setFolded(boolean isFolded)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_SELECTION_END, isFolded));
    }

    public void setIgnoreCase(boolean isIgnoreCase)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_IGNORE_CASE, isIgnoreCase));
    }

    public void setAlwaysEnabled(boolean isAlwaysEnabled)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_ALWAYS_ENABLED, isAlwaysEnabled));
    }

    public void setDescription(String description)
    {
        if (!StringUtils.equalsNullSafe(this.description, description))
        {
            this.description = description;
            setVisible(true);
        } // if
    }

    /**
     * Sets the editable mark of every field in the container at once; passing false clears all
     * field change marks.
     */
    public void setFieldsEditable(boolean isEditable)
    {
        for (int i=0;!TemplateListManager.active && i < this.container.size();i++)
            ((TemplateFieldDefinition) this.container.get(i)).setEditable(isEditable);
    }

    public void setRequiredValue(boolean isRequiredValue)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_REQUIRED_VALUE, isRequiredValue));
    }

    public void setGroup(String group)
    {
        if (!StringUtils.equalsNullSafe(this.group, group))
        {
            // The group is given the old and the new group name before this.group is overwritten,
            // so it still sees the old one.
            if (this.repository != null)
                this.repository.addGroupName(this.group, group);
            this.group = group;
            setVisible(true);
        } // if
    }

    public void setPublic(boolean isPublic)
    {
        setFlags(BitFlags.applyBits(this.flags, FLAG_PUBLIC, isPublic));
    }

    public void setName(String name)
    {
        // Inside a group, a name that is already taken there throws IllegalArgumentException and
        // leaves everything unchanged. The name is assigned before rehashElement, so the group
        // reindexes the definition under the new key; a detached definition just takes the name.
        if (!StringUtils.equalsNullSafe(this.name, name))
        {
            if (this.repository != null)
            {
                if (this.repository.getByKey(name) != null)
                    throw new IllegalArgumentException("Template definition with such name is already exists");
                this.name = name;
                this.repository.rehashElement(this);
                if (TemplateListManager.active)
                    this.name = name;
            }
            else
                this.name = name;

            setVisible(true);
        } // if
    }

    /**
     * Package-private; the only place that writes flags, and it marks a change only when the value
     * really differs.
     */
    void setFlags(int flags)
    {
        if (this.flags != flags)
        {
            this.flags = flags;
            setVisible(true);
        } // if
    }

    /**
     * Unlike most setters, this one does not mark the definition changed.
     */
    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    /**
     * Only stores the reference; it does not add the definition to that group.
     */
    protected void setRepository(TemplateGroup repository)
    {
        if (this.repository != repository)
            this.repository = repository;
    }

    public void setCategory(String category)
    {
        if (!StringUtils.equalsNullSafe(this.category, category))
        {
            this.category = category;
            setVisible(true);
        } // if
    }

    /** Set for the bean traversal template; kept only. */
    protected boolean beanAware = false;

    /**
     * Stores the value only and leaves the change mark alone.
     */
    public void setBeanAware(boolean beanAware)
    {
        this.beanAware = beanAware;
    }

    public void setAutoInsert(boolean autoInsert)
    {
        if (this.autoInsert != autoInsert)
        {
            this.autoInsert = autoInsert;
            setVisible(true);
        } // if
    }

    /**
     * Returns the name, which is null until setName is called.
     */
    public String toString()
    {
        return this.name;
    }
}
