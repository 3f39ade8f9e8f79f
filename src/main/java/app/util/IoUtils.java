package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collections various i/o functions. Currently this utility class
 * provides with static methods to copy the data from stream to
 * stream or reader or writer.
 */
public final class IoUtils {
	/**
	 * The size of the buffer for copy read writer stream.
	 */
	private static final int BUFFER_SIZE = 4096;

	/** Load specified by name class. */
	static Class loadClass(String name) {
		try {
			// Turned into an Error so callers need not catch a checked exception.
			return Class.forName(name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Read the input stream to end and copy the data to
	 * writer. Please note that neither stream nor
	 * writer will be closed.
	 *
	 * @param in the stream to read from.
	 * @param out the writer to write the data.
	 */
	public synchronized static void copyToWriter(InputStream in, Writer out) throws IOException {
		// The methods are static synchronized, so calls from all threads serialize on the IoUtils
		// class. The reader decodes with the platform default charset.
		InputStreamReader reader = new InputStreamReader(in);
		int bytesRead;

		char buffer[] = new char[BUFFER_SIZE];

		// Only -1 ends the loop; a zero-length read simply loops again.
		for( ;(bytesRead = reader.read(buffer)) >= 0; ) {
			out.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Read the input stream to end and copy the data to
	 * output stream. Please note that neither input nor
	 * output streams will be closed.
	 *
	 * @param in the stream to read from.
	 * @param out the stream to write the data.
	 */
	public synchronized static void copyToStream(InputStream in, OutputStream out) throws IOException {
		int bytesRead;

		byte buffer[] = new byte[BUFFER_SIZE];

		for( ;(bytesRead = in.read(buffer)) >= 0; ) {
			out.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Load resource placed in the resource fold. Load
	 * the whole resource into the finite buffer. After
	 * the operation completed, the real resource size
	 * could be determined by checking this buffer
	 * length.
	 *
	 * @param resourceName The name of resource to load.
	 * <code>null</code> will be returned if resource
	 * can't be loaded or any error occur.
	 *
	 * @return The buffer loaded whole resource data.
	 */
	public static byte [] readResource(String resourceName) {
		byte [] buffer = null;

		try {
			// getResourceAsStream returns null for a missing resource. readStream then throws, the
			// catch below handles it, and null is returned.
			InputStream in = loadClass("app.util.IoUtils").getResourceAsStream(resourceName);

			buffer = readStream(in);
		} catch (Exception e) {
			// ignore here any exception
			System.err.println("Can't load resource " + resourceName);
		}

		return buffer;
	}

	/**
	 * Read the stream to end in blocks of the currently available
	 * size and return the whole content.
	 */
	public synchronized static byte[] readAll(InputStream in) throws IOException {
		// Blocks are sized by available() and capped at 65536 bytes, then joined once the total is
		// known.
		ArrayList collector = new ArrayList();
		PushbackInputStream stream = new PushbackInputStream(in);
		int total = 0;

		do {
			// read as much as available
			for(int rd = stream.available();rd > 0;) {
				// calculate the size for next block
				if(rd > 65536)
					rd = 65536;

				// accumulate totals
				total += rd;

				byte [] block = new byte[rd];
				stream.read(block);
				collector.add(block);

				rd = stream.available();
			}

			// just try to push back one byte
			int readMore = stream.read();

			if(readMore < 0)
				break;
			else {
				// push back and repeat
				stream.unread(readMore);
			}
		} while(true);

		// total is the sum of the block sizes added above.
		byte [] result = new byte[total];
		int copiedSoFar = 0;

		for(Iterator it = collector.iterator();it.hasNext();) {
			byte [] source = (byte[])it.next();

			System.arraycopy(source, 0, result, copiedSoFar, source.length);
			copiedSoFar += source.length;
		}

		return result;
	}

	/**
	 * Read the stream contents into the resizeable buffer and return
	 * it as a byte content. The buffer size is doubled while it is
	 * small and then grows by BUFFER_SIZE. The method returns after
	 * end of stream occur. The stream itself will be left opened
	 * after this method returns.
	 *
	 * @param in the input stream to be read.
	 */
	public synchronized static byte [] readStream(InputStream in) throws IOException {
		// Growth example: 4096 fills and becomes 8192, then 16384 (still doubling at 8192), then
		// 20480 (+4096 from then on).
		int capacity = BUFFER_SIZE;
		int capacityInc = BUFFER_SIZE;
		int read = 0;
		byte [] buffer = new byte [capacity];

		do {
			// The buffer grows whenever it fills, so the requested length is never zero here.
			int readMore = in.read( buffer, read, capacityInc = capacity - read );

			if(readMore < 0)
				break;

			read += readMore;

			// the buffer is full
			if( read == capacity ) {
				// double the capacity while small, otherwise grow by BUFFER_SIZE
				capacityInc = capacity <= (BUFFER_SIZE << 1)
					? capacity
					: BUFFER_SIZE;

				capacity += capacityInc;

				byte [] newBuffer = new byte[capacity];
				// capacity - capacityInc is the old capacity, which is exactly the bytes read so
				// far.
				System.arraycopy( buffer, 0, newBuffer, 0, capacity - capacityInc);
				buffer = newBuffer;
			}
		} while(true);

		// Trims to the bytes actually read; an empty stream gives a zero-length array.
		byte[] finalBuffer = new byte[read];

		System.arraycopy(buffer, 0, finalBuffer, 0, read);

		return finalBuffer;
	}
}
