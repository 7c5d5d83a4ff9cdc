package Util;

import java.util.Arrays;

public class CL_Array {

	/**
	 * Copy one row longer; the new row is allocated, as wide as the first row (at least 8 columns).
	 */
	public static Object[][] arrayExpand(Object[][] _o) {
		Object[][] o = new Object[_o.length + 1][];
		System.arraycopy(_o, 0, o, 0, _o.length);
		o[_o.length] = new Object[Math.max(8, _o.length > 0 ? _o[0].length : 0)];
		return o;
	}

	/**
	 * Copy one element longer.
	 */
	public static int[] arrayExpand(int[] _i) {
		return Arrays.copyOf(_i, _i.length + 1);
	}
}
