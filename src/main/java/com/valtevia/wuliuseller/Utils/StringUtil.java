/*
 * Small string helpers: filter normalizes blank or "null" text to null, and the number conversions
 * build on it. Two checks test characters against the common CJK ideograph range. main only prints
 * sample results.
 */
package com.valtevia.wuliuseller.Utils;

import java.util.regex.Pattern;

/**
 * 自定义的一些字符串工具
 * */
public class StringUtil {

	/**
	 * Trims the input and maps null, blank or the literal text "null" to null. For example, "
	 * hello " becomes "hello".
	 */
	public static String filter(String o){
		if(o == null){
			return null;
		}else if(o.trim().equals("") || o.trim().equals("null") ){
			return null;
		}
		return o.trim();
		
	}
	
	public static Double toDouble(String o){
		o=filter(o);
		// Double.valueOf throws NumberFormatException on non-numeric text, while blank input
		// yields null.
		return o == null ? null : Double.valueOf(o);
	}
	
	public static String doubleToString(Double d){
		return d == null ? null : Double.toString(d.doubleValue());
	}
	
	public static void main(String[] args) {
		System.out.println(filter(null));
		System.out.println(filter(""));
		System.out.println(filter("null"));
		System.out.println(filter(" "));
		System.out.println(filter("hello"));
		System.out.println("c is chinese:"+StringUtil.checkChineseChar('c'));
		System.out.println("c的 is chinese:"+StringUtil.checkChinese("c的"));
		System.out.println("的的 is chinese:"+StringUtil.checkChinese("的的"));
	}
	
	/**
	 * 检查是否是中文字符
	 * <p>通过正则表达式实现
	 */
	public static boolean checkChineseChar(char cc){
		String regEx = "[\u4e00-\u9fa5]";
		boolean flag = Pattern.matches(regEx, cc+"");
		return flag;
	}
	
	/**
	 * Returns false at the first character outside the range, and true for an empty string. A null
	 * input throws when length() is called.
	 */
	public static boolean checkChinese(String cc){
		for (int i = 0; i < cc.length(); i++) {
			if(!checkChineseChar(cc.charAt(i))){
				return false;
			}
		}
		
		return true;
	}

}
