package sina.mobile.tianqitong.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Length helpers here count each character matched by CHINESE as two units and every other
 * character as one.
 */
public class StringUtil {

	/**
	 * 判断是否为空值.
	 *
	 * @param str
	 * @return the string is null or empty string boolean
	 */
	public static boolean isEmpty(String str) {
		// Null, empty and whitespace-only strings all count as empty.
		if (null == str || str.trim().equals("") || str.length() == 0)
			return true;
		return false;
	}

	/**
	 * This pattern matches a single character in the basic CJK ideograph block.
	 */
	public static final String CHINESE = "[\u4E00-\u9FA5]";

	/**
	 * Gets the length.
	 *
	 * @param str
	 *            the str
	 * @return the length
	 */
	public static int getLength(String str) {
		if (isEmpty(str)) {
			return 0;
		}

		int strLength = 0;
		// substring(i, i + 1) takes one char, so a surrogate pair counts as two units and never
		// matches CHINESE.
		for (int i = 0; i < str.length(); i++) {
			String temp = str.substring(i, i + 1);
			if (temp.matches(CHINESE)) {
				strLength += 2;
			} else {
				strLength += 1;
			}
		}

		return strLength;
	}

	/**
	 * 将字符串颠倒过来
	 * 
	 * @param str
	 *            需要颠倒的原始字符串
	 * @return 颠倒后的字符串
	 */
	public static String reverse(String str) {
		if (null == str || "".equals(str)) {
			return str;
		}

		StringBuilder sb = new StringBuilder(str);

		return sb.reverse().toString();
	}

	/**
	 * 根据字符算数截取字符串，中文算两个字符，英文算一个字符
	 * 
	 * @param orignal
	 *            原始字符串
	 * @param count
	 *            需要截取的字符算术
	 * @return 截取后的字符串
	 */
	public static String substring(String orignal, int count) {
		if (orignal == null || "".equals(orignal)) {
			return orignal;
		}

		StringBuilder result = new StringBuilder();
		String temp = null;
		int strLength = 0;
		// A character is appended only if it still fits, so the result never goes past count.
		// For example, "ab中" with count 2 keeps "ab", 2 units in all.
		for (int i = 0; i < orignal.length() && (count >= strLength); i++) {
			temp = orignal.substring(i, i + 1);
			if (temp.matches(CHINESE)) {
				strLength += 2;
			} else {
				strLength += 1;
			}
			if (strLength > count) {
				break;
			}
			result.append(temp);
		}

		return result.toString();
	}

	/**
	 * 检测是中文还是英文字符
	 * 
	 * @param c
	 *            字符
	 * @return -1,0,1 分别代表无法处理，中文字符，英文字符
	 */
	public static int isCnorEn(char c) {
		// This range also covers Greek, Cyrillic and full-width forms, so all of them count as
		// Chinese.
		if (c >= 0x0391 && c <= 0xFFEE)
			return 0;//中文字符
		if (c >= 0x0000 && c <= 0x00FF)
			return 1;//英文字符 
		return -1;//无法处理
	}
	
	/**
	 * 判断字符串中是否包含中文
	 * @param s 待校验字符串
	 * @return 是否包含中文字符
	 */
	public static boolean chineseValid(String s) {
		for (int i = 0; i < s.length(); i++) {
			// This uses the platform default charset. In a single-byte charset, the high-bit test
			// depends on how that charset encodes the character.
			byte[] b = s.substring(i).getBytes();
			// 中文字符高位字节在(byte)0x80到(byte)0xFF间
			if ((b[0] & 0x80) > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Count the number of CN characters.
	 * 
	 * @param str
	 * @return the count of CN characters
	 */
	public static int getCountOfCharCN(String str) {
		if (isEmpty(str)) {
			return 0;
		}

		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (0 == isCnorEn(str.charAt(i))) {
				count++;
			}
		}

		return count;
	}

	/**
	 * 替换字符串中符合规则的字符串为给定的字符串
	 * 
	 * @param strSource
	 *            原始字符串
	 * @param strFrom
	 *            需要替换的目标字符串
	 * @param strTo
	 *            替换成的字符串
	 * @return 替换后的字符串
	 */
	public static String replace(String strSource, String strFrom, String strTo) {
		// A null or empty strFrom returns strSource unchanged. A null strSource with a non-empty
		// strFrom throws.
		if (strFrom == null || strFrom.equals("")) {
			return strSource;
		}

		String strDest = "";
		int intFromLen = strFrom.length();
		int intPos;
		// The search goes on in the text after each match, so text brought in by strTo is never
		// matched again.
		while ((intPos = strSource.indexOf(strFrom)) != -1) {
			strDest = strDest + strSource.substring(0, intPos);
			strDest = strDest + strTo;
			strSource = strSource.substring(intPos + intFromLen);
		}
		strDest = strDest + strSource;
		return strDest;

	}

	/**
	 * 从流中读取字符串
	 * @param file 流
	 * @param encoding 编码格式
	 * @return 字符串
	 * @throws IOException
	 */
	public static String loadStringFromInputStream(final InputStream file, final String encoding)
			throws IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(file, encoding));

			final StringBuilder builder = new StringBuilder();
			final char[] chars = new char[4096];
			int length = 0;
			// The loop ends when read returns -1, that is at end of stream.
			while (0 < (length = reader.read(chars))) {
				builder.append(chars, 0, length);
			}

			return builder.toString();
		} finally {
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}
			} catch (IOException e) {
				// An IOException from close is wrapped as unchecked. If it is thrown while a read
				// exception is already in flight, it replaces that exception.
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * 从文件中读取字符串
	 * 
	 * @param file
	 * @param encoding
	 * @return 字符串
	 * @throws IOException
	 */
	public static String loadStringFromFile(final File file, final String encoding)
			throws IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));

			final StringBuilder builder = new StringBuilder();
			final char[] chars = new char[4096];
			int length = 0;
			while (0 < (length = reader.read(chars))) {
				builder.append(chars, 0, length);
			}

			return builder.toString();
		} finally {
			try {
				if (reader != null) {
					reader.close();
					reader = null;
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
