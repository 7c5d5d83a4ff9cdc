package Util;

public class CL_Crypto {

	/**
	 * Encrypts _s with _iKey: each character mixed with the key and its rank, written as 4 hex digits.
	 */
	public static String cr(String _s, int _iKey) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _s.length(); i++) {
			sb.append(String.format("%04X", _s.charAt(i) ^ mask(_iKey, i)));
		}
		return sb.toString();
	}

	/**
	 * Decrypts what cr wrote with the same key.
	 */
	public static String decr(String _s, int _iKey) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 4 <= _s.length(); i += 4) {
			sb.append((char) (Integer.parseInt(_s.substring(i, i + 4), 16) ^ mask(_iKey, i / 4)));
		}
		return sb.toString();
	}

	private static int mask(int _iKey, int _iRank) {
		return (_iKey * 7919 + _iRank * 104729) & 0xFFFF;
	}
}
