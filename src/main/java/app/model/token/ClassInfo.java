package app.model.token;

import java.util.Arrays;

/**
 * Describes a class or interface. Each list keeps the caller's order for output, and a sorted copy
 * of it serves only the binary searches in hasSuperType and hasInterface.
 */
public class ClassInfo
    extends NamedElement
    implements ClassDescriptor
{

    // --- Instanzelemente ---

    /**
     * Modifier-Bits der Elementeinformation.
     */
    protected int       modifiers;

    /**
     * Klassenname.
     */
    protected String    name;

    /**
     * Super-Typen.
     */
    protected String[]  superTypes;
    
    /**
     * Sortierte Super-Typen.
     */
    protected String[]  sortedSuperTypes;

    /**
     * Implementierte Schnittstellen.
     */
    protected String[]  interfaces;

    /**
     * Sortierte implementierte Schnittstellen.
     */
    protected String[]  sortedInterfaces;    

    // --- Konstruktoren ---

    /**
     * Standard-Konstruktor.
     * 
     */
    public ClassInfo()
    {
        super();
        modifiers = 0;
        name = null;
        superTypes = null;
        sortedSuperTypes = null;
        interfaces = null;
        sortedInterfaces = null;
    }

    /**
     * Konstruktor, der den Klassennamen setzt.
     * 
     * @param nameIn
     *            Klassenname
     *            
     */
    public ClassInfo(String nameIn)
    {
        super();
        modifiers = 0;
        name = null;
        superTypes = null;
        sortedSuperTypes = null;        
        interfaces = null;
        sortedInterfaces = null;
        // The name goes through setName, so an override of setName in a subclass also runs here.
        setName(nameIn);
    }

    // --- Query-Methoden - 

    /**
     * Ermittelt die Liste super-Typen als Strings.
     *
     * @return	Liste der super-Typen
     */
    public String[] getSuperTypes()
    {
        return(superTypes);
    }

    /**
     * Ermittelt die Anzahl Super-Typen.
     *
     * @return	Anzahl Super-Typen
     */
    public int getSuperTypeCount()
    {
        return(superTypes != null ? superTypes.length : 0);
    }

    /**
     * Ermittelt die Liste der Schnittstellen als Strings.
     *
     * @return	Liste der Schnittstellen
     */
    public String[] getInterfaces()
    {
        return(interfaces);
    }

    /**
     * Ermittelt die Anzahl der Schnittstellen.
     *
     * @return	Anzahl der Schnittstellen
     */
    public int getInterfaceCount()
    {
        return(interfaces != null ? interfaces.length : 0);
    }

    /**
     * Ermittelt Modifiers als String.
     *
     * @return	Modifier-Angabe
     */
    public String getModifierString()
    {
        return(Modifiers2.toModifierString(modifiers));
    }

    /**
     * Ermittelt den Klassen-Namen.
     *
     * @return	Klassenname
     */
    public String getName()
    {
        // A null name is reported as an empty string, so toString never prints "null" for it.
        return(name != null ? name : "");
    }

    /**
     * Prüft, ob ein bestimmter Typ in der Liste der super-Typen vorhanden ist.
     *
     * @param typeName
     *            Typname, der zu prüfen ist
     * @return true, wenn der super-Typ gefunden wird.
     */
    public boolean hasSuperType(String typeName)
    {
        // Searches the sorted copy, not superTypes. This only holds while setSuperTypes set both
        // together, so a subclass must not assign superTypes alone. A null list or a null name
        // gives false.
        return(superTypes != null && typeName != null ?
                	Arrays.binarySearch(sortedSuperTypes, typeName) >= 0 :
                    false);
    }

    /**
     * Prüft, ob diese Klasse die Schnittstelle interfaceName implementiert.
     *
     * @param interfaceName
     *            Schnittstellenname, der zu prüfen ist
     * @return true, wenn die Schnittstelle gefunden wird.
     */
    public boolean hasInterface(String interfaceName)
    {
        return(interfaces != null && interfaceName != null ?
                    Arrays.binarySearch(sortedInterfaces, interfaceName) >= 0 :
                    false);
    }

    /**
     * Prüft, ob es sich um eine Schnittstelle handelt.
     *
     * @return	true, wenn es eine Schnittstelle ist
     */
    public boolean isInterface()
    {
        return(Modifiers2.isInterface(modifiers));
    }

    // --- Mutator-Methoden ---

    /**
     * Setzt eine Liste von super-Typ-Namen.
     * 
     * @param types	Liste von Typnamen
     */
    public void setSuperTypes(String[] types)
    {
        // The array is stored as given, so a later change by the caller shows in getSuperTypes but
        // not in the sorted copy. A null list clears both fields.
        superTypes = types;
        sortedSuperTypes = types;
        if(types != null)
        {
            // Cloning before sorting keeps the caller's order for output. A null element makes
            // Arrays.sort throw NullPointerException.
            sortedSuperTypes = types.clone();
            Arrays.sort(sortedSuperTypes);
        }
    }

    /**
     * Setzt eine Liste von Schnittstellennamen.
     * 
     * @param types	Liste von Typnamen
     */
    public void setInterfaces(String[] types)
    {
        // Same rule as setSuperTypes: the given array is kept for output and a sorted clone is
        // used for hasInterface. Both fields are null together.
        interfaces = types;
        sortedInterfaces = types;
        if(types != null)
        {
            sortedInterfaces = types.clone();
            Arrays.sort(sortedInterfaces);
        }
    }

    /**
     * Definiert die Modifiers als String (Kurzform), zum Beispiel:
     * <code>private final</code>.
     * 
     * @param modifiersString	String mit Bezeichnern, die mit Leerzeichen separiert sind.
     */
    public void setModifiersFromString(String modifiersString)
    {
        setModifiers(Modifiers2.parseModifiers(modifiersString));
    }

    /**
     * Legt die Modifier-Bits fest.
     *
     * @param modifiersBits Modifier-Bitmuster
     */
    public void setModifiers(int modifiersBits)
    {
        modifiers = modifiersBits;
    }

    /**
     * Setzt den Namen des Elements.
     * 
     * @param n	Elementname
     */
    public void setName(String n)
    {
        name = n;
    }

    /**
     * Erzeugt einen Text.
     *
     * @return String-Repräsentation
     */
    @Override
    public String toString()
    {
        // Example: modifiers 1, name "A", super-type "B" and interfaces "C" and "D" give "public
        // class A extends B implements C,D". Names are joined by a comma with no space.
        final StringBuffer buffer = new StringBuffer();
                                
        if(getModifierString() != null)
        {
        		buffer.append(getModifierString()).append(' ');
        }
        if(isInterface())
        {
            buffer.append("interface");
        }
        else
        {
            buffer.append("class");
        }
        buffer.append(' ').append(getName());

        final String[] superTypeNames = getSuperTypes();
        final String[] interfaceNames = getInterfaces();

        // The counts come from the getters, so a null list counts as empty and its clause is left
        // out.
        final int superTypeCount = getSuperTypeCount();
        if(superTypeCount > 0)
        {
            buffer.append(" extends ");

            int index;
            for(index = 0; index < superTypeCount; index++)
            {
                // Typnamen hinzufügen
                buffer.append(superTypeNames[index]);
                if(index < superTypeCount - 1)
                {
                    buffer.append(',');
                }
            }
        }

        final int interfaceCount = getInterfaceCount();
        if(interfaceCount > 0)
        {
            buffer.append(" implements ");

            int index;
            for(index = 0; index < interfaceCount; index++)
            {
                // Typnamen hinzufügen
                buffer.append(interfaceNames[index]);
                if(index < interfaceCount - 1)
                {
                    buffer.append(',');
                }
            }
        }

        return(buffer.toString());
    }
}
