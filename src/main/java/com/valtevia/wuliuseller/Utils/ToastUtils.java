/*
 * Shows toast messages and checks whether a string looks like a mobile number. Each toast method
 * does nothing when the context is null.
 */
package com.valtevia.wuliuseller.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast信息提示类
 * 
 */
public class ToastUtils {
	/**
	 * 简短提示
	 * 
	 * @param c
	 *            上下文
	 * @param msg
	 *            需要提示的消息
	 */
	public static void TShort(Context c, String msg) {
		if (c != null) {
			Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 较长时间的提示
	 */
	public static void TLong(Context c, String msg) {
		if (c != null) {
			Toast.makeText(c, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Centers the toast, shifted by the x and y offsets, and shows it with Toast.LENGTH_LONG.
	 */
	public static void TShort(Context c, String msg, int x, int y) {
		if (c != null) {
			Toast toast=Toast.makeText(c, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, x, y);
			toast.show();
		}
	}

	/**
	 * Centered with no offset, shown with Toast.LENGTH_LONG.
	 */
	public static void TShortCenter(Context c, String msg) {
		if (c != null) {
			Toast toast=Toast.makeText(c, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}
	}

	public static boolean isMobileNO(String mobiles) {
		// Requires exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
		// String.matches checks the whole string.
		String telRegex = "[1][34578]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
}
