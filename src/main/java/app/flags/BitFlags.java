package app.flags;

/**
 * Each method returns a new value and leaves its input unchanged; callers must store the result.
 */
public class BitFlags {

    /**
     * Test whether any of the given masks is completely set
     * @param flags integer value of bit flags to test
     * @param masks array of integer bit masks to test
     * @return true if all bits of at least one of the masks are set
     */
    public static boolean hasAnyMask(int flags, int[] masks) {
        // An empty masks array gives false. A zero mask in the array gives true, because zero is
        // trivially contained.
        for (int mask: masks) {
            if (hasAllBits(flags, mask)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Test existence of a specific bits
     * @param flags integer value of bit flags to test
     * @param bits integer bit mask to test
     * @return true if all provided bit flags are set
     */
    public static boolean hasAllBits(int flags, int bits) {
        // Every bit of the mask must be set: flags 0b0110 with bits 0b0100 gives true, with 0b0101
        // gives false. Bits 0 always gives true.
        return (flags & bits) == bits;
    }

    /**
     * Clear the bits in a bit flag
     * @param flags integer value of bit flags
     * @param bits integer bit mask to clear
     * @return the integer value of bit flags with bits cleared
     */
    public static int clearBits(int flags, int bits) {
        // Example: flags 0b1011, bits 0b0011 gives 0b1000.
        return flags & ~bits;
    }

    /**
     * Set the bits in a bit flag
     * @param flags integer value of bit flags
     * @param bits integer bit mask to set
     * @return the integer value of bit flags with bits set
     */
    public static int setBits(int flags, int bits) {
        return flags | bits;
    }

    /**
     * Apply the bits in a bit flag
     * @param flags integer value of bit flags
     * @param bits integer bit mask to set or clear
     * @param condition if true the bit will be set otherwise cleared
     * @return the integer value of bit flags
     */
    public static int applyBits(int flags, int bits, boolean condition) {
        return condition ? setBits(flags, bits) : clearBits(flags, bits);
    }
}
