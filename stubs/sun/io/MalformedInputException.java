// Stand-in for sun.io (MalformedInputException), written from the plug-in's calls.
package sun.io;

import java.io.CharConversionException;

public class MalformedInputException extends CharConversionException {

    public MalformedInputException() {
        super();
    }

    public MalformedInputException(String message) {
        super(message);
    }
}
