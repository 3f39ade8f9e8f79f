package app.model.token;

import java.util.Arrays;

/**
 * Allgemeiner Elementtyp für Operationen.
 *
 */
public class MethodInfo
    extends MemberInfo
    implements MethodDescriptor
{

    // --- Instanzelemente ---

    /**
     * Namen der Parameter.
     */
    protected String[] paramNames;

    /**
     * Typnamen der Parameter.
     */
    protected String[] paramTypes;
    
    /**
     * Sortierte Typnamen der Parameter.
     */
    protected String[] sortedParamTypes;    

    /**
     * Flag, das angibt, ob es sich um eine Operation mit variablen Argumenten
     * handelt.
     */
    protected boolean  varargs;

    /**
     * Ausnahmen, die weitergegeben werden.
     */
    protected String[] exceptions;

    /**
     * Interne Liste der sortierten Ausnahmen.
     */
    protected String[] sortedExceptions;    

    // - Konstruktoren -

    /**
     * Standard-Konstruktor eines Methoden-Typs.
     * 
     */
    public MethodInfo()
    {
        super();
        varargs = false;
        paramNames = null;
        paramTypes = null;
        sortedParamTypes = null;        
        exceptions = null;
        sortedExceptions = null;
    }

    /**
     * Konstruktor, der den Namen des Elements setzt.
     * 
     * @param n	Elementname
     */
    public MethodInfo(String n)
    {
        super(n);
        varargs = false;
        paramNames = null;
        paramTypes = null;
        sortedParamTypes = null;        
        exceptions = null;
        sortedExceptions = null;        
    }

    // --- Query-Methoden ---

    /**
     * Liest das Flag ab, ob die Operation eine
     * variable Liste von Argumenten hat.
     *
     * @return	true, wenn ja, sonst false
     */
    public boolean isVarargs()
    {
        return(varargs);
    }

    /**
     * Liefert die Exception-Angabe.
     *
     * @return	Reihung der Ausnahmen
     */
    public String[] getExceptions()
    {
        return(exceptions);
    }

    /**
     * Liefert die Anzahl der definierten Exceptions.
     *
     * @return	Anzahl der Exceptions, die dieses Element weitergibt.
     */
    public int getExceptionCount()
    {
        return(exceptions != null ? exceptions.length : 0);
    }

    /**
     * Liefert die Anzahl der Parameter.
     *
     * @return	Anzahl der Parameter, die dieses Element hat.
     */
    @Override
    public int getParamCount()
    {
        // The count is the shorter of the two lists, and a null list counts as 0. Example: 3 types
        // and 2 names give 2, and toString then shows only two parameters.
        return(Math.min((paramTypes != null ? paramTypes.length : 0), (paramNames != null ? paramNames.length : 0)));
    }

    /**
     * Liefert die Parametertypliste.
     *
     * @return Liste von Typnamen
     */
    @Override
    public String[] getParamTypes()
    {
        return(paramTypes);
    }

    /**
     * Liefert die Liste der Parameternamen.
     *
     * @return Liste von Parameternamen
     */
    @Override
    public String[] getParamNames()
    {
        return(paramNames);
    }

    /**
     * Prüft, ob der Operation eine bestimmte Exception
     * weitergegeben wird.
     *
     * @param exceptionName	Bezeichner der Exception
     * @return	true, wenn die Exception weitergegeben werden kann.
     */
    public boolean hasException(final String exceptionName)
    {
        return(exceptions != null && exceptionName != null ?
                    Arrays.binarySearch(sortedExceptions, exceptionName) >= 0 :
                    false);
    }

    /**
     * Prüft, ob ein bestimmter Typ der Parameter dieser Operation ist.
     *
     * @param paramName Bezeichner des Datentyps
     * @return true, wenn der Datentyp als Parameter registriert ist
     */
    public boolean hasParamType(String paramName)
    {
        // Searches the sorted copy. This relies on setParamTypes having set both fields together.
        // A null list or a null name gives false.
        return(paramTypes != null && paramName != null ?
        			Arrays.binarySearch(sortedParamTypes, paramName) >= 0 :
                    false);
    }

    // --- Mutator-Methoden ---

    /**
     * Legt das Flag für varargs fest.
     *
     * @param flag	true, wenn es sich um eine varargs-Methode handelt
     */
    public void setVarargs(boolean flag)
    {
        // The flag is only stored; toString does not show it.
        varargs = flag;
    }

    /**
     * Legt die Liste der Exceptions fest, die weitergegeben werden.
     *
     * @param list	Liste von Typnamen
     */
    public void setExceptions(String[] list)
    {
        // The array is kept in the caller's order for output, and a sorted clone serves
        // hasException. A null element makes Arrays.sort throw NullPointerException.
        exceptions = list;
        sortedExceptions = list;
        if(list != null)
        {
            sortedExceptions = list.clone();
            Arrays.sort(sortedExceptions);
        }
    }

    /**
     * Setzt alle Parametertypen.
     * @param paramTypeList Liste der Parametertypen
     */
    public void setParamTypes(String[] paramTypeList)
    {
        // Same rule as setExceptions: the original order is kept for toString, and the sorted
        // clone is only for hasParamType.
        paramTypes = paramTypeList;
        sortedParamTypes = paramTypeList;
        if(paramTypeList != null)
        {
            sortedParamTypes = paramTypeList.clone();
            Arrays.sort(sortedParamTypes);
        }
    }

    /**
     * Setzt alle Parameternamen.
     * @param paramNameList Liste der Parameternamen
     */
    public void setParamNames(String[] paramNameList)
    {
        // Names get no sorted copy because nothing looks them up by name.
        paramNames = paramNameList;
    }

    /**
     * Erzeugt einen Text.
     *
     * @return String-Repräsentation
     */
    @Override
    public String toString()
    {
        final StringBuffer b = new StringBuffer();
        final String[] ex = getExceptions();
        final String[] pt = getParamTypes();
        final String[] pn = getParamNames();

        // The inherited text gives modifiers, return type and name, e.g. "public void run", before
        // the parameter list.
        b.append(super.toString());

        b.append('(');

        final int c = getParamCount();

        int i;
        for(i = 0; i < c; i++)
        {
            // Each parameter is written name first, then type. Example: names {a, b} and types
            // {int, String} give "(a int, b String)".
            b.append(pn[i]).append(' ');
            b.append(pt[i]);
            if(i < c - 1)
            {
                b.append(',').append(' ');
            }
        }
        b.append(')');

        int exceptionCount = getExceptionCount();
        if(exceptionCount > 0)
        {
            // Exceptions are joined by ", ". Example: "throws A, B".
            b.append(" throws ");
            for(i = 0; i < exceptionCount; i++)
            {
                b.append(ex[i]);
                if(i < ex.length - 1)
                {
                    b.append(',').append(' ');
                }
            }
        }

        return(b.toString());
    }

}
