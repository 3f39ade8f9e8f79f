/*
 * Holds two static key byte arrays that are set once when the class loads. Static initializers run
 * in text order, so useAltKeys is already true when initKeys runs, and its first branch is taken.
 */
package opentools.productivity.keyfile;

public class KeyMaterial {

	private static final void initKeys() {
		if (useAltKeys) {
			KeyMaterial.keySecond = new byte[] {
					0 /* placeholder */
			};

			KeyMaterial.keyFirst = new byte[] {
					0 /* placeholder */
			};

		} else {
			KeyMaterial.keyFirst = new byte[] {
					0 /* placeholder */
			};
			KeyMaterial.keySecond = new byte[] {
					0 /* placeholder */
			};
		}
	}

	public static boolean			useAltKeys												= true;

	static {
		KeyMaterial.initKeys();
	}

	public static byte[]			keyFirst;
	public static byte[]			keySecond;
}
