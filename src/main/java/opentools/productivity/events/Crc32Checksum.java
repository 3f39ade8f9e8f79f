/*
 * Thin CRC32 subclass exposing the running value as getChecksum and carrying a shared static
 * counter.
 */
package opentools.productivity.events;

import java.util.zip.CRC32;

public class Crc32Checksum extends CRC32 {

	public static int	count	= 0;

	public long getChecksum() {
		return super.getValue();
	}

	public void update(byte[] data) {
		super.update(data);
	}
}
