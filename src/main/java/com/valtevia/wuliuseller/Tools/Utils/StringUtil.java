package com.valtevia.wuliuseller.Tools.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	// 空值过滤
	public static String filter(String str) {
		// 过滤null,"null",长度为0的字符串
		return (str == null || str.trim().equals("") || str.trim().equals("null")) ? null
				: str.trim();
	}

	/**
	 * 转型int类型 ,空值返回0
	 * 
	 * @param str
	 *            字符串
	 * @return
	 */
	public static int toInt(String str) {
		// filter trims the text and maps null, blank and the literal "null" to null, so " 42 "
		// gives 42 and "null" gives 0; non-numeric text such as "4x" throws NumberFormatException.
		str = filter(str);
		return (str == null) ? 0 : Integer.valueOf(str);
	}

	/**
	 * 转型double类型
	 * 
	 * @param str
	 *            字符串
	 * @return
	 */
	public static Double toDouble(String str) {
		str = filter(str);
		return (str == null) ? null : Double.valueOf(str);
	}

	/**
	 * double类型转字符串
	 * 
	 * @param d
	 * @return
	 */
	public static String doubleToString(Double d) {
		return (d == null) ? null : Double.toString(d);
	}

	public static void main(String[] args) {
		LogUtils.i("", filter(null));
		LogUtils.i("", filter(""));
		LogUtils.i("", filter("null"));
		LogUtils.i("", filter(" "));
		LogUtils.i("", filter("hello"));

		LogUtils.i("", "c is chinese:" + checkChineseChar('c'));
		LogUtils.i("", "c的 is chinese:" + checkChinese("c的"));
		LogUtils.i("", "的的 is chinese:" + checkChinese("的的"));
	}

	/**
	 * 判断字符是否为中文字符
	 * 
	 * @param c
	 * @return
	 */
	public static boolean checkChineseChar(char c) {
		// Matches one character in the CJK unified ideograph range U+4E00 to U+9FA5.
		boolean matches = Pattern.matches("[\u4e00-\u9fa5]", c + "");
		return matches;
	}

	/**
	 * 检查是否是合法的email地址
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkIsEmail(String str) {
		String regex;
		// Accepts a local part of letters, digits, _, - and ., then either dotted domain labels or
		// a bracketed numeric prefix, ending in 2 to 4 letters or 1 to 3 digits.
		regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	/**
	 * 判断字符串是否为中文
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkChinese(String str) {
		// An empty string never enters the loop and returns true.
		for (int i = 0; i < str.length(); i++) {
			if (!checkChineseChar(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static String stringLog(Object obj) {
		if (obj != null) {
			String str = String.valueOf(obj);
			if (str != null)
				return str;
		}

		return "null Object";
	}
	
	public static String valueOf(Object obj) {
		return (obj != null) ? obj.toString() : "";
	}

}
