// Stand-in for sun.io (UnknownCharacterException), written from the plug-in's calls.
package sun.io;

import java.io.CharConversionException;

public class UnknownCharacterException extends CharConversionException {

    public UnknownCharacterException() {
        super();
    }

    public UnknownCharacterException(String message) {
        super(message);
    }
}
