package app.model.token;

import app.flags.BitFlags;
import java.util.StringTokenizer;

/**
 * Implementiert das Bitmuster für Modifiziervorschriften.
 *
 */
public class Modifiers2
{

	public static final int NO_MODIFIER_BIT = 0;

	public static final int PUBLIC_BIT = 1;

	public static final String PUBLIC = "public";

	public static final int PRIVATE_BIT = 2;

	public static final String PRIVATE = "private";

	public static final int PROTECTED_BIT = 4;

	public static final String PROTECTED = "protected";

	/**
	 * ACCESS_MASK is 7, the three access bits together. The access tests compare against it for an
	 * exact match.
	 */
	public static final int ACCESS_MASK = PUBLIC_BIT | PRIVATE_BIT | PROTECTED_BIT;

	public static final int STATIC_BIT = 8;

	public static final String STATIC = "static";

	public static final int FINAL_BIT = 16;

	public static final String FINAL = "final";

	public static final int SYNCHRONIZED_BIT = 32;

	public static final String SYNCHRONIZED = "synchronized";

	public static final int VOLATILE_BIT = 64;

	public static final String VOLATILE = "volatile";

	public static final int TRANSIENT_BIT = 128;

	public static final String TRANSIENT = "transient";

	public static final int NATIVE_BIT = 256;

	public static final String NATIVE = "native";

	public static final int INTERFACE_BIT = 512;

	public static final String INTERFACE = "interface";

	public static final int ABSTRACT_BIT = 1024;

	public static final String ABSTRACT = "abstract";
    
	public static final int CLASS_ACCESS_MASK = 3601;
    
	public static final int FIELD_ACCESS_MASK = 223;
    
	public static final int METHOD_ACCESS_MASK = 3391;
	                                                    
    
    /**
     * Macht Sichtbarkeitsangaben als Liste von Modifiers.
     *
     * @param	modifiers	Modifiers-Bitmuster
     * @return Modifiers-String (space-separierte Liste von Modifiers).
     */
    public static String toModifierString(int modifiers)
    {
        // The output order is fixed by these checks, not by the order the bits were set or parsed:
        // access, abstract, static, final, transient, volatile, native, synchronized, interface.
        // Example: 9 (PUBLIC_BIT | STATIC_BIT) gives "public static".
        final StringBuffer b = new StringBuffer();

        if((modifiers & PUBLIC_BIT) != 0) b.append(PUBLIC).append(' ');
        if((modifiers & PRIVATE_BIT) != 0) b.append(PRIVATE).append(' ');
        if((modifiers & PROTECTED_BIT) != 0) b.append(PROTECTED).append(' ');
        
        if(isAbstract(modifiers)) b.append(ABSTRACT).append(' ');

        if(isStatic(modifiers)) b.append(STATIC).append(' ');
        if(isFinal(modifiers)) b.append(FINAL).append(' ');
        if(isTransient(modifiers)) b.append(TRANSIENT).append(' ');
        if(isVolatile(modifiers)) b.append(VOLATILE).append(' ');
        if(isNative(modifiers)) b.append(NATIVE).append(' ');
        if(isSynchronized(modifiers)) b.append(SYNCHRONIZED).append(' ');
        if(isInterface(modifiers)) b.append(INTERFACE).append(' ');

        // Drops the trailing space after the last word. For 0 the result is an empty string, never
        // null.
        if(b.length() > 0) b.setLength(b.length() - 1);

        return(b.toString());
    }

    /**
     * Macht ein Modifiers-Bitmuster aus einer String-Darstellung.
     *
     * @param	modifiersStr	Modifiers-String (mit Leerzeichen separiert)
     * @return Modifiers-Bitmuster.
     */
    public static int parseModifiers(String modifiersStr)
    {
        int result = Modifiers2.NO_MODIFIER_BIT;

        // Splits on whitespace. An empty or blank string gives 0, and a null argument makes
        // StringTokenizer throw NullPointerException.
        final StringTokenizer st = new StringTokenizer(modifiersStr);

        while(st.hasMoreElements())
        {
            // intern() makes the == tests below valid. The constants are literals and so already
            // interned, and an equal interned token is the same object. Without it, no parsed word
            // would match.
            final String str = ((String)st.nextElement()).intern();

            // Matching is exact and case-sensitive. Unknown words change nothing, and a repeated
            // word only sets the same bit again. Example: "public static" gives 9.
            if(str == PUBLIC) result = BitFlags.setBits(result, Modifiers2.PUBLIC_BIT);
            if(str == PRIVATE) result = BitFlags.setBits(result, Modifiers2.PRIVATE_BIT);
            if(str == PROTECTED) result = BitFlags.setBits(result, Modifiers2.PROTECTED_BIT);
            if(str == STATIC) result = BitFlags.setBits(result, Modifiers2.STATIC_BIT);
            if(str == FINAL) result = BitFlags.setBits(result, Modifiers2.FINAL_BIT);
            if(str == SYNCHRONIZED) result = BitFlags.setBits(result, Modifiers2.SYNCHRONIZED_BIT);
            if(str == NATIVE) result = BitFlags.setBits(result, Modifiers2.NATIVE_BIT);
            if(str == ABSTRACT) result = BitFlags.setBits(result, Modifiers2.ABSTRACT_BIT);
            if(str == TRANSIENT) result = BitFlags.setBits(result, Modifiers2.TRANSIENT_BIT);
            if(str == VOLATILE) result = BitFlags.setBits(result, Modifiers2.VOLATILE_BIT);
            if(str == INTERFACE) result = BitFlags.setBits(result, Modifiers2.INTERFACE_BIT);
        }

        return(result);
    }

    /**
     * Prüft, ob das Element Default-Zugriff (ohne Zugriffs-Modifier) hat.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn kein Zugriffs-Modifier gesetzt ist.
     */
    public static boolean isPackagePrivate(int modifiers)
    {
        // True for 0, i.e. when none of the three access bits is set.
        return ((modifiers & ACCESS_MASK) == 0);
    }

    /**
     * Prüft, ob das Element privat ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn der Zugriff privat ist.
     */
    public static boolean isPrivate(int modifiers)
    {
        // Exact match: with more than one access bit set, e.g. 3, isPublic, isPrivate, isProtected
        // and isPackagePrivate are all false, while toModifierString still prints both words.
        return ((modifiers & ACCESS_MASK) == PRIVATE_BIT);
    }

    /**
     * Prüft, ob das Element geschützt ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn der Zugriff geschützt ist.
     */
    public static boolean isProtected(int modifiers)
    {
        return ((modifiers & ACCESS_MASK) == PROTECTED_BIT);
    }

    /**
     * Prüft, ob das Element öffentlich ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn der Zugriff öffentlich ist.
     */
    public static boolean isPublic(int modifiers)
    {
        return ((modifiers & ACCESS_MASK) == PUBLIC_BIT);
    }

    /**
     * Prüft, ob das Element abstrakt ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn das abstract-Bit gesetzt ist.
     */
    public static boolean isAbstract(int modifiers)
    {
        return ((modifiers & Modifiers2.ABSTRACT_BIT) != 0);
    }

    /**
     * Prüft, ob das Element statisch ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn das static-Bit gesetzt ist.
     */
    public static boolean isStatic(int modifiers)
    {
        return ((modifiers & Modifiers2.STATIC_BIT) != 0);
    }

    /**
     * Prüft, ob das Element final ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn das final-Bit gesetzt ist.
     */
    public static boolean isFinal(int modifiers)
    {
        return ((modifiers & Modifiers2.FINAL_BIT) != 0);
    }

    /**
     * Prüft, ob das Element synchronisiert ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn der Zugriff synchronisiert ist.
     */
    public static boolean isSynchronized(int modifiers)
    {
        return ((modifiers & Modifiers2.SYNCHRONIZED_BIT) != 0);
    }

    /**
     * Prüft, ob das Element volatile ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn das volatile-Bit gesetzt ist.
     */
    public static boolean isVolatile(int modifiers)
    {
        return ((modifiers & Modifiers2.VOLATILE_BIT) != 0);
    }

    /**
     * Prüft, ob das Element transient ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn das transient-Bit gesetzt ist.
     */
    public static boolean isTransient(int modifiers)
    {
        return ((modifiers & Modifiers2.TRANSIENT_BIT) != 0);
    }

    /**
     * Prüft, ob das Element native ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn das native-Bit gesetzt ist.
     */
    public static boolean isNative(int modifiers)
    {
        return ((modifiers & Modifiers2.NATIVE_BIT) != 0);
    }

    /**
     * Prüft, ob das Element eine Schnittstellendefinition ist.
     * 
     * @param	modifiers	Modifier-Zahlenwert
     * @return	true, wenn das interface-Bit gesetzt ist.
     */
    public static boolean isInterface(int modifiers)
    {
        return ((modifiers & Modifiers2.INTERFACE_BIT) != 0);
    }

}
