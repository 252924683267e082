/*
 * Endpoints used by MessageUtil: install notices are posted to URL_INSTALL and feedback to
 * URL_FEEDBACK.
 */
package sina.mobile.tianqitong.util;

public class URLConstants {
	public static final String URL_INSTALL = "http://api.example/interface/f/ttt/v3/deallog.php";
	public static final String URL_INSTALL_TEST = "http://203.0.113.10/interface/f/ttt/v3/deallog.php?";
	public static final String URL_FEEDBACK = "http://forecast.example/app/feed.php";
}
