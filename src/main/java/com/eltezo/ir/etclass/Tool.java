package com.eltezo.ir.etclass;

/**
 * Helpers of the IR code library.
 */
public class Tool {

	/**
	 * The bytes a hex string spells, two digits a byte ("0A1F" or "0a 1f" gives 0x0A, 0x1F);
	 * spaces are ignored. An odd number of digits or a character that is not a hex digit throws.
	 */
	public static byte[] HexStringToBytes(String hex) {
		String s = hex.replace(" ", "");
		if (s.length() % 2 != 0) {
			throw new IllegalArgumentException("odd number of hex digits: " + hex);
		}
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
