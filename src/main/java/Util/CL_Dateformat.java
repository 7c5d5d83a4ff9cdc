package Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * A new format per call: the mail threads use them at the same time.
 */
public class CL_Dateformat {

	public static DateFormat getddMMyyyyHHmm() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm");
	}

	public static DateFormat getyyyyMMdd() {
		return new SimpleDateFormat("yyyyMMdd");
	}
}
