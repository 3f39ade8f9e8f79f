/*
 * Finds and reads the license file for one product slot and turns it into a TokenRecord. getRecord
 * builds the path and checks a CRC32 stored in the first eight bytes against the rest of the file.
 * decodeLicense then deserializes that body as chunks and decodes them with the two KeyMaterial
 * arrays. Outcomes come back both as the return value and through the CallbackTarget: a checksum
 * mismatch calls onExpired and an undecodable body calls onBlocked. A missing file yields a fresh
 * evaluation record instead.
 */
package opentools.productivity.keyfile;

import app.state.ActionCollection;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Properties;

import opentools.insight.classinsight.HighlightTextPane;
import opentools.productivity.events.Crc32Checksum;
import opentools.config.codec.ConfigHolder;
import opentools.config.codec.KeyDecoder;
import opentools.config.codec.TokenRecord;

public class LicenseLoader implements ConfigHolder {

	/**
	 * 1-based index into slotNames, so it must be 1 to 8; for example, slot 7 selects "X".
	 */
	protected int							slot;
	private CallbackTarget	handler	= null;
	private static String[]	slotNames	= {
			"4", "5", "6", "7", "8", "9", "X", "11"};

	public static boolean	debugToggled;

	public LicenseLoader(CallbackTarget handler, int slot) {
		this.handler = handler;
		this.slot = slot;
	}

	/**
	 * Returns null rather than throwing: any failure in deserializing, decoding or parsing, or a
	 * record that did not parse, ends as null.
	 */
	private final TokenRecord decodeLicense(byte[] encodedConfig) {
		TokenRecord decodedLic = null;
		try {
			// create stream for reading key
			ByteArrayInputStream keyIn = new ByteArrayInputStream(
					encodedConfig);

			// deserialize key chunks and decode them into the record text
			String base64Key = null;
			byte[][] chunks = (byte[][]) (new ObjectInputStream(keyIn))
					.readObject();
			base64Key = KeyDecoder.decode(chunks, this.getFirstKey(1),
					this.getSecondKey(1));

			TokenRecord builder = new TokenRecord();
			// parse data elements
			builder.parse(base64Key);
			// build license
			decodedLic = builder.isParsed() ? builder : null;
		} catch (Exception e) {
			decodedLic = null;
		}

		return decodedLic;
	}

	/**
	 * Joins fixed pieces into the file name used as the last element of the license path.
	 */
	public static final String getProductKey() {
		boolean flag = debugToggled;
		String key = "prod" + "ucti" + "vit";

		StringBuffer buf = new StringBuffer().append("yPr")
				.append("o.k")
				.append("ey");
		String result = key
				+ buf.toString();
		if (flag) {
			ActionCollection.depth++;
		}

		return result;
	}

	/**
	 * Returns null when the file exists but cannot be read, when the checksum or decode fails, or
	 * when any exception is thrown after the path is built.
	 */
	public TokenRecord getRecord() {
		TokenRecord decodedLic = null;
		String url = null;
		url = this.getLicensePath();
		try {
			File file = new File(url);
			if (file.exists()) {
				if (file.canRead()) {
					FileInputStream input = new FileInputStream(file);
					try {
						// create array
						int avail = input.available();
						// Sizes the buffer from available(), taking the whole file to be readable
						// at once.
						byte[] data = new byte[avail];
						// read data
						input.read(data);

						// decode checksum
						ByteArrayInputStream bytesIn = new ByteArrayInputStream(
								data);
						DataInputStream dataIn = new DataInputStream(bytesIn);
						long digestA = dataIn.readLong();

						// decode data body
						byte[] dataBody = new byte[avail - 8];
						// read remaining bytes until the stream ends
						int offset = 0;
						int bytesToRead = dataBody.length;
						int bytesRead;
						do {
							bytesRead = dataIn.read(dataBody, offset,
									bytesToRead);
							offset += bytesRead;
							bytesToRead -= bytesRead;
						} while (bytesRead != -1);

						// generate checksum
						Crc32Checksum digest = new Crc32Checksum();
						digest.update(dataBody);
						long digestB = digest.getChecksum();

						// compare checksums
						if (digestA == digestB) {
							// attempt to decode the license
							decodedLic = this.decodeLicense(dataBody);
							if (decodedLic == null) {
								this.handler.onBlocked();
							}
						} else {
							this.handler.onExpired();
						}
					} finally {
						input.close();
					}
				}
			} else {
				/* The default behavior here is to offer a license evaluation. */
				long end = System.currentTimeMillis()
						+ 1000l * 3600l * 24 * 14;
				long start = new Date(103, 3, 23).getTime();
				// The evaluation record ends 14 days after now: 1000 × 3600 × 24 × 14 =
				// 1,209,600,000 ms.
				decodedLic = new TokenRecord(2, 2, 0, "EVAL - "
						+ new Date(), 1, start, end,
						TokenRecord.modeZero, "");
			}
		} catch (Exception ex) {
		}

		return decodedLic;
	}

	/**
	 * The path is the home property, a separator, the settings directory name, the slot name (only
	 * when the property is set), another separator and the product key. If the property is
	 * missing, StringBuffer appends the text "null" at the start.
	 */
	protected String getLicensePath() {
		boolean dbg = debugToggled;
		String url = null;
		Properties props = System.getProperties();

		StringBuffer buf = new StringBuffer();
		String imageId = props.getProperty(HighlightTextPane.homeProperty);

		buf = buf.append(imageId);
		buf = buf.append(File.separator);
		buf = buf.append(HighlightTextPane.settingsDirName);
		// A slot outside 1 to 8 throws here, before getRecord's try block, so the exception
		// reaches the caller.
		String keyName = LicenseLoader.slotNames[this.slot - 1];

		if (imageId != null) {
			buf = buf.append(keyName);
		}

		// append module name
		buf = buf.append(File.separator).append(getProductKey());
		url = buf.toString();
		if (ActionCollection.depth != 0) {
			debugToggled = !dbg;
		}

		return url;
	}

	/**
	 * Both key getters ignore id and return the shared static arrays.
	 */
	private byte[] getFirstKey(int id) {
		return KeyMaterial.keyFirst;
	}

	private byte[] getSecondKey(int id) {
		return KeyMaterial.keySecond;
	}
}
