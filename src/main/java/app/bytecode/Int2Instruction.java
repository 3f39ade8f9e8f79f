package app.bytecode;

/**
 * Holder of an opaque counter; nothing sets it, so it stays 0.
 */
public class Int2Instruction {
    public static int labelCount = 0;
}
