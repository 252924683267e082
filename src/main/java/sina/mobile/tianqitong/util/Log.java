package sina.mobile.tianqitong.util;

/**
 * The program's log: info and debug lines on standard output, errors with their stack trace on
 * standard error.
 */
public class Log {
	public static void info(String msg) {
		System.out.println("[INFO] " + msg);
	}

	public static void debug(String msg) {
		System.out.println("[DEBUG] " + msg);
	}

	public static void error(Throwable e) {
		System.err.println("[ERROR] " + e);
		e.printStackTrace();
	}
}
