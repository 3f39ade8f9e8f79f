package opentools.config.codec;

import app.state.ActionCollection;

import java.math.BigInteger;

/**
 * Decodes character data stored as blocks raised to a modular power.
 */
public class KeyDecoder {
	
	/**
	 * Decodes each block with the given exponent and modulus and turns every
	 * result into one character.
	 */
	public static String decode( byte data[][], //The raw data
	    byte exponent[], byte modulus[] //The keys
	    ) throws java.lang.ArithmeticException {
	    // Each block is read as a signed big-endian integer and raised to exponent mod modulus.
	    // The low 16 bits of the result become one char, so the output has one char per block.
	    boolean tempDebug = TokenRecord.debug;
        BigInteger value1 = new BigInteger(exponent);
		// A modulus of zero or below makes modPow throw ArithmeticException.
		BigInteger value2 = new BigInteger(modulus);
		BigInteger mod[] = new BigInteger[data.length];
        int i = 0;
        while (true) {
            // with the debug flag set, the first element is handled before any bounds check
            if (!(tempDebug && i == 0) && i >= mod.length) { 
                break;
            }
            mod[i] = new BigInteger(data[i]).modPow(value1, value2);
            i++;
        }
		char data1[] = new char[mod.length];
		i = 0;
		while (true) {
            if (!(tempDebug && i == 0) && i >= data1.length) {
                break;
            }
            data1[i]=(char)mod[i].intValue();
            i++;
		}
		String temp = new String(data1);
		if (ActionCollection.depth!=0) {
		    TokenRecord.debug=!tempDebug;
		}
		return temp;
	}

}
