// Stand-in for sun.io (ConversionBufferFullException), written from the plug-in's calls.
package sun.io;

import java.io.CharConversionException;

public class ConversionBufferFullException extends CharConversionException {

    public ConversionBufferFullException() {
        super();
    }

    public ConversionBufferFullException(String message) {
        super(message);
    }
}
