/*
 * Describes one field of a template: its name, its '#'-wrapped marker, description, hint, default
 * value, prefix, extra text, kind and selection policy. Each setter that changes one of these
 * calls setEditable(true), so editable serves as a change mark, and clone clears that mark. Name,
 * description and default value are locked once the field is predefined. When the field has an
 * owner container, setName rejects a name already present there and asks the container to reindex
 * the field under its new key.
 */
package opentools.templates;

import app.util.StringUtils;

import java.io.Serializable;

public class TemplateFieldDefinition implements Cloneable, Comparable, Serializable
{
    protected String name = null;
    protected String description;
    protected String hint;
    protected String defaultValue;
    protected String marker;
    protected String prefix;
    protected String extra;
    /**
     * Holds one of the KIND_ values, 0 to 3.
     */
    protected int kind;
    protected int selectionPolicy;
    protected boolean enabled;
    protected boolean editable;
    protected boolean predefined;
    /**
     * Transient like cachedValue, so neither survives serialization; TemplateListManager sets and
     * clears it as the field enters and leaves a container.
     */
    protected transient DefinitionContainer owner;
    /**
     * TemplateVariable.isCurrent treats a variable as current when this holds that very object.
     */
    protected transient Object cachedValue;
    public static final int KIND_NONE = 0;
    public static final int KIND_TEXT = 1;
    /**
     * Equals 2, from shifting KIND_TEXT left by one bit.
     */
    public static final int KIND_MULTI_VALUED = KIND_TEXT << 1;
    /**
     * Equals 3, both bits set, so a hasAllBits test for either single bit also succeeds on it.
     */
    public static final int KIND_SINGLE_VALUED = KIND_MULTI_VALUED | KIND_TEXT;
    public static final int POLICY_SINGLE = 1;
    public static final int POLICY_MULTIPLE = 2;
    /**
     * Same value as POLICY_MULTIPLE, so setSelectionPolicy accepts it.
     */
    public static final int POLICY_EXTENDED = POLICY_MULTIPLE;
    public static final char MARKER_CHAR = '#';

    public TemplateFieldDefinition(boolean predefined)
    {
        this.hint = null;
        this.defaultValue = null;
        this.prefix = null;
        this.description = null;
        this.enabled = false;
        this.kind = KIND_NONE;
        this.selectionPolicy = POLICY_SINGLE;
        this.editable = true;
        this.marker = null;
        this.owner = null;
        this.cachedValue = null;
        this.predefined = false;
        this.extra = null;
        this.predefined = predefined;
    }

    public TemplateFieldDefinition()
    {
        this.hint = null;
        this.defaultValue = null;
        this.prefix = null;
        this.description = null;
        this.enabled = false;
        this.kind = KIND_NONE;
        this.selectionPolicy = POLICY_SINGLE;
        this.editable = true;
        this.marker = null;
        this.owner = null;
        this.cachedValue = null;
        this.predefined = false;
        this.extra = null;
    }

    /**
     * Copies onto a fresh, unowned field through the setters. setPredefined must come after
     * setName, setDescription and setDefaultValue, because those throw on a predefined field, and
     * calling it earlier would make cloning a predefined field fail. setName rebuilds the marker,
     * cachedValue is not copied, and the copy ends with its change mark cleared.
     */
    public Object clone() throws CloneNotSupportedException
    {
        TemplateFieldDefinition def = new TemplateFieldDefinition();
        def.setName(this.name);
        def.setDescription(this.description);
        def.setHint(this.hint);
        def.setDefaultValue(this.defaultValue);
        def.setPrefix(this.prefix);
        def.setExtra(this.extra);
        def.setPredefined(this.predefined);
        def.setEnabled(this.enabled);
        def.setKind(this.kind);
        def.setSelectionPolicy(this.selectionPolicy);
        def.setEditable(false);
        return def;
    }

    public int compareTo(Object o)
    {
        // Orders by name; this field's name must not be null.
        return this.name.compareTo(((TemplateFieldDefinition) o).getName());
    }

    public String getPrefix()
    {
        return this.prefix;
    }

    public int getKind()
    {
        return this.kind;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getMarker()
    {
        return this.marker;
    }

    public String getDefaultValue()
    {
        return this.defaultValue;
    }

    public String getHint()
    {
        return this.hint;
    }

    public String getName()
    {
        return this.name;
    }

    public int getSelectionPolicy()
    {
        return this.selectionPolicy;
    }

    public Object getCachedValue()
    {
        return this.cachedValue;
    }

    public DefinitionContainer getOwner()
    {
        return this.owner;
    }

    public String getExtra()
    {
        return this.extra;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    public boolean isSingleValued()
    {
        // True only for kind 3, never for text or multi-valued alone.
        return this.kind == KIND_SINGLE_VALUED;
    }

    public boolean isEditable()
    {
        return this.editable;
    }

    public boolean isPredefined()
    {
        return this.predefined;
    }

    public void setPrefix(String prefix)
    {
        if (!StringUtils.equalsNullSafe(this.prefix, prefix))
        {
            this.prefix = prefix;
            setEditable(true);
        } // if
    }

    public void setEnabled(boolean enabled)
    {
        if (this.enabled != enabled)
        {
            this.enabled = enabled;
            setEditable(true);
        } // if
    }

    public void setKind(int kind)
    {
        if (this.kind != kind)
        {
            this.kind = kind;
            setEditable(true);
        } // if
    }

    public void setRequired(boolean isRequired)
    {
        // Required forces kind 3; clearing it removes the multi-valued bit. Example: kind 3
        // becomes 1, kind 2 becomes 0, and kind 1 stays 1.
        setKind(isRequired ? KIND_SINGLE_VALUED : (this.kind & ~KIND_MULTI_VALUED));
    }

    public void setDescription(String description)
    {
        // Description, default value and name are locked on predefined fields; prefix, hint,
        // extra, kind, enabled and policy stay writable.
        if (isPredefined())
            throw new IllegalStateException("Properties of predefined field definition can't be changed");

        if (!StringUtils.equalsNullSafe(this.description, description))
        {
            this.description = description;
            setEditable(true);
        } // if
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public void setDefaultValue(String value)
    {
        if (isPredefined())
            throw new IllegalStateException("Properties of predefined field definition can't be changed");
        if (!StringUtils.equalsNullSafe(this.defaultValue, value))
        {
            this.defaultValue = value;
            setEditable(true);
        } // if
    }

    public void setHint(String hint)
    {
        if (!StringUtils.equalsNullSafe(this.hint, hint))
        {
            this.hint = hint;
            setEditable(true);
        } // if
    }

    public void setName(String name)
    {
        if (isPredefined())
            throw new IllegalStateException("Properties of predefined field definition can't be changed");

        if (!StringUtils.equalsNullSafe(this.name, name))
        {
            // The duplicate check uses the owner's index, so a field without an owner accepts any
            // name.
            if ((this.owner != null) && (this.owner.getContainer().getByKey(name) != null))
                throw new IllegalArgumentException("Template field definition with such name is already exists");
            this.name = name;
            // Wraps the name in MARKER_CHAR, so "user" becomes "#user#", the same '#...#' form
            // that collectKeyStrokes scans text for.
            this.marker = ('#' + this.name + '#');
            // Name and marker are set before rehashElement, so the container reindexes the field
            // under the new name.
            if (this.owner != null)
                this.owner.getContainer().rehashElement(this);
            setEditable(true);
        } // if
    }

    void setPredefined(boolean predefined)
    {
        this.predefined = predefined;
    }

    public void setSelectionPolicy(int selectionPolicy)
    {
        // An unchanged value skips the range check; any other value outside 1 to 2 throws
        // IllegalArgumentException.
        if (this.selectionPolicy != selectionPolicy)
            if ((POLICY_SINGLE <= selectionPolicy) && (selectionPolicy <= POLICY_MULTIPLE))
            {
                this.selectionPolicy = selectionPolicy;
                setEditable(true);
            }
            else
            {
                throw new IllegalArgumentException("Invalid field selection policy: " + selectionPolicy);
            } // else
    }

    public void setCachedValue(Object value)
    {
        this.cachedValue = value;
    }

    /**
     * Package-private; called from the container's add and remove callbacks in
     * TemplateListManager.
     */
    void setOwner(DefinitionContainer owner)
    {
        this.owner = owner;
    }

    /** Default-set options of the field (focus first, value storage, input mode); kept only. */
    protected boolean initialFocus;
    protected int storageScope;
    protected int inputMode;

    public void setInitialFocus(boolean initialFocus)
    {
        this.initialFocus = initialFocus;
    }

    public void setStorageScope(int storageScope)
    {
        this.storageScope = storageScope;
    }

    public void setInputMode(int inputMode)
    {
        this.inputMode = inputMode;
    }

    public void setExtra(String extra)
    {
        if (!StringUtils.equalsNullSafe(this.extra, extra))
        {
            this.extra = extra;
            setEditable(true);
        } // if
    }

}
