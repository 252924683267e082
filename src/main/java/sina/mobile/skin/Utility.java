/*
 * Provides string helpers for the skin: zero-padded time strings, a parser for one- or two-digit
 * numbers, and literal (non-regex) splitting on a string or a char delimiter.
 */
package sina.mobile.skin;

import java.util.ArrayList;

public class Utility {
	/*
	 * convert hour and minute to a String of the form to show in the skin.The
	 * string's format:_hhmm
	 */
	public static String hourAndMinute2SPHourAndMinute(int hour, int minute) {
		return "_" + hourAndMinute2StrHourAndMinuteWithoutColon(hour, minute);
	}

	/*
	 * convert hour and minute to a String of the form :hhmm.
	 */
	public static String hourAndMinute2StrHourAndMinuteWithoutColon(int hour,
			int minute) {
		// Pads each part to two digits only when it is below 10, so hour 9 and minute 5 give
		// "0905"; values of 100 or more are not truncated.
		StringBuilder sb = new StringBuilder();
		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour);
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		return sb.toString();
	}

	/*
	 * convert hour and minute to a String of the form :hh:mm.
	 */
	public static String hourAndMinute2StrHourAndMinuteWithColon(int hour,
			int minute) {
		StringBuilder sb = new StringBuilder();
		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour);
		sb.append(":");
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		return sb.toString();
	}

	/*
	 * @param num:2 char String
	 * 
	 * @return int: e.g. "25" --> 25
	 */
	public static int _2CharNum2Int(String num) {
		// Each character is parsed separately, so "25" gives 2*10+5 = 25; empty input and any
		// input longer than two characters yield 0.
		if (num.length() == 0) {
			return 0;
		}
		if (num.length() == 1) {
			return Integer.parseInt(num);
		} else if (num.length() == 2) {
			String d = new String(new char[] { num.charAt(0) });
			String u = new String(new char[] { num.charAt(1) });
			int dd = Integer.parseInt(d);
			int uu = Integer.parseInt(u);
			return dd * 10 + uu;
		}
		return 0;
	}
	
	public static final String[] split(String o, String notRegex){
		if(o==null || notRegex==null)
			return new String[0];
		if(o.length()==0 || notRegex.length()==0)
			return new String[0];
		// Splits on the literal delimiter without regex: split("a,,b", ",") gives ["a", "", "b"],
		// keeping empty pieces between delimiters, but an empty tail is dropped, so "a," gives
		// ["a"]. Input without the delimiter comes back as a single-element array.
		int startIndex = 0;
		ArrayList<String> al = new ArrayList<String>();
		startIndex = o.indexOf(notRegex);
		if(startIndex==-1)
			return new String[]{o};
		int index=0;
		while(startIndex<o.length() && startIndex!=-1){
			String temp = o.substring(index, startIndex);
			al.add(temp);
			index = startIndex + notRegex.length();
			startIndex = o.indexOf(notRegex, index);
		}
		String temp = o.substring(index);
		if(temp.length()!=0){
			al.add(temp);
		}
		String[] r = new String[al.size()];
		al.toArray(r);
		return r;			
	}
	
	public static String[] split(String o, char notRegex){
		if(o==null)
			return new String[0];
		if(o.length()==0)
			return new String[0];
		int startIndex = 0;
		ArrayList<String> al = new ArrayList<String>();
		startIndex = o.indexOf(notRegex);
		if(startIndex==-1)
			return new String[]{o};
		int index=0;
		while(startIndex<o.length() && startIndex!=-1){
			String temp = o.substring(index, startIndex);
			al.add(temp);
			// Same scan as the string version, advancing one character past each match.
			index = startIndex + 1;
			startIndex = o.indexOf(notRegex, index);
		}
		String temp = o.substring(index);
		if(temp.length()!=0){
			al.add(temp);
		}
		String[] r = new String[al.size()];
		al.toArray(r);
		return r;
	}
}
