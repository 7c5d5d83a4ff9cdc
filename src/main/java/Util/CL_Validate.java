package Util;

public class CL_Validate {

	public static boolean isEmailValid(String _s) {
		// The whole string must match: one @ with a dot after it, and no whitespace, ';' or ','.
		return _s.matches("[^@\\s;,]+@[^@\\s;,]+\\.[^@\\s;,]+");
	}
}
