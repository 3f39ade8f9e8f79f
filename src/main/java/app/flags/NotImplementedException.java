/*
 * Unchecked exception for unimplemented functionality; the no-argument constructor supplies a
 * default message.
 */
package app.flags;

public class NotImplementedException extends RuntimeException {
    public NotImplementedException(String message) {
        super(message);
    }

    public NotImplementedException() {
        this("Functionality is not implemented");
    }
}
