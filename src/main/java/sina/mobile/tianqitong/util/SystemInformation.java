package sina.mobile.tianqitong.util;

/**
 * What the install report and the feedback tell of the machine.
 */
public class SystemInformation {
	public static String osName = System.getProperty("os.name");
	public static String userLanguage = System.getProperty("user.language");
}
