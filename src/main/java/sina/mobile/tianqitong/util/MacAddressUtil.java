package sina.mobile.tianqitong.util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The hardware address of this machine's first network interface that has one.
 */
public class MacAddressUtil {
	/**
	 * Windows writes the address with hyphens, other systems with colons; "" when none is found.
	 * The language is not used in the reading.
	 */
	public static String getLocalMac(String lang) {
		String sep = SystemInformation.osName.toLowerCase().startsWith("windows") ? "-" : ":";
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0 || ni.isLoopback()) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) {
						sb.append(sep);
					}
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			Log.error(e);
		}
		return "";
	}
}
