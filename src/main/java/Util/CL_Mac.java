package Util;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TreeMap;

public class CL_Mac {

	/**
	 * Hardware address of the first network interface (by name) that has one, in upper-case hex; "" if none.
	 */
	public static String getMacAddress() {
		TreeMap<String, byte[]> tm = new TreeMap<String, byte[]>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (ni.getHardwareAddress() != null && ni.getHardwareAddress().length > 0) {
					tm.put(ni.getName(), ni.getHardwareAddress());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		if (!tm.isEmpty()) {
			for (byte b : tm.firstEntry().getValue()) {
				sb.append(String.format("%02X", b));
			}
		}
		return sb.toString();
	}
}
