package sina.mobile.tianqitong.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the program's reports over HTTP. The JVM's http.proxyHost / http.proxyPort settings apply.
 */
public class NetworkUtil {
	/**
	 * Puts the query parameters in the URL and posts the body (a GET when there is none). Failures
	 * are logged, never thrown.
	 *
	 * @return the response code, or -1 when the request failed
	 */
	public static int sendHttp(String url, HashMap<String, String> query, byte[] body) {
		HttpURLConnection conn = null;
		try {
			StringBuilder sb = new StringBuilder(url);
			if (query != null && !query.isEmpty()) {
				char sep = url.indexOf('?') < 0 ? '?' : '&';
				for (Map.Entry<String, String> e : query.entrySet()) {
					sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
					sep = '&';
				}
			}
			conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (body != null && body.length > 0) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				in.readAllBytes();
				in.close();
			}
			Log.info("HTTP " + code + " " + url);
			return code;
		} catch (Exception e) {
			Log.error(e);
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
