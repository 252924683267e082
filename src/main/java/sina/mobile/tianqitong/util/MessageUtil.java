/*
 * Sends two kinds of background HTTP reports, an install notice and user feedback. Each public
 * method starts a new thread that builds a query map and a URL-encoded UTF-8 body, then hands both
 * to NetworkUtil.sendHttp. The install notice reads the last version and date it sent from
 * AppPreferences and posts only when either one differs from the current value, then stores both.
 * Both body builders identify the machine by its local MAC address with the separators stripped.
 */
package sina.mobile.tianqitong.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import sina.mobile.tianqitong.constants.AppPreferences;

public class MessageUtil {
	/**
	 * 安装更新发送系统消息，版本与日期去重。
	 */
	public static void sendMessage() {
		/*
		 * 这里为开启一线程，在后台运行这些操作。
		 */
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The stored values from the last successful send, compared below with the running
				// version and today's date.
				String version = AppPreferences.getVersion("version");
				String currVersion = SoftInformation.VERSION;
				String date = AppPreferences.getDate("date");
				// The date has day precision, so one version reports at most once per calendar
				// day.
				String currDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date())
						.toString();

				// The empty branch means nothing is sent when both values match; a new version or
				// a new day sends again.
				if (version.equals(currVersion) && (date.equals(currDate))) {

				} else {
					NetworkUtil.sendHttp(URLConstants.URL_INSTALL,
							MessageUtil.getInstallParamMap(), MessageUtil.getInstallPostData());
					// These are stored only after sendHttp returns, so if it throws, nothing is
					// recorded and the next call retries.
					AppPreferences.putVersion("version", currVersion);
					AppPreferences.putDate("date", currDate);
				}
			}
		});
		thread.start();
	}

	/**
	 * 发送系统反馈消息
	 * 
	 * @param msg
	 * @param contact
	 */
	public static void sendFeedBack(String msg, String contact) {
		// Copied into final locals so the anonymous Runnable can capture them.
		final String message = msg;
		final String con = contact;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> paramsMap = new HashMap<String, String>();
				// The same pd=pf pair is also sent inside the feedback body.
				paramsMap.put("pd", "pf");
				NetworkUtil.sendHttp(URLConstants.URL_FEEDBACK, paramsMap,
						MessageUtil.getFeedbackPostData(message, con));
			}
		});
		thread.start();
	}

	private static HashMap<String, String> getInstallParamMap() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("wm", "free");
		StringBuilder from = new StringBuilder();
		// With the current SoftInformation values this gives "pf" + "231" + "1" + "5010" =
		// "pf23115010".
		from.append(SoftInformation.PRODUCT_ID)
				.append(SoftInformation.VERSION_NUM).append(
						SoftInformation.TEST_NUM).append(
						SoftInformation.PLATFORM);
		paramsMap.put("from", from.toString());
		StringBuilder ua = new StringBuilder();
		// For example, an OS name "Mac OS X" gives "PC__SkinDIY__2.3.1__MacOSX".
		ua.append("PC").append("__").append("SkinDIY").append("__").append(
				SoftInformation.VERSION).append("__").append(
				SystemInformation.osName.replace(" ", ""));
		paramsMap.put("ua", ua.toString());
		paramsMap.put("act", "minfo");
		return paramsMap;

	}

	private static byte[] getInstallPostData() {
		byte[] bs = new byte[] {};
		String from = SoftInformation.PRODUCT_ID
				+ SoftInformation.VERSION_NUM + SoftInformation.TEST_NUM
				+ SoftInformation.PLATFORM;
		String os = SystemInformation.osName.replace(" ", "");
		String ua = "PC" + "__" + "SkinDIY" + "__" + SoftInformation.VERSION
				+ "__" + os;
		String macAddress = MacAddressUtil.getLocalMac(SystemInformation.userLanguage);
		String uid = "";
		// Hyphens are removed when the OS name starts with "windows" (case-insensitive), and
		// colons are removed otherwise.
		if (SystemInformation.osName.toLowerCase().startsWith("windows")) {
			uid = macAddress.replace("-", "");
		} else {
			uid = macAddress.replace(":", "");
		}
		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("wm", "free"));
		qparams.add(new BasicNameValuePair("from", from));
		qparams.add(new BasicNameValuePair("ua", ua));
		qparams.add(new BasicNameValuePair("imei", uid));
		qparams.add(new BasicNameValuePair("os", os));
		qparams.add(new BasicNameValuePair("mac", macAddress));
		// Joins the pairs as name=value with & and percent-encodes them in UTF-8, in list order.
		String content = URLEncodedUtils.format(qparams, "UTF-8");
		try {
			// If encoding fails, the method returns the initial empty array.
			bs = content.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bs;
	}

	private static byte[] getFeedbackPostData(String msg, String contact) {
		byte[] bs = new byte[] {};
		String macAddress = MacAddressUtil.getLocalMac(SystemInformation.userLanguage);
		String uid = "";
		if (SystemInformation.osName.toLowerCase().startsWith("windows")) {
			uid = macAddress.replace("-", "");
		} else {
			uid = macAddress.replace(":", "");
		}

		List<NameValuePair> qparams = new ArrayList<NameValuePair>();
		qparams.add(new BasicNameValuePair("pd", "pf"));
		qparams.add(new BasicNameValuePair("pt", SoftInformation.PLATFORM));
		qparams.add(new BasicNameValuePair("pv", SoftInformation.VERSION));
		// The OS name is sent twice, as both sv and device.
		qparams.add(new BasicNameValuePair("sv", SystemInformation.osName));
		qparams.add(new BasicNameValuePair("device", SystemInformation.osName));
		qparams.add(new BasicNameValuePair("uid", uid));
		qparams.add(new BasicNameValuePair("content", msg));
		qparams.add(new BasicNameValuePair("addition", "这是来自天气通Android版桌面插件皮肤编辑器的反馈."));
		qparams.add(new BasicNameValuePair("contact", contact));
		qparams.add(new BasicNameValuePair("config", ""));
		String content = URLEncodedUtils.format(qparams, "UTF-8");
		try {
			bs = content.getBytes("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bs;
	}
}
