/*
 * Reads an input stream to its end into one exactly sized byte array.
 */
package opentools.help;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility methods for manipulating streams.
 *
 **/
public final class StreamUtils {

	/**
	 * Reads the contents of an InputStream into a byte array.
	 */
    public static synchronized byte[] readAll(InputStream stream) throws IOException {
        // Capacity doubles while it is at most 8192 bytes and then grows by 4096: 4096, 8192,
        // 16384, 20480. Growth happens only when a read fills the buffer, so each read has room.
        byte[] buffer = new byte[4096];
        int bufferSize = buffer.length;
        int bytesRead, bytesTotal = 0;
        for(;;) {
            bytesRead = stream.read(buffer,
                    bytesTotal, bufferSize - bytesTotal);
            if (bytesRead < 0)
                break;

            if ((bytesTotal += bytesRead) == bufferSize) {
                byte[] newBuffer = new byte[bufferSize
                        <= 8192 ? bufferSize * 2
                        : bufferSize + 4096];

                System.arraycopy(buffer, 0, newBuffer, 0, bufferSize);
                buffer = newBuffer;
                bufferSize = buffer.length;
            }
        }
        // An empty stream yields a zero-length array.
        byte[] returnBuffer = new byte[bytesTotal];
        System.arraycopy(buffer, 0, returnBuffer, 0, bytesTotal);

        return returnBuffer;
    }

}

/*
 * EOF
 */
